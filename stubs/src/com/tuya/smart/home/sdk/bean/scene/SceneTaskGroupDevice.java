// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/** The devices and groups a scene action can drive. */
public class SceneTaskGroupDevice {
    public List<DeviceBean> devices = new ArrayList<>();
    public List<GroupBean> goups = new ArrayList<>();

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public List<GroupBean> getGoups() {
        return goups;
    }

    public boolean isEmpty() {
        return devices.isEmpty() && goups.isEmpty();
    }
}
