/*
 * Decides whether the invite-to-rate prompt may be shown for an app version and user by reading
 * event tables through a greenDAO session. canShowInviteRating runs its checks in order and stops
 * at the first one that fails. It first looks for a recent or completed invite, then for the 20th
 * newest login, then for the 20th newest play record. The create times of those two records start
 * the windows in which play delays, missing images and crashes are counted. A lookup that cannot
 * reach its session or DAO returns null or a very large count, so the caller answers false.
 */
package app.invite.stats;

import com.pw.sqlite.dao.AppCrashDao;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.UserPlayDelayDao;
import com.pw.sqlite.dao.UserPlayNoImageDao;
import com.pw.sqlite.dao.UserPlayTimeDao;
import com.pw.sqlite.service.AppInviteRatingService;

import app.constant.Constants;
import app.dao.DaoSession;
import app.entity.AppLogin;
import app.entity.AppUserInvite;
import app.entity.UserPlayTime;
import app.log.LogUtil;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class AppInviteRatingChecker implements AppInviteRatingService {

    /**
     * Lazily created shared instance. It is volatile so that the double-checked locking in
     * getInstance hands a fully built object to other threads.
     */
    public static volatile AppInviteRatingChecker instance = null;

    /**
     * Drops the shared instance so that the next getInstance call builds a new one. The class
     * keeps no other state, so nothing else needs resetting.
     */
    public static void release() {
        if (instance != null) {
            synchronized (AppInviteRatingChecker.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Double-checked locking. The unsynchronized null test avoids taking the lock once the
     * instance exists, and the second test inside the lock stops two threads that both saw null
     * from each building one.
     */
    public static AppInviteRatingChecker getInstance() {
        if (instance == null) {
            synchronized (AppInviteRatingChecker.class) {
                if (instance == null) {
                    instance = new AppInviteRatingChecker();
                }
            }
        }

        return instance;
    }


    /**
     * Returns true only when every check passes. Example: with at least 20 logins and 20 play
     * records in the window, 1 delay, 0 missing-image events and 0 crashes, the result is true. A
     * second delay or a single crash makes it false.
     */
    @Override
    public boolean canShowInviteRating(DaoSession daoSession,
                                       long versionCode, long userId) {
        boolean hasInvite = checkHasInvite(daoSession,
                versionCode, userId);
        LogUtil.infoFormat("checkHasInvite result=%b", hasInvite);
        if (hasInvite) {
            return false;
        }

        AppLogin appLogin = getAppLogin(daoSession, versionCode, userId);
        LogUtil.info("getAppLogin appLogin=" + appLogin);
        if (appLogin == null) {
            return false;
        }

        UserPlayTime userPlayTime = getUserPlayTime(daoSession,
                versionCode, userId);
        LogUtil.info("getUserPlayTime getUserPlayTime=" + userPlayTime);
        if (userPlayTime == null) {
            return false;
        }

        // Delays and missing images are counted strictly after the 20th newest play record's
        // create time, which is the span covered by the latest 19 play records.
        long delayCount = getUserPlayDelayCount(daoSession, versionCode, userId,
                userPlayTime.getCreateTime());

        long nullImageCount = getUserPlayNoImageCount(daoSession,
                versionCode, userId,
                userPlayTime.getCreateTime());

        // Crashes are counted strictly after the 20th newest login's create time.
        int crashCount = getCrashCount(daoSession,
                versionCode, userId, appLogin.getCreateTime());
        LogUtil.infoFormat("getUserPlayDelayCount ==%d,getUserPlayNoImageCount=%d,getCrashCount=%d",
                delayCount, nullImageCount, crashCount);

        // The count lookups return Integer.MAX_VALUE when their session or DAO is unavailable,
        // which fails these limits and so holds the prompt back.
        return delayCount <= 1 && nullImageCount <= 1 && crashCount <= 0;
    }

    /**
     * Returns true when the prompt should be held back. That is the case when the newest invite
     * row for this user and version either has the go-to-market status or was last alerted within
     * M_CLICK_CANCEL_NEXT_MS of now. A missing DAO or no row gives false, which leaves the
     * decision to the other checks.
     */
    public final boolean checkHasInvite(DaoSession daoSession,
                                        long versionCode, long userId) {
        LogUtil.infoFormat("checkHasInvite param appVersion=%d,userId=%d",
                versionCode, userId);
        AbstractDao appUserInviteDao
                = daoSession.getAppUserInviteDao();
        if (appUserInviteDao == null) {
            LogUtil.info("checkHasInvite appUserInviteDao==null");
            return false;
        }

        // Sorted newest CreateTime first and limited to one row, so only the latest invite for
        // this user and version is judged.
        List<AppUserInvite> userInvites =
                appUserInviteDao.queryBuilder()
                        .where(AppUserInviteDao.Properties.UserId.eq(userId),
                                AppUserInviteDao.Properties.VersionCode.eq(versionCode))
                        .orderDesc(AppUserInviteDao.Properties.CreateTime)
                        .limit(1).list();
        if (userInvites == null || userInvites.size() == 0) {
            LogUtil.info("checkHasInvite userInvites is empty");
            return false;
        }

        AppUserInvite appUserInvite = userInvites.get(0);
        if (appUserInvite == null) {
            LogUtil.info("checkHasInvite appUserInvite is null");
            return false;
        }

        // Once this status is stored for the version, the prompt stays suppressed no matter how
        // much time has passed.
        if (appUserInvite.getStatus() == Constants.STATUS_GOTO_MARKET) {
            LogUtil.info("checkHasInvite current version has goto market");
            return true;
        }

        long updateTime = appUserInvite.getAlertTime();
        long curTimeMs = System.currentTimeMillis();
        LogUtil.infoFormat("checkHasInvite curTimeMs=%d,updateTime=%d," +
                        "curTimeMs - updateTime=%d, Constant.M_CLICK_CANCEL_NEXT_MS=%d",
                curTimeMs, updateTime, curTimeMs - updateTime, Constants.M_CLICK_CANCEL_NEXT_MS);
        // Example: an alert stored 1,000 ms ago gives a difference of 1,000, so the result is true
        // whenever M_CLICK_CANCEL_NEXT_MS is at least 1,000. Once that span has passed, the method
        // returns false.
        return (curTimeMs - updateTime) <= Constants.M_CLICK_CANCEL_NEXT_MS;
    }

    /**
     * Returns the 20th newest login for the version inside the last TIME_WINDOW_MS. It returns
     * null when the window holds fewer than 20 logins or when no session or DAO is available.
     */
    public final AppLogin getAppLogin(DaoSession daoSession,
                                      long versionCode, long userId) {
        LogUtil.infoFormat("getAppLogin param appVersion=%d,userId=%d",
                versionCode, userId);

        if (daoSession == null) {
            LogUtil.info("getUserPlayTime daoSession == null");
            return null;
        }

        AbstractDao appLoginDao = daoSession.getAppLoginDao();
        if (appLoginDao == null) {
            LogUtil.info("getAppLogin appLoginDao == null");
            return null;
        }

        // The window ends now and starts TIME_WINDOW_MS earlier, and gt makes that start
        // exclusive.
        long endTime = System.currentTimeMillis();
        long startTime = endTime - Constants.TIME_WINDOW_MS;
        // Matches on version code and create time, newest first, so counting from the head of the
        // list reaches the 20th newest.
        List<AppLogin> appLogins = appLoginDao.queryBuilder()
                .where(AppLoginDao.Properties.VersionCode.eq(versionCode),
                        AppLoginDao.Properties.CreateTime.gt(startTime))
                .orderDesc(AppLoginDao.Properties.CreateTime)
                .list();

        if (appLogins == null || appLogins.size() == 0) {
            LogUtil.info("getAppLogin appLogins is empty");
            return null;
        }

        // Example: with 25 logins in the window, the loop returns at the 20th and the five older
        // ones are never looked at.
        int count = 0;
        for (AppLogin appLogin : appLogins) {
            // Only the 20th most recent login counts; fewer logins give null
            if (++count == 20) {
                LogUtil.infoFormat("getAppLogin appLogins count=%d", count);
                return appLogin;
            }
        }

        LogUtil.info("getAppLogin result is null");
        return null;
    }

    /**
     * Counts crash rows for the version created strictly after time. Integer.MAX_VALUE signals
     * that no session or DAO was available, and callers treat it as too many.
     */
    public final int getCrashCount(DaoSession daoSession,
                                   long versionCode, long userId, long time) {
        LogUtil.infoFormat("getCrashCount param appVersion=%d,userId=%d,time=%d",
                versionCode, userId, time);

        if (daoSession == null) {
            LogUtil.info("getCrashCount daoSession == null");
            return Integer.MAX_VALUE;
        }

        AbstractDao appCrashDao = daoSession.getAppCrashDao();
        if (appCrashDao == null) {
            LogUtil.info("getCrashCount appCrashDao == null");
            return Integer.MAX_VALUE;
        }

        // The matching rows are loaded in full and the size of the list is the count.
        List<?> appCrashes
                = appCrashDao.queryBuilder()
                .where(AppCrashDao.Properties.VersionCode.eq(versionCode),
                        AppCrashDao.Properties.CreateTime.gt(time))
                .orderDesc(AppCrashDao.Properties.CreateTime)
                .list();
        if (appCrashes == null || appCrashes.size() == 0) {
            LogUtil.info("getCrashCount appCrashes is empty");
            return 0;
        }
        LogUtil.infoFormat("getCrashCount appCrashes.size()=%d", appCrashes.size());
        return appCrashes.size();
    }

    /**
     * Counts this user's play-delay rows for the version created strictly after time, using a
     * count query instead of loading rows. It returns Integer.MAX_VALUE, widened to long, when the
     * session or DAO is missing.
     */
    public final long getUserPlayDelayCount(DaoSession daoSession,
                                            long versionCode, long userId, long time) {
        LogUtil.infoFormat("getUserPlayDelayCount param appVersion=%d,userId=%d,time=%d",
                versionCode, userId, time);

        if (daoSession == null) {
            LogUtil.info("getUserPlayDelayCount daoSession == null");
            return Integer.MAX_VALUE;
        }

        AbstractDao playDelayDao = daoSession.getUserPlayDelayDao();
        if (playDelayDao == null) {
            LogUtil.info("getUserPlayDelayCount userPlayDelayDao == null");
            return Integer.MAX_VALUE;
        }

        long count = playDelayDao.queryBuilder()
                .where(UserPlayDelayDao.Properties.VersionCode.eq(versionCode),
                        UserPlayDelayDao.Properties.CreateTime.gt(time),
                        UserPlayDelayDao.Properties.UserId.eq(userId))
                .orderDesc(UserPlayDelayDao.Properties.CreateTime)
                .count();
        LogUtil.infoFormat("getUserPlayDelayCount userPlayDelays.size()=%d", count);
        return count;
    }

    /**
     * Works like getUserPlayDelayCount but over missing-image rows. It counts this user's rows for
     * the version that are newer than time, or returns Integer.MAX_VALUE when nothing can be
     * queried.
     */
    public final long getUserPlayNoImageCount(DaoSession daoSession,
                                              long versionCode, long userId, long time) {
        LogUtil.infoFormat("getUserPlayNoImageCount param appVersion=%d,userId=%d,time=%d",
                versionCode, userId, time);

        if (daoSession == null) {
            LogUtil.info("getUserPlayNoImageCount daoSession == null");
            return Integer.MAX_VALUE;
        }

        AbstractDao playNoImageDao =
                daoSession.getUserPlayNoImageDao();
        if (playNoImageDao == null) {
            LogUtil.info("getUserPlayNoImageCount userPlayNoImageDao == null");
            return Integer.MAX_VALUE;
        }

        long count = playNoImageDao.queryBuilder()
                .where(UserPlayNoImageDao.Properties.VersionCode.eq(versionCode),
                        UserPlayNoImageDao.Properties.CreateTime.gt(time),
                        UserPlayNoImageDao.Properties.UserId.eq(userId))
                .orderDesc(UserPlayNoImageDao.Properties.CreateTime)
                .count();
        LogUtil.infoFormat("getUserPlayNoImageCount userPlayNoImages.size()=%d", count);
        return count;
    }

    /**
     * Returns this user's 20th newest play record for the version inside the last TIME_WINDOW_MS.
     * It returns null when there are fewer than 20 such records or when no session or DAO is
     * available.
     */
    public final UserPlayTime getUserPlayTime(DaoSession daoSession,
                                              long versionCode, long userId) {
        LogUtil.infoFormat("getUserPlayTime param appVersion=%d,userId=%d",
                versionCode, userId);
        if (daoSession == null) {
            LogUtil.info("getUserPlayTime daoSession == null");
            return null;
        }

        AbstractDao userPlayTimeDao = daoSession.getUserPlayTimeDao();
        if (userPlayTimeDao == null) {
            LogUtil.info("getUserPlayTime userPlayTimeDao == null");
            return null;
        }

        // The same exclusive window as getAppLogin, but this query also filters on userId.
        long endTime = System.currentTimeMillis();
        long startTime = endTime - Constants.TIME_WINDOW_MS;
        List<UserPlayTime> userPlayTimes =
                userPlayTimeDao.queryBuilder()
                        .where(UserPlayTimeDao.Properties.VersionCode.eq(versionCode),
                                UserPlayTimeDao.Properties.CreateTime.gt(startTime),
                                UserPlayTimeDao.Properties.UserId.eq(userId))
                        .orderDesc(UserPlayTimeDao.Properties.CreateTime)
                        .list();
        if (userPlayTimes == null || userPlayTimes.size() == 0) {
            LogUtil.info("getUserPlayTime userPlayTimes is empty");
            return null;
        }

        int count = 0;
        // Only the 20th most recent play record counts; fewer records give null
        for (UserPlayTime userPlayTime : userPlayTimes) {
            if (++count == 20) {
                return userPlayTime;
            }
        }

        // This line is reached only when there are fewer than 20 records, so count holds how many
        // were found, for example 19.
        LogUtil.infoFormat("getUserPlayTime  count=%d", count);
        return null;
    }
}
