/*
 * Records usage and crash events in the local greenDAO database through singleton logger objects,
 * and stamps each row with the app version code and the current user id. Every method except
 * insertCrash hands its work to ThreadExeUtil's SQLite thread and returns at once, while
 * insertCrash writes on the caller's thread. The three playback methods first look up the device
 * id in DataRepoDevices to add its MAC and device parameter. All of them read the session from
 * GreenDaoUtil, so initGreenDao must have run first. Exceptions raised while inserting are logged,
 * not thrown.
 */
package com.pw.sdk.android.ext.saveloader;

import app.log2.AppLog;

import records.AppLoginLogger;
import records.CrashLogger;
import records.InviteUserLogger;
import records.UserPlayDelayLogger;
import records.UserPlayNoImageLogger;
import records.UserPlayTimeLogger;

import android.content.Context;

import app.check.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class PwSqlDataManager {

    /**
     * Version code and user id are read inside the task, so they reflect the moment it runs on the
     * SQLite thread, not the moment of the call.
     */
    public static void insertAppLogin(final Context context) {
        ThreadExeUtil.execSqLiteThread("insertAppLogin", new Runnable() {
            @Override
            public void run() {
                try {
                    AppLoginLogger.getInstance().insert(GreenDaoUtil.getDaoSession(), AppUtils.getAppVersionCode(context), AppClient.getInstance().getUserId());
                } catch (Exception e) {
                    AppLog.error("insertAppLogin has error", e);
                }
            }
        });
    }

    /**
     * Unlike the other inserts this one is synchronous: the row is written, or the failure logged,
     * before the method returns.
     */
    public static void insertCrash(Context context) {
        try {
            AppLog.info("begin insertCrash");
            CrashLogger.getInstance().insert(GreenDaoUtil.getDaoSession(), AppUtils.getAppVersionCode(context), AppClient.getInstance().getUserId());
        } catch (Exception e) {
            AppLog.error("insertCrash has error", e);
        }
    }

    /**
     * operatorType goes to the logger unchanged, and it is declared final so the background task
     * can capture it.
     */
    public static void insertInviteUser(final Context context, final int operatorType) {
        ThreadExeUtil.execSqLiteThread("insertUserPlayTime", new Runnable() {
            @Override
            public void run() {
                try {
                    InviteUserLogger.getInstance().insert(GreenDaoUtil.getDaoSession(), AppUtils.getAppVersionCode(context), AppClient.getInstance().getUserId(), operatorType);
                } catch (Exception e) {
                    AppLog.error("insertInviteUser has error", e);
                }
            }
        });
    }

    public static void insertUserPlayDelay(Context context, int deviceId) {
        ThreadExeUtil.execSqLiteThread("insertUserPlayTime", new Runnable() {
            @Override
            public void run() {
                try {
                    // When no device is found the result is null, and the row is still inserted
                    // with the id and empty MAC and version strings.
                    PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                    String deviceMac = ObjectUtil.isNotNull(device) ? device.getMac() : "";
                    String deviceVersion = ObjectUtil.isNotNull(device) ? device.getDeviceParam() : "";
                    UserPlayDelayLogger.getInstance().insert(GreenDaoUtil.getDaoSession(), AppUtils.getAppVersionCode(context), AppClient.getInstance().getUserId(), deviceId, deviceMac, deviceVersion);
                } catch (Exception e) {
                    AppLog.error("insertUserPlayDelay has error", e);
                }
            }
        });
    }

    /**
     * Same lookup and empty-string fallback as insertUserPlayDelay, but the row goes to the
     * no-image logger.
     */
    public static void insertUserPlayNoImage(Context context, int deviceId) {
        ThreadExeUtil.execSqLiteThread("insertUserPlayTime", new Runnable() {
            @Override
            public void run() {
                try {
                    PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                    String deviceMac = ObjectUtil.isNotNull(device) ? device.getMac() : "";
                    String deviceVersion = ObjectUtil.isNotNull(device) ? device.getDeviceParam() : "";
                    UserPlayNoImageLogger.getInstance().insert(GreenDaoUtil.getDaoSession(), AppUtils.getAppVersionCode(context), AppClient.getInstance().getUserId(), deviceId, deviceMac, deviceVersion);
                } catch (Exception e) {
                    AppLog.error("insertUserPlayNoImage has error", e);
                }
            }
        });
    }

    /**
     * Same lookup and fallback again, but the row goes to the play-time logger.
     */
    public static void insertUserPlayTime(Context context, int deviceId) {
        ThreadExeUtil.execSqLiteThread("insertUserPlayTime", new Runnable() {
            @Override
            public void run() {
                try {
                    PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                    String deviceMac = ObjectUtil.isNotNull(device) ? device.getMac() : "";
                    String deviceVersion = ObjectUtil.isNotNull(device) ? device.getDeviceParam() : "";
                    UserPlayTimeLogger.getInstance().insert(GreenDaoUtil.getDaoSession(), AppUtils.getAppVersionCode(context), AppClient.getInstance().getUserId(), deviceId, deviceMac, deviceVersion);
                } catch (Exception e) {
                    AppLog.error("insertUserPlayTime has error", e);
                }
            }
        });
    }
}
