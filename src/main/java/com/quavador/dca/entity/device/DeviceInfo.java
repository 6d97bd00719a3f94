/*
 * Flat status record for a device: battery level, a state string, version, volume, Wi-Fi SSID and
 * Wi-Fi flag, with plain accessors and a toString. Unlike DeviceBasicInfo it is not Serializable,
 * and it carries a free-form state string instead of the Bluetooth, battery-presence and playlist
 * fields.
 */
package com.quavador.dca.entity.device;

public class DeviceInfo {
    public int battery;
    /**
     * Free-form text; no set of allowed values is enforced in this class.
     */
    public String state;
    public String version;
    public int volume;
    public String wifiSsid;
    public boolean wifiState;

    public int getBattery() {
        return this.battery;
    }

    public String getState() {
        return this.state;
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

    public boolean isWifiState() {
        return this.wifiState;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVolume(int volume) {
        this.volume = volume;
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
        stringBuilder.append("DeviceInfo{state='");
        stringBuilder.append(this.state);
        stringBuilder.append('\'');
        stringBuilder.append(", battery=");
        stringBuilder.append(this.battery);
        stringBuilder.append(", version='");
        stringBuilder.append(this.version);
        stringBuilder.append('\'');
        stringBuilder.append(", volume=");
        stringBuilder.append(this.volume);
        stringBuilder.append(", wifiSsid='");
        stringBuilder.append(this.wifiSsid);
        stringBuilder.append('\'');
        stringBuilder.append(", wifiState=");
        stringBuilder.append(this.wifiState);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
