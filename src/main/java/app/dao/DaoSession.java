/*
 * Builds the DAO objects for one session of pw_app.db from the configs that DaoMaster registered.
 * Each config is cloned before its identity scope is set, so each session gets its own scope. Each
 * DAO is then registered under its entity class. The DAOs live as long as the session and are
 * handed out by the getters.
 */
package app.dao;

import app.entity.AppCrash;
import app.entity.AppInviteComment;
import app.entity.AppLogin;
import app.entity.AppUserInvite;
import app.entity.UserDeviceAlarm;
import app.entity.UserPlayDelay;
import app.entity.UserPlayNoImage;
import app.entity.UserPlayTime;

import com.pw.sqlite.dao.AppCrashDao;
import com.pw.sqlite.dao.AppInviteCommentDao;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.UserDeviceAlarmDao;
import com.pw.sqlite.dao.UserPlayDelayDao;
import com.pw.sqlite.dao.UserPlayNoImageDao;
import com.pw.sqlite.dao.UserPlayTimeDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO session of pw_app.db: one DAO per entity of app.entity, registered with the session so
 * that insert/insertOrReplace of an entity find its DAO.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so each getter call returns the same DAO object.
     */
    private final AppCrashDao appCrashDao;
    private final AppInviteCommentDao appInviteCommentDao;
    private final AppLoginDao appLoginDao;
    private final AppUserInviteDao appUserInviteDao;
    private final UserDeviceAlarmDao userDeviceAlarmDao;
    private final UserPlayDelayDao userPlayDelayDao;
    private final UserPlayNoImageDao userPlayNoImageDao;
    private final UserPlayTimeDao userPlayTimeDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO is built with its own cloned config and a reference to this session.
        appCrashDao = new AppCrashDao(config(daoConfigMap, AppCrashDao.class, type), this);
        appInviteCommentDao = new AppInviteCommentDao(config(daoConfigMap, AppInviteCommentDao.class, type), this);
        appLoginDao = new AppLoginDao(config(daoConfigMap, AppLoginDao.class, type), this);
        appUserInviteDao = new AppUserInviteDao(config(daoConfigMap, AppUserInviteDao.class, type), this);
        userDeviceAlarmDao = new UserDeviceAlarmDao(config(daoConfigMap, UserDeviceAlarmDao.class, type), this);
        userPlayDelayDao = new UserPlayDelayDao(config(daoConfigMap, UserPlayDelayDao.class, type), this);
        userPlayNoImageDao = new UserPlayNoImageDao(config(daoConfigMap, UserPlayNoImageDao.class, type), this);
        userPlayTimeDao = new UserPlayTimeDao(config(daoConfigMap, UserPlayTimeDao.class, type), this);

        // Maps each entity class to its DAO, so the session's generic insert, update, load and
        // delete calls on an entity reach the right DAO. An entity class not mapped here makes
        // those calls throw.
        registerDao(AppCrash.class, appCrashDao);
        registerDao(AppInviteComment.class, appInviteCommentDao);
        registerDao(AppLogin.class, appLoginDao);
        registerDao(AppUserInvite.class, appUserInviteDao);
        registerDao(UserDeviceAlarm.class, userDeviceAlarmDao);
        registerDao(UserPlayDelay.class, userPlayDelayDao);
        registerDao(UserPlayNoImage.class, userPlayNoImageDao);
        registerDao(UserPlayTime.class, userPlayTimeDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // get returns null for a DAO class that DaoMaster did not register, and clone then throws
        // a NullPointerException. Cloning leaves the master's shared config untouched.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // Session creates a fresh per-session cache of loaded entities keyed by row id; None
        // creates no cache, so each load builds a new object.
        config.initIdentityScope(type);
        return config;
    }

    public AppCrashDao getAppCrashDao() {
        return appCrashDao;
    }

    public AppInviteCommentDao getAppInviteCommentDao() {
        return appInviteCommentDao;
    }

    public AppLoginDao getAppLoginDao() {
        return appLoginDao;
    }

    public AppUserInviteDao getAppUserInviteDao() {
        return appUserInviteDao;
    }

    public UserPlayDelayDao getUserPlayDelayDao() {
        return userPlayDelayDao;
    }

    public UserPlayNoImageDao getUserPlayNoImageDao() {
        return userPlayNoImageDao;
    }

    public UserPlayTimeDao getUserPlayTimeDao() {
        return userPlayTimeDao;
    }
}
