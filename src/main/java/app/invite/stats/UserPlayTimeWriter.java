/*
 * Appends one play record for a user, version and device through a shared singleton. The rating
 * check needs at least 20 of these rows inside TIME_WINDOW_MS before it can allow the prompt.
 */
package app.invite.stats;

import com.pw.sqlite.service.UserPlayTimeService;

import app.dao.DaoSession;
import app.entity.UserPlayTime;
import app.log.LogUtil;

public class UserPlayTimeWriter implements UserPlayTimeService {
    /**
     * Lazily created shared instance. It is volatile for the double-checked locking in getInstance
     * and is cleared by release.
     */
    public static volatile UserPlayTimeWriter instance;

    public static void release() {
        if (instance != null) {
            synchronized (UserPlayTimeWriter.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static UserPlayTimeWriter getInstance() {
        if (instance == null) {
            synchronized (UserPlayTimeWriter.class) {
                if (instance == null) {
                    instance = new UserPlayTimeWriter();
                }
            }
        }

        return instance;
    }

    /**
     * Each call adds a new row with the current time. The 20th newest such row sets the start of
     * the window in which delays and missing images are counted. Errors are logged and swallowed.
     */
    public void insertUserPlayTime(DaoSession daoSession,
                                   long versionCode, long userId,
                                   long deviceId, String deviceMac,
                                   String deviceType) {
        try {
            if (daoSession == null) {
                LogUtil.info("daoSession is null");
                return;
            }

            UserPlayTime playTime = new UserPlayTime();
            playTime.setCreateTime(System.currentTimeMillis());
            playTime.setDeviceId(deviceId);
            playTime.setDeviceMac(deviceMac);
            playTime.setDeviceType(deviceType);
            playTime.setUserId(userId);
            playTime.setVersionCode(versionCode);
            daoSession.insert(playTime);
        } catch (Exception ex) {
            LogUtil.errorWithTrace("insert userPlayTime has error," +
                    "detail error=" + ex, ex);
        }
    }
}
