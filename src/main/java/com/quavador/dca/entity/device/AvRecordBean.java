/*
 * Holds one record between a source id and a target id, with a creation time, a type string, a
 * talk time string and an int state. compareTo orders records newest first by createdTime, so
 * Collections.sort on a list of them gives descending time order.
 */
package com.quavador.dca.entity.device;

public class AvRecordBean implements Comparable<AvRecordBean> {
    public String srcId;
    public String targetId;
    public long createdTime;
    public String type;
    /**
     * talkTime is kept as a String, so this class never sums it or compares it as a number.
     */
    public String talkTime;
    public int state;

    public long getCreatedTime() {
        return createdTime;
    }

    public String getSrcId() {
        return srcId;
    }

    public int getState() {
        return state;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Descending by createdTime. Example: this at 100 and o at 200 gives a positive value, so this
     * sorts after o. The long values are compared directly.
     */
    @Override
    public int compareTo(AvRecordBean o) {
        return Long.compare(o.getCreatedTime(), createdTime);
    }
}
