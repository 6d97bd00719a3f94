/*
 * Serializable timer record holding id, date, time, loops, value, status and data-point id, plus
 * remark and two UI flags. The fields are public and mirrored by getters and setters, and isOpen
 * derives the on or off state from mStatus alone.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;

public class CustomTimer implements Serializable {
    /**
     * Only the status value 1 counts as open; any other value, including the default 0, is treated
     * as closed.
     */
    public static final int STATUE_OPEN = 1;

    public String mTimerId;
    public String mDate;
    public String mTime;
    public String mLoops;
    public String mValue;
    public int mStatus;
    public String mDpId;
    /**
     * Selection flag, false by default and toggled through setSelect.
     */
    public boolean isSelect;

    public String remark;
    /**
     * App-push flag, false by default and exposed through isAppPush and setAppPush.
     */
    public boolean isAppPush;

    public boolean isAppPush() {
        return isAppPush;
    }

    public void setAppPush(boolean appPush) {
        isAppPush = appPush;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDpId() {
        return mDpId;
    }

    public void setDpId(String dpId) {
        this.mDpId = dpId;
    }


    public String getLoops() {
        return mLoops;
    }

    public void setLoops(String loops) {
        mLoops = loops;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getTimerId() {
        return mTimerId;
    }

    public void setTimerId(String timerId) {
        mTimerId = timerId;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    /**
     * Compares the stored status with STATUE_OPEN: after setStatus(1) this returns true, and after
     * setStatus(0) or setStatus(2) it returns false.
     */
    public boolean isOpen() {
        return mStatus == STATUE_OPEN;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
