// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A device as the cloud keeps it: id, product, data points (dps) and their schema. A Zigbee
 * gateway has zigbeeGateway set; a Zigbee sub-device has nodeId set and meshId = its gateway id.
 */
public class DeviceBean implements Serializable {
    public String devId;
    public String name;
    public String productId;
    public String iconUrl;
    public Boolean isShare = false;
    public Map<String, Object> dps = new LinkedHashMap<>();
    public Map<String, SchemaBean> schemaMap = new LinkedHashMap<>();
    public String category;
    public String categoryCode;
    public String gwType;
    public String ip;
    public String mac;
    public String meshId;
    public String nodeId;
    public boolean zigbeeGateway;
    public String timezoneId = "Asia/Shanghai";
    public long roomId;
    public Boolean isOnline = true;
    public boolean hasBleCommunication;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public Map<String, SchemaBean> getSchemaMap() {
        return schemaMap;
    }

    /** Data point id to its display name. */
    public Map<String, String> getDpName() {
        Map<String, String> names = new LinkedHashMap<>();
        for (Map.Entry<String, SchemaBean> e : schemaMap.entrySet()) {
            names.put(e.getKey(), e.getValue().name);
        }
        return names;
    }

    public String getCategory() {
        return category;
    }

    public String getDeviceCategory() {
        return category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getGwType() {
        return gwType;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isHasBleCommunication() {
        return hasBleCommunication;
    }

    public void setHasBleCommunication(boolean hasBleCommunication) {
        this.hasBleCommunication = hasBleCommunication;
    }

    public boolean isZigBeeSubDev() {
        return nodeId != null;
    }

    public boolean isZigBeeWifi() {
        return zigbeeGateway;
    }
}
