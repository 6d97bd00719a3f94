package com.dradato.star.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import n.b.b.a;
import n.b.b.e_2;
import n.b.b.f.c;

public class DeviceSecondBOsEntityDao extends a {

    public static final String TABLENAME = "DEVICE_SECOND_BOS_ENTITY";

    public DeviceSecondBOsEntityDao(n.b.b.h.a config, DaoSession daoSes) {
        super(config, daoSes);
    }

    public static class Properties {
        public final static e_2 Id = new e_2(0, Long.class, "", true, "");
        public final static e_2 CreateTime = new e_2(1, String.class, "createTime", false, "CREATE_TIME");
        public final static e_2 DelFlag = new e_2(2, Integer.class, "delFlag", false, "DEL_FLAG");
        public final static e_2 DeviceType = new e_2(3, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static e_2 FirstId = new e_2(4, Integer.class, "firstId", false, "FIRST_ID");
        public final static e_2 Name = new e_2(5, String.class, "name", false, "NAME");
        public final static e_2 Image = new e_2(6, String.class, "image", false, "IMAGE");
        public final static e_2 WifiType = new e_2(7, String.class, "wifiType", false, "WIFI_TYPE");
    }


    @Override
    public void a(SQLiteStatement stmt, Object o) {
        DeviceSecondBOsEntity entity = (DeviceSecondBOsEntity) o;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
 
        Integer delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindLong(3, delFlag);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }
 
        Integer firstId = entity.getFirstId();
        if (firstId != null) {
            stmt.bindLong(5, firstId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
 
        String wifiType = entity.getWifiType();
        if (wifiType != null) {
            stmt.bindString(8, wifiType);
        }
    }

    @Override
    public void a(c stmt, Object o) {
        DeviceSecondBOsEntity entity = (DeviceSecondBOsEntity) o;
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.a(2, createTime);
        }
 
        Integer delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.a(3, delFlag);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.a(4, deviceType);
        }
 
        Integer firstId = entity.getFirstId();
        if (firstId != null) {
            stmt.a(5, firstId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(6, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.a(7, image);
        }
 
        String wifiType = entity.getWifiType();
        if (wifiType != null) {
            stmt.a(8, wifiType);
        }
    }

    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceSecondBOsEntity a(Cursor cursor, int offset) {
        DeviceSecondBOsEntity entity = new DeviceSecondBOsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // delFlag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // firstId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // wifiType
        );
        return entity;
    }
    
    @Override
    public Long a(Object o, long rowId) {
        ((DeviceSecondBOsEntity) o).setId(rowId);
        return rowId;
    }

    @Override    
    public final boolean b() {
        return true;
    }
    
}
