package session;

import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.AttributeLongTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.AttributeShortTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.LongTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ODinAppRecLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ODinCulturalSportEventDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.OpenLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ShortTermLabelDao;

import com.oplus.deepthinker.basic.datarepo.dataengine.entity.AppLabel;
import com.oplus.deepthinker.basic.datarepo.dataengine.entity.BaseUserLabel;
import com.oplus.deepthinker.basic.datarepo.dataengine.entity.ODinLabelV2;
import com.oplus.deepthinker.basic.datarepo.dataengine.greendao.AppLabelDao;
import com.oplus.deepthinker.basic.datarepo.dataengine.greendao.BaseUserLabelDao;
import com.oplus.deepthinker.basic.datarepo.dataengine.greendao.ODinLabelV2Dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import app.label2.AttributeLongTermLabel;
import app.label2.AttributeShortTermLabel;
import app.label2.LongTermLabel;
import app.label2.ODinAppRecLabel;
import app.label2.ODinCulturalSportEvent;
import app.label2.OpenLabel;
import app.label2.ShortTermLabel;

/**
 * greenDAO session of user_profile.db: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final ShortTermLabelDao shortTermLabelDao;
    private final LongTermLabelDao longTermLabelDao;
    private final OpenLabelDao openLabelDao;
    private final ODinAppRecLabelDao oDinAppRecLabelDao;
    private final ODinCulturalSportEventDao oDinCulturalSportEventDao;
    private final AttributeLongTermLabelDao attributeLongTermLabelDao;
    private final AttributeShortTermLabelDao attributeShortTermLabelDao;
    private final ODinLabelV2Dao oDinLabelV2Dao;
    private final AppLabelDao appLabelDao;
    private final BaseUserLabelDao baseUserLabelDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        shortTermLabelDao = new ShortTermLabelDao(config(daoConfigMap, ShortTermLabelDao.class, type), this);
        longTermLabelDao = new LongTermLabelDao(config(daoConfigMap, LongTermLabelDao.class, type), this);
        openLabelDao = new OpenLabelDao(config(daoConfigMap, OpenLabelDao.class, type), this);
        oDinAppRecLabelDao = new ODinAppRecLabelDao(config(daoConfigMap, ODinAppRecLabelDao.class, type), this);
        oDinCulturalSportEventDao = new ODinCulturalSportEventDao(
                config(daoConfigMap, ODinCulturalSportEventDao.class, type), this);
        attributeLongTermLabelDao = new AttributeLongTermLabelDao(
                config(daoConfigMap, AttributeLongTermLabelDao.class, type), this);
        attributeShortTermLabelDao = new AttributeShortTermLabelDao(
                config(daoConfigMap, AttributeShortTermLabelDao.class, type), this);
        oDinLabelV2Dao = new ODinLabelV2Dao(config(daoConfigMap, ODinLabelV2Dao.class, type), this);
        appLabelDao = new AppLabelDao(config(daoConfigMap, AppLabelDao.class, type), this);
        baseUserLabelDao = new BaseUserLabelDao(config(daoConfigMap, BaseUserLabelDao.class, type), this);

        registerDao(ShortTermLabel.class, shortTermLabelDao);
        registerDao(LongTermLabel.class, longTermLabelDao);
        registerDao(OpenLabel.class, openLabelDao);
        registerDao(ODinAppRecLabel.class, oDinAppRecLabelDao);
        registerDao(ODinCulturalSportEvent.class, oDinCulturalSportEventDao);
        registerDao(AttributeLongTermLabel.class, attributeLongTermLabelDao);
        registerDao(AttributeShortTermLabel.class, attributeShortTermLabelDao);
        registerDao(ODinLabelV2.class, oDinLabelV2Dao);
        registerDao(AppLabel.class, appLabelDao);
        registerDao(BaseUserLabel.class, baseUserLabelDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public ShortTermLabelDao getShortTermLabelDao() {
        return shortTermLabelDao;
    }

    public LongTermLabelDao getLongTermLabelDao() {
        return longTermLabelDao;
    }

    public OpenLabelDao getOpenLabelDao() {
        return openLabelDao;
    }

    public ODinAppRecLabelDao getODinAppRecLabelDao() {
        return oDinAppRecLabelDao;
    }

    public ODinCulturalSportEventDao getODinCulturalSportEventDao() {
        return oDinCulturalSportEventDao;
    }

    public AttributeLongTermLabelDao getAttributeLongTermLabelDao() {
        return attributeLongTermLabelDao;
    }

    public AttributeShortTermLabelDao getAttributeShortTermLabelDao() {
        return attributeShortTermLabelDao;
    }

    /** Legacy ODin label table, dropped at schema 9; kept for the upgrade steps. */
    public ODinLabelV2Dao getODinLabelV2Dao() {
        return oDinLabelV2Dao;
    }

    public AppLabelDao getAppLabelDao() {
        return appLabelDao;
    }

    public BaseUserLabelDao getBaseUserLabelDao() {
        return baseUserLabelDao;
    }
}
