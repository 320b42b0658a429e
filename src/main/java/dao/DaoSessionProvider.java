package dao;

import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.AttributeLongTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.AttributeShortTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.LongTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ODinAppRecLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ODinCulturalSportEventDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.OpenLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ShortTermLabelDao;

import com.oplus.deepthinker.basic.datarepo.dataengine.greendao.AppLabelDao;
import com.oplus.deepthinker.basic.datarepo.dataengine.greendao.BaseUserLabelDao;
import com.oplus.deepthinker.basic.datarepo.dataengine.greendao.ODinLabelV2Dao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import session.DaoSession;

/**
 * greenDAO master of user_profile.db (schema 9): hands out sessions over the given database. The
 * tables are created by UserProfileDbHelper.
 */
public class DaoSessionProvider extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 9;

    public DaoSessionProvider(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ShortTermLabelDao.class);
        registerDaoClass(LongTermLabelDao.class);
        registerDaoClass(OpenLabelDao.class);
        registerDaoClass(ODinAppRecLabelDao.class);
        registerDaoClass(ODinCulturalSportEventDao.class);
        registerDaoClass(AttributeLongTermLabelDao.class);
        registerDaoClass(AttributeShortTermLabelDao.class);
        registerDaoClass(ODinLabelV2Dao.class);
        registerDaoClass(AppLabelDao.class);
        registerDaoClass(BaseUserLabelDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
