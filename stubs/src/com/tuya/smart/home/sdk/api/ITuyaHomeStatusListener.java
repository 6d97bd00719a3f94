// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeStatusListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
