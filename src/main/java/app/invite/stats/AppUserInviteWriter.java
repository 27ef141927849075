/*
 * Saves the user's latest answer to the invite-to-rate prompt as one row per user and version. The
 * checker's checkHasInvite reads that row's status and alert time to decide whether to hold the
 * prompt back.
 */
package app.invite.stats;

import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.service.AppUserInviteService;

import app.dao.DaoSession;
import app.entity.AppUserInvite;
import app.log.LogUtil;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class AppUserInviteWriter implements AppUserInviteService {
    /**
     * Lazily created shared instance guarded by double-checked locking; release clears it.
     */
    public static volatile AppUserInviteWriter instance;

    public static void release() {
        if (instance != null) {
            synchronized (AppUserInviteWriter.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static AppUserInviteWriter getInstance() {
        if (instance == null) {
            synchronized (AppUserInviteWriter.class) {
                if (instance == null) {
                    instance = new AppUserInviteWriter();
                }
            }
        }
        return instance;
    }

    /**
     * operatorType is stored as the row status. A value equal to Constants.STATUS_GOTO_MARKET
     * makes checkHasInvite suppress the prompt for this version from then on. Errors are logged,
     * not thrown.
     */
    public void insertAppUserInvite(DaoSession daoSession, long versionCode,
                                    long userId, int operatorType) {
        try {
            LogUtil.infoFormat("insert AppUserInvite "
                            + "versionCode =%d, userId=%d, "
                            + " operatorType=%d",
                    versionCode, userId, operatorType);
            if (daoSession == null) {
                LogUtil.info("daoSession is null");
                return;
            }

            long curTimeMs = System.currentTimeMillis();
            AbstractDao appUserInviteDao = daoSession.getAppUserInviteDao();
            if (appUserInviteDao == null) {
                LogUtil.info("appUserInviteDao is null");
                return;
            }

            // Looks for an existing row for this version and user, keeping only the first match so
            // that later calls reuse that row instead of building another.
            List<AppUserInvite> userInvites
                    = appUserInviteDao.queryBuilder()
                    .where(AppUserInviteDao.Properties.VersionCode.eq(versionCode),
                            AppUserInviteDao.Properties.UserId.eq(userId))
                    .limit(1)
                    .list();

            AppUserInvite userInvite = null;
            if (userInvites == null || userInvites.size() == 0) {
                userInvite = new AppUserInvite();
                // Invite time is set only when the row is first created, so it keeps the time of
                // the first answer while alert time moves forward on each call.
                userInvite.setInviteTime(curTimeMs);
            } else {
                userInvite = userInvites.get(0);
            }

            userInvite.setAlertTime(curTimeMs);
            userInvite.setUserId(userId);
            userInvite.setVersionCode(versionCode);
            userInvite.setStatus(operatorType);
            // insertOrReplace stores the new row or overwrites the fetched one, so the new status
            // and alert time restart the suppression window checked in checkHasInvite.
            daoSession.insertOrReplace(userInvite);
        } catch (Exception ex) {
            LogUtil.errorWithTrace("insert AppUserInvite has error," +
                    "detail error=" + ex, ex);
        }
    }
}
