// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean;

/** One device timer: at time (HH:mm) on the loops days (7 chars, Sunday first) set the dps in value. */
public class Timer {
    public String timerId;
    public String time;
    public String loops;
    public String date;
    public String dpId;
    public String value;
    public String remark;
    public int status;
    public boolean appPush;

    public String getTimerId() {
        return timerId;
    }

    public String getTime() {
        return time;
    }

    public String getLoops() {
        return loops;
    }

    public String getDate() {
        return date;
    }

    public String getDpId() {
        return dpId;
    }

    public String getValue() {
        return value;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAppPush() {
        return appPush;
    }
}
