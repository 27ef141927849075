/*
 * Records one login event for a user and app version, stamped with the current time, through a
 * shared singleton. The checker's getAppLogin later selects these rows by version and create time.
 */
package app.invite.stats;

import com.pw.sqlite.service.AppLoginService;

import app.dao.DaoSession;
import app.entity.AppLogin;
import app.log.LogUtil;

public class AppLoginWriter implements AppLoginService {
    /**
     * Lazily created shared instance guarded by double-checked locking. release sets it to null so
     * that the next getInstance call makes a new one.
     */
    public static volatile AppLoginWriter instance;

    public static void release() {
        if (instance != null) {
            synchronized (AppLoginWriter.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static AppLoginWriter getInstance() {
        if (instance == null) {
            synchronized (AppLoginWriter.class) {
                if (instance == null) {
                    instance = new AppLoginWriter();
                }
            }
        }

        return instance;
    }

    /**
     * Every call adds a new row. Failures are logged and swallowed, so a failed insert only leaves
     * one login uncounted.
     */
    public void insertAppLogin(DaoSession daoSession,
                               long versionCode, long userId) {
        try {
            LogUtil.info("begin insert appLogin");
            if (daoSession == null) {
                LogUtil.info("daoSession is null");
                return;
            }
            AppLogin appLogin = new AppLogin();
            appLogin.setCreateTime(System.currentTimeMillis());
            appLogin.setUserId(userId);
            appLogin.setVersionCode(versionCode);
            daoSession.insert(appLogin);
        } catch (Exception ex) {
            LogUtil.errorWithTrace("insert AppLogin has error," +
                    "detail error=" + ex, ex);
        }
    }
}
