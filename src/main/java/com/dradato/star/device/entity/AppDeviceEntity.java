/*
 * Serializable holder for a device category, its count and list of second-level types, and a
 * selection flag reachable through isCheck and setCheck. The boxed Integer and Object fields can
 * hold null, so callers must check them before unboxing.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;
import java.util.List;

public class AppDeviceEntity implements Serializable {
    /**
     * A primitive, so it starts as false until setCheck changes it.
     */
    public boolean isCheck;

    public Integer id;
    public String name;
    public Integer deviceType;
    public Object createTime;
    public Object updateTime;
    public Integer createBy;
    public Integer updateBy;
    public Integer delFlag;
    public Object status;
    public Object clubUid;
    public Integer secondNum;
    public List<DeviceSecondTypeBOsBean> deviceSecondTypeBOs;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Element type of deviceSecondTypeBOs; it is Serializable so the whole list serializes along
     * with its parent.
     */
    public static class DeviceSecondTypeBOsBean implements Serializable{
        public Integer id;
        public String name;
        public Integer firstId;
        public String image;
        public String deviceType;
        public String wifiType;
        public Object createTime;
        public Object updateTime;
        public Object createBy;
        public Integer updateBy;
        public Integer delFlag;
        public Object status;
        public Object clubUid;
    }
}
