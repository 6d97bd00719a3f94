/*
 * Holds the reply payload of DeviceApi.getUnReadMessageCount: the device it refers to and the
 * count, which stays 0 unless set.
 */
package com.quavador.dca.entity.device;

/**
 * Number of unread voice messages of a device.
 */
public class UnreadCount {
    public String deviceId;
    public int count;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
