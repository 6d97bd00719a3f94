/*
 * A plain mutable record with eight fields, a full constructor that takes them in declaration
 * order, an empty constructor, and one getter and setter per field; nothing is validated or
 * derived.
 */
package com.dradato.star.db;

/**
 * 设备二级分类实体
 *
 */
public class DeviceSecondBOsEntity {

    /**
     * This is a boxed Long, so an entity made with the empty constructor has a null id until it is
     * set.
     */
    public Long id;

    public String createTime;
    /**
     * This is Integer rather than int, so an unset value stays null instead of 0, and its getter
     * may return null.
     */
    public Integer delFlag;
    public String deviceType;
    public Integer firstId;
    public String name;
    public String image;
    public String wifiType;

    /**
     * The arguments follow field order, and swapping the adjacent String parameters (name, image,
     * wifiType) still compiles, so callers must keep the order.
     */
    public DeviceSecondBOsEntity(Long id, String createTime, Integer delFlag, String deviceType, Integer firstId, String name, String image, String wifiType) {
        this.id = id;
        this.createTime = createTime;
        this.delFlag = delFlag;
        this.deviceType = deviceType;
        this.firstId = firstId;
        this.name = name;
        this.image = image;
        this.wifiType = wifiType;
    }

    public DeviceSecondBOsEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getFirstId() {
        return firstId;
    }

    public void setFirstId(Integer firstId) {
        this.firstId = firstId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }
}
