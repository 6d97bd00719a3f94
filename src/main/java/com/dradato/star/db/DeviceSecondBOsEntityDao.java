/*
 * Maps DeviceSecondBOsEntity objects to and from rows of the DEVICE_SECOND_BOS_ENTITY table for
 * greenDAO's AbstractDao. Writes go through bindValues, which fills statement parameters 1 to 8
 * from the entity's getters. Reads go through readEntity, which copies cursor columns offset+0 to
 * offset+7 into a new or existing entity. Properties, the bind indexes and the cursor offsets must
 * stay aligned: ordinal n in Properties is bound at index n+1 and read at offset+n. After an
 * insert, updateKeyAfterInsert writes the SQLite row id back into the entity's id.
 */
package com.dradato.star.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The raw AbstractDao type is used, so every override casts its Object argument to
 * DeviceSecondBOsEntity, and passing any other type throws ClassCastException.
 */
public class DeviceSecondBOsEntityDao extends AbstractDao {

    /**
     * Name of the table whose columns are described in Properties.
     */
    public static final String TABLENAME = "DEVICE_SECOND_BOS_ENTITY";

    /**
     * Passes the config and session straight to AbstractDao, which runs the statements that call
     * the binding and reading methods below.
     */
    public DeviceSecondBOsEntityDao(DaoConfig config, DaoSession daoSes) {
        super(config, daoSes);
    }

    /**
     * Column descriptors. The first argument is the ordinal used by bindValues (as ordinal+1) and
     * by readEntity (as offset+ordinal), the boolean marks the primary key, and the last argument
     * is the SQL column name.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, held as a nullable Long so an entity can be
         * inserted without an id and receive one in updateKeyAfterInsert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DelFlag = new Property(2, Integer.class, "delFlag", false, "DEL_FLAG");
        public final static Property DeviceType = new Property(3, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property FirstId = new Property(4, Integer.class, "firstId", false, "FIRST_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property WifiType = new Property(7, String.class, "wifiType", false, "WIFI_TYPE");
    }


    /**
     * Fills an SQLiteStatement for an insert or update. clearBindings runs first and resets every
     * parameter to NULL, so a field whose getter returns null is just skipped and is written as
     * NULL rather than keeping a value bound earlier on the same reused statement.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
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
            // Integer fields are bound with bindLong, which widens the int; readEntity narrows
            // them back with getInt.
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

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper; both
     * overloads must change together when a column is added or reordered.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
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
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns, and isNull is checked first so a
        // NULL id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity from columns offset to offset+7 in constructor argument order. The
     * offset lets the entity start partway into a row; with offset 3, for example, name is read
     * from column 8. Every column is null-checked, so NULL values become null fields.
     */
    @Override
    public DeviceSecondBOsEntity readEntity(Cursor cursor, int offset) {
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
    
    /**
     * Runs after an insert: it stores the new SQLite row id on the entity and returns it as the
     * key, so an entity inserted with a null id has its id set afterwards.
     */
    @Override
    public Long updateKeyAfterInsert(Object o, long rowId) {
        ((DeviceSecondBOsEntity) o).setId(rowId);
        return rowId;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing instance in place through the
        // three-argument readEntity.
        return true;
    }
    
    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructing readEntity. NULL columns set fields to null rather than leaving their old
     * values.
     */
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        DeviceSecondBOsEntity entity = (DeviceSecondBOsEntity) o;
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDelFlag(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWifiType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public Object getKey(Object o) {
        // Returns null for a null entity instead of casting it.
        return o != null ? ((DeviceSecondBOsEntity) o).getId() : null;
    }

    @Override
    public boolean hasKey(Object o) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
        // There is no null check here, so the argument must be non-null.
        return ((DeviceSecondBOsEntity) o).getId() != null;
    }

}
