/*
 * Row item for a device list that carries a name, an icon value, a checked flag and two repeat
 * strings. Each constructor fills only its own subset of fields and leaves the rest at their
 * defaults of null, 0 or false, so readers must allow for unset values.
 */
package com.quavador.dca.entity.device;

public class DeviceListBean {
    public String deviceName;
    public int icon;
    public boolean check;
    public String repeat;
    /**
     * Kept as text; nothing here parses it or checks that it is numeric.
     */
    public String repeatNumber;

    public DeviceListBean() {
    }

    /**
     * Only the icon is set here; deviceName, repeat and repeatNumber stay null and check stays
     * false.
     */
    public DeviceListBean(int icon) {
        this.icon = icon;
    }

    public DeviceListBean(int icon, String deviceName, String repeat) {
        this.icon = icon;
        this.deviceName = deviceName;
        this.repeat = repeat;
    }

    /**
     * 设备类型列表
     */
    public DeviceListBean(int deviceImage, String deviceName, boolean check) {
        this.icon = deviceImage;
        this.deviceName = deviceName;
        this.check = check;
    }

    /**
     * The icon is not set here and stays 0.
     */
    public DeviceListBean(String deviceName,
                          boolean isCheck, String repeat,
                          String repeatNumber) {
        this.deviceName = deviceName;
        this.repeat = repeat;
        this.repeatNumber = repeatNumber;
        this.check = isCheck;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getIcon() {
        return this.icon;
    }

    /**
     * Reads the check field; its matching setter is setCheck, not setIsCheck.
     */
    public boolean getIsCheck() {
        return this.check;
    }

    public String getRepeat() {
        return this.repeat;
    }

    public String getRepeatNumber() {
        return this.repeatNumber;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setRepeatNumber(String repeatNumber) {
        this.repeatNumber = repeatNumber;
    }
}
