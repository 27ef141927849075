/*
 * Appends one missing-image play event for a user, version and device through a shared singleton.
 * canShowInviteRating allows the prompt only when at most one such row is newer than the user's
 * 20th newest play record.
 */
package app.invite.stats;

import com.pw.sqlite.service.UserPlayNoImageService;

import app.dao.DaoSession;
import app.entity.UserPlayNoImage;
import app.log.LogUtil;

public class UserPlayNoImageWriter implements UserPlayNoImageService {
    /**
     * Shared instance created lazily with double-checked locking and dropped by release.
     */
    public static volatile UserPlayNoImageWriter instance;

    public static void release() {
        if (instance != null) {
            synchronized (UserPlayNoImageWriter.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static UserPlayNoImageWriter getInstance() {
        if (instance == null) {
            synchronized (UserPlayNoImageWriter.class) {
                if (instance == null) {
                    instance = new UserPlayNoImageWriter();
                }
            }
        }

        return instance;
    }

    /**
     * Each call inserts a fresh row stamped with System.currentTimeMillis, which is the field the
     * checker's time filter compares. A null session returns early, and any exception is logged
     * instead of thrown.
     */
    public void insertUserPlayNoImage(DaoSession daoSession,
                                      long versionCode, long userId,
                                      long deviceId, String deviceMac,
                                      String deviceType) {
        try {
            if (daoSession == null) {
                LogUtil.info("daoSession is null");
                return;
            }

            UserPlayNoImage playNoImage = new UserPlayNoImage();
            playNoImage.setCreateTime(System.currentTimeMillis());
            playNoImage.setDeviceId(deviceId);
            playNoImage.setDeviceMac(deviceMac);
            playNoImage.setDeviceType(deviceType);
            playNoImage.setUserId(userId);
            playNoImage.setVersionCode(versionCode);
            daoSession.insert(playNoImage);
        } catch (Exception ex) {
            LogUtil.errorWithTrace("insert userPlayNoImage has error," +
                    "detail error=" + ex, ex);
        }
    }
}
