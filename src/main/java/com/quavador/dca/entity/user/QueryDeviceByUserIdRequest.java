/*
 * Holds deviceType, deviceAlias, accId and deviceId strings plus a nested DeviceInfoBean. Fields
 * are filled through setters or, for deviceAlias only, through the second constructor. toString
 * prints the nested bean through its own toString.
 */
package com.quavador.dca.entity.user;

public class QueryDeviceByUserIdRequest {

    public String deviceType;
    public String deviceAlias;
    public String accId;
    public String deviceId;
    /**
     * Null until setDeviceInfo runs; the getter returns the same instance, so changes through it
     * change this object.
     */
    public DeviceInfoBean deviceInfo;

    public QueryDeviceByUserIdRequest() {
    }

    /**
     * Sets only deviceAlias; every other field, deviceInfo included, stays null.
     */
    public QueryDeviceByUserIdRequest(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getAccId() {
        return accId;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // deviceInfo is not quoted and prints with DeviceInfoBean's own format, or as null.
        return "QueryDeviceByUserIdRequest{" +
                "deviceType='" + deviceType + '\'' +
                ", deviceAlias='" + deviceAlias + '\'' +
                ", accId='" + accId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }
}
