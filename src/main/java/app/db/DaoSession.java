package app.db;

import com.dradato.star.db.BLEBo;
import com.dradato.star.db.BLEBoDao;
import com.dradato.star.db.DeviceClassEntity;
import com.dradato.star.db.DeviceClassEntityDao;
import com.dradato.star.db.DeviceSecondBOsEntity;
import com.dradato.star.db.DeviceSecondBOsEntityDao;

import java.util.Map;

import n.b.b.c;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends c {

    public final n.b.b.h.a bleBoConfig;
    public final n.b.b.h.a deviceClassEntityConfig;
    public final n.b.b.h.a deviceSecondBOsEntityConfig;

    public final BLEBoDao bleBoDao;
    public final DeviceClassEntityDao deviceClassEntityDao;
    public final DeviceSecondBOsEntityDao deviceSecondBOsEntityDao;

    public DaoSession(n.b.b.f.a db, IdentityScopeType type, Map<Class<? extends n.b.b.a<?, ?>>,
            n.b.b.h.a> daoConfigMap) {
        super(db);

        // A DAO class missing from daoConfigMap makes get return null, and the clone call then
        // throws NullPointerException.
        bleBoConfig = daoConfigMap.get(BLEBoDao.class).clone();
        // The same identity scope type is applied to every config, so all three DAOs share one
        // scope behaviour.
        bleBoConfig.a(type);

        deviceClassEntityConfig = daoConfigMap.get(DeviceClassEntityDao.class).clone();
        deviceClassEntityConfig.a(type);

        deviceSecondBOsEntityConfig = daoConfigMap.get(DeviceSecondBOsEntityDao.class).clone();
        deviceSecondBOsEntityConfig.a(type);

        // Each DAO is built only after its config has been cloned and given the scope type.
        bleBoDao = new BLEBoDao(bleBoConfig, this);
        deviceClassEntityDao = new DeviceClassEntityDao(deviceClassEntityConfig, this);
        deviceSecondBOsEntityDao = new DeviceSecondBOsEntityDao(deviceSecondBOsEntityConfig, this);

        a.put(BLEBo.class, bleBoDao);
        a.put(DeviceClassEntity.class, deviceClassEntityDao);
        a.put(DeviceSecondBOsEntity.class, deviceSecondBOsEntityDao);
    }

}
