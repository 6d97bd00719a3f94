/*
 * Holds one device category record as seven nullable public fields, which DeviceClassEntityDao
 * copies to and from the DEVICE_CLASS_ENTITY table. Unlike BLEBo, it does not override equals or
 * hashCode, so two instances are equal only if they are the same object.
 */
package com.dradato.star.db;

import com.dradato.star.api.IEntity;

/**
 * 设备分类实体
 *
 */
public class DeviceClassEntity implements IEntity {

    /**
     * Null until inserted; DeviceClassEntityDao.updateKeyAfterInsert fills it with the new row id.
     */
    public Long id;

    public Integer delFlag;
    public Integer status;
    public Integer deviceType;
    public String name;

    public Integer secondNum;
    /**
     * Kept as one String, stored in the DEVICE_SECOND_TYPE_BOS column. Nothing in this class
     * parses it.
     */
    public String deviceSecondTypeBOs;

    /**
     * Parameter order matches the DAO's ordinals 0 to 6, which
     * DeviceClassEntityDao.readEntity(Cursor, int) depends on.
     */
    public DeviceClassEntity(Long id, Integer delFlag, Integer status, Integer deviceType, String name, Integer secondNum, String deviceSecondTypeBOs) {
        this.id = id;
        this.delFlag = delFlag;
        this.status = status;
        this.deviceType = deviceType;
        this.name = name;
        this.secondNum = secondNum;
        this.deviceSecondTypeBOs = deviceSecondTypeBOs;
    }

    public DeviceClassEntity() {
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public String getDeviceSecondTypeBOs() {
        return deviceSecondTypeBOs;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getSecondNum() {
        return secondNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeviceSecondTypeBOs(String deviceSecondTypeBOs) {
        this.deviceSecondTypeBOs = deviceSecondTypeBOs;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecondNum(Integer secondNum) {
        this.secondNum = secondNum;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
