/*
 * Holds one device's identity and turns it into a JSON object whose nested "deviceInfo" merges the
 * stored raw JSON text with the product id and, when set, the standard type's app id and image
 * URL. toString is the only caller of toJson, so printing a bean returns that merged JSON text.
 * getDeviceInfo parses only the stored text and never adds the merged fields. The fields are
 * public, so setters and direct assignment both change the same state.
 */
package com.quavador.dca.device.bean;

import android.text.TextUtils;

import com.quavador.dca.entity.device.StandardDeviceTypeBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBean implements Serializable {

    public String deviceType = "";
    public String deviceName = "";
    public String deviceAlias = "";
    public String productId = "";
    /**
     * Raw JSON object text, not parsed until toJson or getDeviceInfo runs; the empty default
     * counts as "no extra info".
     */
    public String deviceInfo = new String();
    public StandardDeviceTypeBean standardDeviceTypeBean;

    public DeviceBean() {
    }

    public DeviceBean(String deviceType, String deviceName, String deviceAlias, String productId) {
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceAlias = deviceAlias;
        this.productId = productId;
    }

    /**
     * Example: deviceInfo {"a":1}, productId "p1" and a type bean give
     * {"deviceType":..,"deviceName":..,"deviceAlias":..,"deviceInfo":{"a":1,"productId":"p1","appId":..,"imageUrl":..}};
     * productId appears only inside the nested object.
     */
    private JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("deviceName", deviceName);
            jsonObject.put("deviceAlias", deviceAlias);
            JSONObject jsonObject1;
            // Empty text gets a fresh object, because parsing "" would throw; non-empty text must
            // be a JSON object or the catch below runs.
            if (!TextUtils.isEmpty(deviceInfo)) {
                jsonObject1 = new JSONObject(deviceInfo);
            } else {
                jsonObject1 = new JSONObject();
            }
            jsonObject1.put("productId", productId);
            if (standardDeviceTypeBean != null) {
                jsonObject1.put("appId", standardDeviceTypeBean.getAppId());
                jsonObject1.put("imageUrl", standardDeviceTypeBean.getImage());
            }
            jsonObject.put("deviceInfo", jsonObject1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    /**
     * Returns null when the text is not a JSON object, including the empty default, since
     * JSONObject("") throws JSONException.
     */
    public JSONObject getDeviceInfo() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getProductId() {
        return this.productId;
    }

    public StandardDeviceTypeBean getStandardDeviceTypeBean() {
        return standardDeviceTypeBean;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceInfo(String deviceInfo) {
        // Takes JSON text as-is; it is not checked here, so bad text only shows up later as a
        // missing key in toJson or null from getDeviceInfo.
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStandardDeviceTypeBean(StandardDeviceTypeBean standardDeviceTypeBean) {
        this.standardDeviceTypeBean = standardDeviceTypeBean;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
