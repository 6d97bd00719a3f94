/*
 * Serializable description of one device control: icon resource ids for the unselected and
 * selected states, a display name, the key names sent as commands on press and long press, and the
 * Tuya schema bean for the function. Fields are public and can also be reached through plain
 * getters and setters.
 */
package com.dradato.star.dto;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.io.Serializable;

public class DeviceControlDto implements Serializable {
    public int imgRes;       // 未选中图标
    public int imgResSelect; // 选中图标
    public String name;      // 名称
    public String keyName;   // 按键用于下发指令
    public String longPressKeyName; //长按用于下发指令

    public SchemaBean schemaBean;

    public DeviceControlDto(int imgRes, int imgResSelect) {
        // Delegates with a null name, so name, keyName, longPressKeyName and schemaBean all start
        // null.
        this(imgRes, imgResSelect, null);
    }

    public DeviceControlDto(int imgRes, int imgResSelect, String name) {
        this.imgRes = imgRes;
        this.imgResSelect = imgResSelect;
        this.name = name;
    }

    /**
     * Even this fullest constructor leaves longPressKeyName null; only setLongPressKeyName fills
     * it.
     */
    public DeviceControlDto(int imgRes, int imgResSelect, String name, String keyName, SchemaBean schemaBean) {
        this.imgRes = imgRes;
        this.imgResSelect = imgResSelect;
        this.name = name;
        this.keyName = keyName;
        this.schemaBean = schemaBean;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getImgResSelect() {
        return imgResSelect;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getLongPressKeyName() {
        return longPressKeyName;
    }

    public String getName() {
        return name;
    }

    public SchemaBean getSchemaBean() {
        return schemaBean;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setImgResSelect(int imgResSelect) {
        this.imgResSelect = imgResSelect;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setLongPressKeyName(String longPressKeyName) {
        this.longPressKeyName = longPressKeyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchemaBean(SchemaBean schemaBean) {
        this.schemaBean = schemaBean;
    }
}
