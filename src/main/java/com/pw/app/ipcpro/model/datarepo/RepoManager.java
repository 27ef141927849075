/*
 * Gives static access to the app's data repositories. The alarm picture repository is created and
 * cached here with double-checked locking on a private lock, while the device and record
 * repositories come from their own singletons. The alarm picture repository is built for the user
 * name read when it is created, and it keeps that user until releaseAlarmPictureRepo clears it.
 */
package com.pw.app.ipcpro.model.datarepo;

import android.app.Application;

import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.alarm.source.LocalAlarmPictureSource;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoRecord;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;

public class RepoManager {
    private static final Object LOCK = new Object();
    private static volatile DataRepoAlarmPicture sDataRepoAlarmPicture;

    public static void clearRecordRepo() {
        DataRepoRecord.clearInstance();
    }

    public static DataRepoAlarmPicture getAlarmPictureRepo(Application app) {
        if (sDataRepoAlarmPicture == null) {
            synchronized (LOCK) {
                if (sDataRepoAlarmPicture == null) {
                    // The user name and app are used only on first creation. Later calls, even
                    // with a different Application, return the cached instance unchanged.
                    String userName = AppClient.getInstance().getUserName();
                    sDataRepoAlarmPicture = new DataRepoAlarmPicture(new LocalAlarmPictureSource(app, userName));
                }
            }
        }
        return sDataRepoAlarmPicture;
    }

    public static DataRepoDevice getDevicesRepo() {
        return DataRepoDevice.getInstance();
    }

    public static DataRepoRecord getRecordRepo() {
        return DataRepoRecord.getInstance();
    }

    public static void releaseAlarmPictureRepo() {
        if (sDataRepoAlarmPicture != null) {
            synchronized (LOCK) {
                if (sDataRepoAlarmPicture != null) {
                    // release runs under the lock before the field is cleared, so a
                    // getAlarmPictureRepo call that reaches the lock afterwards builds a new
                    // instance.
                    sDataRepoAlarmPicture.release();
                    sDataRepoAlarmPicture = null;
                }
            }
        }
    }

    public static void releaseDevicesRepo() {
        // Device repository clearing is delegated to DataRepoDevice; nothing here calls release on
        // it.
        DataRepoDevice.clearInstance();
    }
}
