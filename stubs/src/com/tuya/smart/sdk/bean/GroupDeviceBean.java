// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean;

/** A device that may join a group. */
public class GroupDeviceBean {
    private final DeviceBean deviceBean;

    public GroupDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }
}
