/*
 * Holds one saved Bluetooth device record as eleven nullable public fields, which BLEBoDao writes
 * to and reads from the BLEBO table. The full constructor takes values in that table's column
 * order. The empty constructor plus the setters let the DAO refill an existing instance. Equality
 * and hashing look only at bluetoothMac, so two records with different ids but the same MAC count
 * as the same device.
 */
package com.dradato.star.db;

import com.dradato.star.api.IEntity;

import java.util.Objects;

/**
 *      蓝牙Bo
 *
 */
public class BLEBo implements IEntity {
    /**
     * Null until the row is inserted. BLEBoDao.updateKeyAfterInsert then sets it to the new row
     * id, and BLEBoDao.hasKey tests this field for null.
     */
    public Long id;
    public String deviceId;
    public Integer bluetoothDeviceId;
    public String bluetoothDeviceName;
    /**
     * The only field used by equals and hashCode. If it changes while the object is in a HashSet
     * or is a HashMap key, the object stays filed under the old hash and lookups miss it.
     */
    public String bluetoothMac;
    public Integer bluetoothImgId;
    public String imageUrl;
    public String electricType;
    public String bluetoothOrder;
    public Integer uid;
    public Integer operateDeviceType;

    /**
     * Argument order matches the DAO's property ordinals 0 to 10. BLEBoDao.readEntity(Cursor, int)
     * depends on this because it passes cursor values by position.
     */
    public BLEBo(Long id, String deviceId, Integer bluetoothDeviceId,
                 String bluetoothDeviceName, String bluetoothMac,
                 Integer bluetoothImgId, String imageUrl, String electricType,
                 String bluetoothOrder, Integer uid, Integer operateDeviceType) {
        this.id = id;
        this.deviceId = deviceId;
        this.bluetoothDeviceId = bluetoothDeviceId;
        this.bluetoothDeviceName = bluetoothDeviceName;
        this.bluetoothMac = bluetoothMac;
        this.bluetoothImgId = bluetoothImgId;
        this.imageUrl = imageUrl;
        this.electricType = electricType;
        this.bluetoothOrder = bluetoothOrder;
        this.uid = uid;
        this.operateDeviceType = operateDeviceType;
    }

    public BLEBo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass is never equal to a BLEBo, even
        // with the same MAC.
        if (obj == null || BLEBo.class != obj.getClass()) {
            return false;
        }
        BLEBo bo = (BLEBo) obj;
        // Objects.equals also treats two null MACs as equal, so every record without a MAC equals
        // every other such record. Two records with ids 1 and 2 but the same MAC string are equal.
        return Objects.equals(this.bluetoothMac, bo.bluetoothMac);
    }

    public Integer getBluetoothDeviceId() {
        return bluetoothDeviceId;
    }

    public String getBluetoothDeviceName() {
        return bluetoothDeviceName;
    }

    public Integer getBluetoothImgId() {
        return bluetoothImgId;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public String getBluetoothOrder() {
        return bluetoothOrder;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getElectricType() {
        return electricType;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getOperateDeviceType() {
        return operateDeviceType;
    }

    public Integer getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Hashes the MAC alone so it stays consistent with equals. Every record whose MAC is null
        // gets the same hash.
        return Objects.hash(bluetoothMac);
    }

    public void setBluetoothDeviceId(Integer bluetoothDeviceId) {
        this.bluetoothDeviceId = bluetoothDeviceId;
    }

    public void setBluetoothDeviceName(String bluetoothDeviceName) {
        this.bluetoothDeviceName = bluetoothDeviceName;
    }

    public void setBluetoothImgId(Integer bluetoothImgId) {
        this.bluetoothImgId = bluetoothImgId;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public void setBluetoothOrder(String bluetoothOrder) {
        this.bluetoothOrder = bluetoothOrder;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setElectricType(String electricType) {
        this.electricType = electricType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOperateDeviceType(Integer operateDeviceType) {
        this.operateDeviceType = operateDeviceType;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }
}
