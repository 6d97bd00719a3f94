/*
 * Holds one alarm entry for a device and turns it into a RemindRequestBean through
 * genRemindRequest. The date, time and repeat values are kept as strings and the timestamp as an
 * int, with no parsing or cross-checks between them, so whoever sets them must keep them
 * consistent.
 */
package com.quavador.dca.entity.device;

public class AlarmDateBean {

    public int id;
    public String deviceId;
    /**
     * object starts as a fixed string, so a bean that never calls setObject still passes that
     * value on through genRemindRequest.
     */
    public String object = "闹钟";
    public String date;
    public String time;
    /**
     * timestamp is a 32-bit int and is copied unchanged into the request.
     */
    public int timestamp;
    public String event;
    public String repeat;
    public String remark;

    /**
     * Builds a new RemindRequestBean and copies eight fields into it through setters. id is the
     * only field not copied, so the request carries no id. Null fields stay null in the request.
     * Strings cannot change, so a later setter call on this bean replaces only this bean's field
     * and leaves the request's values as they were.
     */
    public RemindRequestBean genRemindRequest() {
        RemindRequestBean request = new RemindRequestBean();
        request.setDate(date);
        request.setDeviceId(deviceId);
        request.setEvent(event);
        request.setObject(object);
        request.setRemark(remark);
        request.setRepeat(repeat);
        request.setTime(time);
        request.setTimestamp(timestamp);
        return request;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEvent() {
        return event;
    }

    public int getId() {
        return id;
    }

    public String getObject() {
        return object;
    }

    public String getRemark() {
        return remark;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getTime() {
        return time;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "AlarmDateBean{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", object='" + object + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", timestamp=" + timestamp +
                ", event='" + event + '\'' +
                ", repeat='" + repeat + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
