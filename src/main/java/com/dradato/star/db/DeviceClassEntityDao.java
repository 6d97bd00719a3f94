/*
 * Maps DeviceClassEntity objects to rows of the DEVICE_CLASS_ENTITY table for greenDAO's
 * AbstractDao. On writes, bindValues puts the seven fields into parameters 1 to 7 and leaves nulls
 * unbound. On reads, readEntity builds or refills an entity from cursor columns offset to
 * offset+6. After an insert, updateKeyAfterInsert stores the row id in the entity, where getKey
 * and hasKey read it back. Each Property ordinal, plus one, is the bind index, and the ordinal
 * alone is the cursor offset. Changing a column means changing both writers and both readers
 * together.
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
 * 设备分类表
 *
 */
public class DeviceClassEntityDao extends AbstractDao {

    /**
     * The table name the DAO's statements run against; the Property entries below supply its
     * columns.
     */
    public static final String TABLENAME = "DEVICE_CLASS_ENTITY";

    /**
     * Properties of entity DeviceClassEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property. It maps the entity's id field to the "_id" column, and
         * that column is what readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DelFlag = new Property(1, Integer.class, "delFlag", false, "DEL_FLAG");
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property DeviceType = new Property(3, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property SecondNum = new Property(5, Integer.class, "secondNum", false, "SECOND_NUM");
        public final static Property DeviceSecondTypeBOs = new Property(6, String.class, "deviceSecondTypeBOs", false, "DEVICE_SECOND_TYPE_BOS");
    }


    /**
     * Passes config and session to AbstractDao unchanged.
     */
    public DeviceClassEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        // Any argument that is not a DeviceClassEntity throws ClassCastException here.
        DeviceClassEntity entity = (DeviceClassEntity) o;
        // Without clearing, a skipped null field on a reused statement would keep the previous
        // entity's bound value.
        stmt.clearBindings();

        // A null id stays unbound and is written as NULL. A database-assigned id returns through
        // updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer fields such as delFlag are widened to long for bindLong. A value of 1 is stored
        // as the integer 1 and read back with getInt.
        Integer delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindLong(2, delFlag);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }

        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(4, deviceType);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        Integer secondNum = entity.getSecondNum();
        if (secondNum != null) {
            stmt.bindLong(6, secondNum);
        }

        String deviceSecondTypeBOs = entity.getDeviceSecondTypeBOs();
        if (deviceSecondTypeBOs != null) {
            // Index 7 is the last one; it corresponds to ordinal 6 of DeviceSecondTypeBOs.
            stmt.bindString(7, deviceSecondTypeBOs);
        }
    }

    /**
     * Mirrors the SQLiteStatement writer for a DatabaseStatement. Index order and null skipping must
     * stay identical in both.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        DeviceClassEntity entity = (DeviceClassEntity) o;
        // Clears old bindings for the same reason as the SQLiteStatement writer.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindLong(2, delFlag);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }

        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(4, deviceType);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        Integer secondNum = entity.getSecondNum();
        if (secondNum != null) {
            stmt.bindLong(6, secondNum);
        }

        String deviceSecondTypeBOs = entity.getDeviceSecondTypeBOs();
        if (deviceSecondTypeBOs != null) {
            stmt.bindString(7, deviceSecondTypeBOs);
        }
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the key at the given offset, so the entity's columns may start anywhere in
        // the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read so that NULL columns become null fields. Arguments
        // are passed by position, in ordinal order.
        DeviceClassEntity entity = new DeviceClassEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // delFlag
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // deviceType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // secondNum
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)// deviceSecondTypeBOs
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        DeviceClassEntity entity = (DeviceClassEntity) o;
        // Writes the new row id into the entity so later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        DeviceClassEntity entity = (DeviceClassEntity) o;
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDelFlag(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSecondNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDeviceSecondTypeBOs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public Object getKey(Object o) {
        // Returns null for a null entity rather than throwing.
        return o != null ? ((DeviceClassEntity) o).getId() : null;
    }

    @Override
    public boolean hasKey(Object o) {
        // A null argument throws NullPointerException here, unlike getKey. A false result means
        // the entity has no row id yet.
        return ((DeviceClassEntity) o).getId() != null;
    }

}
