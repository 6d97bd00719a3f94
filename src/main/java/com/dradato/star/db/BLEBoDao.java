/*
 * Maps BLEBo objects to rows of the BLEBO table for greenDAO's AbstractDao. On writes, bindValues
 * copies the eleven fields into statement parameters 1 to 11 and leaves null fields unbound. On
 * reads, readEntity either builds a new BLEBo or overwrites an existing one from cursor columns
 * offset to offset+10. After an insert, updateKeyAfterInsert stores the new row id in the entity's
 * id, which getKey and hasKey then report. Every method casts its Object argument to BLEBo, so
 * passing any other type throws ClassCastException.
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
 *      各种蓝牙设备
 *
 */
public class BLEBoDao extends AbstractDao {

    /**
     * Each Properties entry has an ordinal starting at 0. That ordinal matches the cursor offset
     * in readEntity(Cursor, int) and, plus one, the bind index in both statement writers. Reordering or
     * adding a column means updating all four places together.
     */
    public static final String TABLENAME = "BLEBO";

    /**
     * Properties of entity BLEBo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only entry with true in the fourth argument, and it maps to the "_id" column.
         * The row id from updateKeyAfterInsert(Object, long) lands in this field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property BluetoothDeviceId = new Property(2, Integer.class, "bluetoothDeviceId", false, "BLUETOOTH_DEVICE_ID");
        public final static Property BluetoothDeviceName = new Property(3, String.class, "bluetoothDeviceName", false, "BLUETOOTH_DEVICE_NAME");
        /**
         * BLEBo.equals and hashCode use only this property, while the DAO identifies rows by Id.
         * Two rows with the same MAC are therefore distinct rows but equal objects in memory.
         */
        public final static Property BluetoothMac = new Property(4, String.class, "bluetoothMac", false, "BLUETOOTH_MAC");
        public final static Property BluetoothImgId = new Property(5, Integer.class, "bluetoothImgId", false, "BLUETOOTH_IMG_ID");
        public final static Property ImageUrl = new Property(6, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ElectricType = new Property(7, String.class, "electricType", false, "ELECTRIC_TYPE");
        public final static Property BluetoothOrder = new Property(8, String.class, "bluetoothOrder", false, "BLUETOOTH_ORDER");
        public final static Property Uid = new Property(9, Integer.class, "uid", false, "UID");
        public final static Property OperateDeviceType = new Property(10, Integer.class, "operateDeviceType", false, "OPERATE_DEVICE_TYPE");
    }


    /**
     * Hands the config and session to AbstractDao unchanged. The column metadata and statements
     * come from the config.
     */
    public BLEBoDao(DaoConfig config, DaoSession daoSession) {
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
        // A non-BLEBo argument fails here with ClassCastException before any binding happens.
        BLEBo entity = (BLEBo) o;
        // Clearing first matters because null fields are skipped. Without it, a reused statement
        // would keep the previous entity's value in those slots instead of NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so it is inserted as NULL. Any id the database
        // then assigns comes back through updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        // Integer values are widened to long for bindLong. For example, 7 is stored as the integer
        // 7, and readEntity reads it back with getInt.
        Integer bluetoothDeviceId = entity.getBluetoothDeviceId();
        if (bluetoothDeviceId != null) {
            stmt.bindLong(3, bluetoothDeviceId);
        }

        String bluetoothDeviceName = entity.getBluetoothDeviceName();
        if (bluetoothDeviceName != null) {
            stmt.bindString(4, bluetoothDeviceName);
        }

        String bluetoothMac = entity.getBluetoothMac();
        if (bluetoothMac != null) {
            stmt.bindString(5, bluetoothMac);
        }

        Integer bluetoothImgId = entity.getBluetoothImgId();
        if (bluetoothImgId != null) {
            stmt.bindLong(6, bluetoothImgId);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }

        String electricType = entity.getElectricType();
        if (electricType != null) {
            stmt.bindString(8, electricType);
        }

        String bluetoothOrder = entity.getBluetoothOrder();
        if (bluetoothOrder != null) {
            stmt.bindString(9, bluetoothOrder);
        }

        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(10, uid);
        }

        Integer operateDeviceType = entity.getOperateDeviceType();
        if (operateDeviceType != null) {
            // Index 11 is the last one; it equals ordinal 10 of OperateDeviceType plus one.
            stmt.bindLong(11, operateDeviceType);
        }
    }

    /**
     * Mirrors the SQLiteStatement writer for a DatabaseStatement. Keep both in the same index order with
     * the same null skipping, or the two write paths store different rows.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        BLEBo entity = (BLEBo) o;
        // Clearing is needed for the same reason as in the SQLiteStatement writer: skipped null
        // fields must not inherit old bindings.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        Integer bluetoothDeviceId = entity.getBluetoothDeviceId();
        if (bluetoothDeviceId != null) {
            stmt.bindLong(3, bluetoothDeviceId);
        }

        String bluetoothDeviceName = entity.getBluetoothDeviceName();
        if (bluetoothDeviceName != null) {
            stmt.bindString(4, bluetoothDeviceName);
        }

        String bluetoothMac = entity.getBluetoothMac();
        if (bluetoothMac != null) {
            stmt.bindString(5, bluetoothMac);
        }

        Integer bluetoothImgId = entity.getBluetoothImgId();
        if (bluetoothImgId != null) {
            stmt.bindLong(6, bluetoothImgId);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }

        String electricType = entity.getElectricType();
        if (electricType != null) {
            stmt.bindString(8, electricType);
        }

        String bluetoothOrder = entity.getBluetoothOrder();
        if (bluetoothOrder != null) {
            stmt.bindString(9, bluetoothOrder);
        }

        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(10, uid);
        }

        Integer operateDeviceType = entity.getOperateDeviceType();
        if (operateDeviceType != null) {
            stmt.bindLong(11, operateDeviceType);
        }
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets this entity's columns start partway through a
        // wider row; with offset 3, _id is read from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a stored NULL comes back as null rather
        // than as whatever getInt or getString would return. The arguments follow the
        // constructor's order, which must match the ordinals.
        BLEBo entity = new BLEBo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // bluetoothDeviceId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bluetoothDeviceName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bluetoothMac
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // bluetoothImgId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // electricType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bluetoothOrder
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // uid
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10)     // operateDeviceType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        BLEBo entity = (BLEBo) o;
        // Stores the row id so later updates and deletes through getKey target the row just
        // written.
        entity.setId(rowId);
        // Returns the same value, boxed as a Long, as the entity's key.
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        BLEBo entity = (BLEBo) o;
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBluetoothDeviceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBluetoothDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBluetoothMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBluetoothImgId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setElectricType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBluetoothOrder(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOperateDeviceType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    @Override
    public Object getKey(Object o) {
        // A null entity yields a null key instead of an exception.
        return o != null ? ((BLEBo) o).getId() : null;
    }

    @Override
    public boolean hasKey(Object o) {
        // Unlike getKey, this does not check its argument for null; passing null throws
        // NullPointerException. A false result means the entity has never received a row id.
        return ((BLEBo) o).getId() != null;
    }

}
