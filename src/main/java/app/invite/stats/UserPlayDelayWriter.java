/*
 * Appends one play-delay event for a user, version and device through a shared singleton. The
 * checker counts these rows when deciding whether the rating prompt is allowed.
 */
package app.invite.stats;

import com.pw.sqlite.service.UserPlayDelayService;

import app.dao.DaoSession;
import app.entity.UserPlayDelay;
import app.log.LogUtil;

public class UserPlayDelayWriter implements UserPlayDelayService {
    /**
     * Lazily created shared instance under double-checked locking. release clears it so that the
     * next getInstance call builds another.
     */
    public static volatile UserPlayDelayWriter instance;

    public static void release() {
        if (instance != null) {
            synchronized (UserPlayDelayWriter.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static UserPlayDelayWriter getInstance() {
        if (instance == null) {
            synchronized (UserPlayDelayWriter.class) {
                if (instance == null) {
                    instance = new UserPlayDelayWriter();
                }
            }
        }

        return instance;
    }

    /**
     * Every call adds a new row stamped with the current time. Rows newer than the user's 20th
     * newest play record count against the prompt, and more than one blocks it. Exceptions are
     * logged and dropped.
     */
    public void insertUserPlayDelay(DaoSession daoSession,
                                    long versionCode, long userId,
                                    long deviceId, String deviceMac,
                                    String deviceType) {
        try {
            if (daoSession == null) {
                LogUtil.info("daoSession is null");
                return;
            }

            UserPlayDelay playDelay = new UserPlayDelay();
            playDelay.setCreateTime(System.currentTimeMillis());
            playDelay.setDeviceId(deviceId);
            playDelay.setDeviceMac(deviceMac);
            playDelay.setDeviceType(deviceType);
            playDelay.setUserId(userId);
            playDelay.setVersionCode(versionCode);
            daoSession.insert(playDelay);
        } catch (Exception ex) {
            LogUtil.errorWithTrace("insert UserPlayDelay has error," +
                    "detail error=" + ex, ex);
        }
    }
}
