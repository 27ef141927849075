/*
 * Gives static access to the shared data repositories. The device cache and record repositories
 * are passed on to their own singletons. The alarm picture repository is created and held here:
 * getAlarmPictureRepo builds it lazily under LOCK, and releaseAlarmPictureRepo releases it and
 * clears the field so that the next call builds a new one.
 */
package com.pw.sdk.android.ext.model.datarepo;

import DeviceRepoAccess.DeviceCacheManager;

import android.app.Application;

import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.alarm.source.LocalAlarmPictureSource;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoRecord;
import com.pw.sdk.android.init.AppClient;

public class RepoManager {

    /**
     * One lock guards both the creation and the release of sDataRepoAlarmPicture.
     */
    private static final Object LOCK = new Object();

    public static DeviceCacheManager getDevicesRepo() {

        return DeviceCacheManager.getInstance();
    }

    public static void releaseDevicesRepo() {

        DeviceCacheManager.release();
    }


    public static DataRepoRecord getRecordRepo() {

        return DataRepoRecord.getInstance();
    }

    public static void clearRecordRepo() {

        DataRepoRecord.clearInstance();
    }


    private volatile static DataRepoAlarmPicture sDataRepoAlarmPicture;

    public static DataRepoAlarmPicture getAlarmPictureRepo(Application context) {

        if (sDataRepoAlarmPicture == null) {

            synchronized (LOCK) {

                if (sDataRepoAlarmPicture == null) {

                    // The user name is read only when the repository is created; a later change in
                    // user name takes effect only after releaseAlarmPictureRepo.
                    final String userName = AppClient.getInstance().getUserName();
                    sDataRepoAlarmPicture = new DataRepoAlarmPicture(new LocalAlarmPictureSource(context, userName));
                }
            }
        }

        return sDataRepoAlarmPicture;
    }

    public static void releaseAlarmPictureRepo() {

        if (sDataRepoAlarmPicture != null) {
            synchronized (LOCK) {
                if (sDataRepoAlarmPicture != null) {
                    // release runs before the field is cleared, under the same lock that creation
                    // uses.
                    sDataRepoAlarmPicture.release();
                    sDataRepoAlarmPicture = null;
                }
            }
        }
    }
}
