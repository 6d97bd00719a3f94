/*
 * Collects the fields of a reminder request through setters, and the object is then sent as the
 * body of DeviceApi.addRemind. Fields that are never set stay null, or 0 for timestamp.
 */
package com.quavador.dca.entity.device;

/**
 * Body of an add-remind request (alarm or schedule).
 */
public class RemindRequestBean {
    public String deviceId;
    public String object;
    public String date;
    public String time;
    /**
     * An int, so it holds values only up to 2147483647.
     */
    public int timestamp;
    public String event;
    public String repeat;
    public String remark;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including deviceId and remark, with null fields
        // shown as "null".
        return "RemindRequestBean{" + "deviceId=" + deviceId + ", " + "object=" + object + ", " + "date=" + date + ", " + "time=" + time + ", " + "timestamp=" + timestamp + ", " + "event=" + event + ", " + "repeat=" + repeat + ", " + "remark=" + remark + "}";
    }
}
