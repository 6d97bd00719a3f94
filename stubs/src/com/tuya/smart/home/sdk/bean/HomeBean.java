// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A home with its place, rooms, own devices and the devices shared with its owner. */
public class HomeBean implements Serializable {
    public long homeId;
    public String name;
    public String geoName;
    public double lon;
    public double lat;
    public List<RoomBean> rooms = new ArrayList<>();
    public List<DeviceBean> deviceList = new ArrayList<>();
    public List<DeviceBean> sharedDeviceList = new ArrayList<>();

    public long getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public String getGeoName() {
        return geoName;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }
}
