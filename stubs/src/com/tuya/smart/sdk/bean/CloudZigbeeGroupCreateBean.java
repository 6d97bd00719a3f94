// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean;

public class CloudZigbeeGroupCreateBean {
    private final long groupId;
    private final String localId;

    public CloudZigbeeGroupCreateBean(long groupId, String localId) {
        this.groupId = groupId;
        this.localId = localId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getLocalId() {
        return localId;
    }
}
