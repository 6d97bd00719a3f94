/*
 * Defines a greenDAO schema of three tables at version 1003 and the entry point that builds
 * sessions over it. OpenHelper creates all tables when a database is first created, and
 * DevOpenHelper handles a version change by dropping and recreating them, so stored rows are lost.
 * A DaoMaster wraps an open Database and registers one DAO class per table. Each newSession call
 * then hands the resulting config map to a new DaoSession.
 */
package app.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.dradato.star.db.BLEBoDao;
import com.dradato.star.db.DeviceClassEntityDao;
import com.dradato.star.db.DeviceSecondBOsEntityDao;

/**
 * Master of DAO (schema version 1003): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1003;

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The open helper compares this version with the one stored in the database file to
            // decide whether onCreate or onUpgrade runs.
            super(context, name, SCHEMA_VERSION);
        }

        /** Creates the tables of all DAOs. */
        @Override
        public void onCreate(Database db) {
            // These statements have no IF NOT EXISTS, so they succeed only on a database that does
            // not yet hold the tables. Each _id is an INTEGER PRIMARY KEY, which SQLite treats as
            // the rowid and fills in when a row is inserted without one.
            db.execSQL("CREATE TABLE " + "\"BLEBO\" (\"_id\" INTEGER PRIMARY KEY ,\"DEVICE_ID\" TEXT,\"BLUETOOTH_DEVICE_ID\" INTEGER,\"BLUETOOTH_DEVICE_NAME\" TEXT,\"BLUETOOTH_MAC\" TEXT,\"BLUETOOTH_IMG_ID\" INTEGER,\"IMAGE_URL\" TEXT,\"ELECTRIC_TYPE\" TEXT,\"BLUETOOTH_ORDER\" TEXT,\"UID\" INTEGER,\"OPERATE_DEVICE_TYPE\" INTEGER);");
            db.execSQL("CREATE TABLE " + "\"DEVICE_CLASS_ENTITY\" (\"_id\" INTEGER PRIMARY KEY ,\"DEL_FLAG\" INTEGER,\"STATUS\" INTEGER,\"DEVICE_TYPE\" INTEGER,\"NAME\" TEXT,\"SECOND_NUM\" INTEGER,\"DEVICE_SECOND_TYPE_BOS\" TEXT);");
            db.execSQL("CREATE TABLE " + "\"DEVICE_SECOND_BOS_ENTITY\" (\"_id\" INTEGER PRIMARY KEY ,\"CREATE_TIME\" TEXT,\"DEL_FLAG\" INTEGER,\"DEVICE_TYPE\" TEXT,\"FIRST_ID\" INTEGER,\"NAME\" TEXT,\"IMAGE\" TEXT,\"WIFI_TYPE\" TEXT);");
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"BLEBO\"");
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"DEVICE_CLASS_ENTITY\"");
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"DEVICE_SECOND_BOS_ENTITY\"");
            // The drops must come first, because creating a table that still exists would fail.
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up all three DAO classes in daoConfigMap, so each one must be
        // registered here.
        registerDaoClass((Class) BLEBoDao.class);
        registerDaoClass((Class) DeviceClassEntityDao.class);
        registerDaoClass((Class) DeviceSecondBOsEntityDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one cached entity object per key for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
