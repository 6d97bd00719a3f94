/*
 * Holds one DAO per table for a single unit of work, each with its own copy of the master's config
 * and an identity scope of the requested type. Each DAO is registered under its entity class,
 * which lets the base session route generic entity calls to the right DAO.
 */
package app.db;

import com.dradato.star.db.BLEBo;
import com.dradato.star.db.BLEBoDao;
import com.dradato.star.db.DeviceClassEntity;
import com.dradato.star.db.DeviceClassEntityDao;
import com.dradato.star.db.DeviceSecondBOsEntity;
import com.dradato.star.db.DeviceSecondBOsEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig bleBoConfig;
    public final DaoConfig deviceClassEntityConfig;
    public final DaoConfig deviceSecondBOsEntityConfig;

    public final BLEBoDao bleBoDao;
    public final DeviceClassEntityDao deviceClassEntityDao;
    public final DeviceSecondBOsEntityDao deviceSecondBOsEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from the master's config and from
        // other sessions. If DaoMaster did not register this DAO class, get returns null and the
        // clone call throws.
        bleBoConfig = daoConfigMap.get(BLEBoDao.class).clone();
        bleBoConfig.initIdentityScope(type);

        deviceClassEntityConfig = daoConfigMap.get(DeviceClassEntityDao.class).clone();
        deviceClassEntityConfig.initIdentityScope(type);

        deviceSecondBOsEntityConfig = daoConfigMap.get(DeviceSecondBOsEntityDao.class).clone();
        deviceSecondBOsEntityConfig.initIdentityScope(type);

        // The DAOs are built only after initIdentityScope has run on their configs, so each starts
        // with its scope in place.
        bleBoDao = new BLEBoDao(bleBoConfig, this);
        deviceClassEntityDao = new DeviceClassEntityDao(deviceClassEntityConfig, this);
        deviceSecondBOsEntityDao = new DeviceSecondBOsEntityDao(deviceSecondBOsEntityConfig, this);

        registerDao(BLEBo.class, bleBoDao);
        registerDao(DeviceClassEntity.class, deviceClassEntityDao);
        registerDao(DeviceSecondBOsEntity.class, deviceSecondBOsEntityDao);
    }

}
