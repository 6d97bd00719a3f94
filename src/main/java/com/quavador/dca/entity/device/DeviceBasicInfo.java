/*
 * Holds a snapshot of one device's basic status: volume, Wi-Fi on/off and SSID, whether it has a
 * battery and its level, playlist count, version text, Bluetooth and wake-up flags, and a linked
 * DeviceBean. Every field is public and also reachable through plain getters and setters, and
 * nothing checks or ties the values together, so battery is kept even when hasBattery is false.
 * Because the class is Serializable, serializing an instance also serializes deviceBean, which
 * fails at runtime unless that object is Serializable too.
 */
package com.quavador.dca.entity.device;

import com.quavador.dca.device.bean.DeviceBean;

import java.io.Serializable;

public class DeviceBasicInfo implements Serializable {
    public int volume;
    public boolean wifiState;
    public String wifiSsid;
    public boolean hasBattery;
    public int battery;
    public int playlistCount;
    public String version;
    public boolean bluetooth;
    public boolean wakeUp;
    /**
     * The qualified name and the import at the top name the same DeviceBean class.
     */
    public com.quavador.dca.device.bean.DeviceBean deviceBean;

    public int getBattery() {
        return this.battery;
    }

    public DeviceBean getDeviceBean() {
        return this.deviceBean;
    }

    public int getPlaylistCount() {
        return this.playlistCount;
    }

    public String getVersion() {
        return this.version;
    }

    public int getVolume() {
        return this.volume;
    }

    public String getWifiSsid() {
        return this.wifiSsid;
    }

    public boolean isBluetooth() {
        return this.bluetooth;
    }

    public boolean isHasBattery() {
        return this.hasBattery;
    }

    public boolean isWakeUp() {
        return this.wakeUp;
    }

    public boolean isWifiState() {
        return this.wifiState;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setHasBattery(boolean hasBattery) {
        this.hasBattery = hasBattery;
    }

    public void setPlaylistCount(int playlistCount) {
        this.playlistCount = playlistCount;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setWakeUp(boolean wakeUp) {
        this.wakeUp = wakeUp;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiState(boolean wifiState) {
        this.wifiState = wifiState;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceBasicInfo{volume=");
        stringBuilder.append(this.volume);
        stringBuilder.append(", wifiState=");
        stringBuilder.append(this.wifiState);
        stringBuilder.append(", wifiSsid='");
        stringBuilder.append(this.wifiSsid);
        stringBuilder.append('\'');
        stringBuilder.append(", hasBattery=");
        stringBuilder.append(this.hasBattery);
        stringBuilder.append(", battery=");
        stringBuilder.append(this.battery);
        stringBuilder.append(", playlistCount=");
        stringBuilder.append(this.playlistCount);
        stringBuilder.append(", version='");
        stringBuilder.append(this.version);
        stringBuilder.append('\'');
        stringBuilder.append(", bluetooth=");
        stringBuilder.append(this.bluetooth);
        stringBuilder.append(", deviceBean=");
        stringBuilder.append(this.deviceBean);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
