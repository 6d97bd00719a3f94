// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A Wi-Fi group or (meshId = gateway id, localId set) a Zigbee group of same-product devices. */
public class GroupBean implements Serializable {
    public long id;
    public String name;
    public String productId;
    public String meshId;
    public String localId;
    public long time;
    public List<String> devIds = new ArrayList<>();
    public List<DeviceBean> deviceBeans = new ArrayList<>();
    public Map<String, Object> dps = new LinkedHashMap<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public long getTime() {
        return time;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
