/*
 * Records app crashes: a lazily created singleton whose saveCrash builds an AppCrash stamped with
 * the current time and inserts it through the DaoSession it is given.
 */
package app.invite.stats;

import app.dao.DaoSession;
import app.entity.AppCrash;

import com.pw.sqlite.service.AppCrashService;

/**
 * APP闪退记录
 */
public class AppCrashServiceImpl implements AppCrashService {

    public static volatile AppCrashServiceImpl instance;

    /**
     * Clears the shared instance; the next getInstance call then builds a new one.
     */
    public static void release() {
        if (instance != null) {
            synchronized (AppCrashServiceImpl.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create a
     * single instance.
     */
    public static AppCrashServiceImpl getInstance() {
        if (instance == null) {
            synchronized (AppCrashServiceImpl.class) {
                if (instance == null) {
                    instance = new AppCrashServiceImpl();
                }
            }
        }
        return instance;
    }



    /**
     * id is left null for the insert, and daoSession must be non-null.
     */
    public void saveCrash(DaoSession daoSession, long versionCode, long userId) {
        AppCrash crash = new AppCrash();
        crash.setCreateTime(System.currentTimeMillis());
        crash.setUserId(userId);
        crash.setVersionCode(versionCode);

        daoSession.insert(crash);
    }
}
