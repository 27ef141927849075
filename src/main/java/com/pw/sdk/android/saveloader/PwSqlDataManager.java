/*
 * Records usage statistics in a local database: app login, crash, user invite, play delay, black
 * screen and play time. Each entry goes through a writer singleton, which gets the DAO session
 * from DatabaseHolder, the app version code and the current user id from AppClient. Every method
 * except insertCrash hands its work to ThreadExecUtil.executeNamed, so the write happens inside
 * that task rather than in the call. The three play methods also look up the device by id, and use
 * empty mac and model strings when the device is not found. Any exception is logged and swallowed,
 * so no caller ever sees a failure.
 */
package com.pw.sdk.android.saveloader;

import app.log2.Logger3;

import app.device.AppUtils;
import app.device.DatabaseHolder;

import threading.ThreadExecUtil;

import app.invite.stats.AppCrashServiceImpl;
import app.invite.stats.AppLoginWriter;
import app.invite.stats.AppUserInviteWriter;
import app.invite.stats.UserPlayDelayWriter;
import app.invite.stats.UserPlayNoImageWriter;
import app.invite.stats.UserPlayTimeWriter;

import app.check.ObjectUtil;

import android.content.Context;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

/**
 * 数据库
 **/
public class PwSqlDataManager {

    //app启动 数据统计
    public static void insertAppLogin(Context context) {
        // The whole write, including the version and user-id lookups, happens inside the task. A
        // failure there only produces a log line.
        ThreadExecUtil.executeNamed("insertAppLogin", new Runnable() {
            @Override
            public void run() {
                try {
                    AppLoginWriter.getInstance().insertAppLogin(DatabaseHolder.getDaoSession(),
                            AppUtils.getVersionCode(context), AppClient.getInstance().getUserId());
                } catch (Exception e) {
                    Logger3.error("insertAppLogin has error", e);
                }
            }
        });
    }

    /**
     * Unlike the other methods, this one does not go through ThreadExecUtil. The save runs on the
     * caller's thread and finishes before the method returns.
     */
    public static void insertCrash(Context context) {
        try {
            Logger3.info("begin insertCrash");
            AppCrashServiceImpl.getInstance().saveCrash(DatabaseHolder.getDaoSession(),
                    AppUtils.getVersionCode(context), AppClient.getInstance().getUserId());
        } catch (Exception e) {
            Logger3.error("insertCrash has error", e);
        }
    }

    //邀请用户 数据统计
    public static void insertInviteUser(Context context, int operatorType) {
        // operatorType is passed to the writer unchanged. Nothing here checks its range.
        ThreadExecUtil.executeNamed("insertUserPlayTime", new Runnable() {
            @Override
            public void run() {
                try {
                    AppUserInviteWriter.getInstance().insertAppUserInvite(DatabaseHolder.getDaoSession(),
                            AppUtils.getVersionCode(context), AppClient.getInstance().getUserId(),
                            operatorType);
                } catch (Exception e) {
                    Logger3.error("insertInviteUser has error", e);
                }
            }
        });
    }

    //播放延迟 数据统计
    public static void insertUserPlayDelay(Context context, int deviceId) {
        ThreadExecUtil.executeNamed("insertUserPlayTime", new Runnable() {
            @Override
            public void run() {
                try {
                    // The device is looked up inside the task, so the repository is read when the
                    // task runs, not when the method is called.
                    PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
                    // Defaults to an empty string, so an unknown deviceId still produces a row,
                    // with blank mac and model fields.
                    String macId ="";
                    if(ObjectUtil.isNotNull(device)){
                        macId = device.getMac();
                    }
                    String deviceModel = "";
                    if(ObjectUtil.isNotNull(device)){
                        deviceModel = device.getDeviceParam();
                    }
                    // deviceId is stored as given, even when the lookup found no device.
                    UserPlayDelayWriter.getInstance().insertUserPlayDelay(DatabaseHolder.getDaoSession(),
                            AppUtils.getVersionCode(context), AppClient.getInstance().getUserId(),
                            deviceId, macId, deviceModel);
                } catch (Exception e) {
                    Logger3.error("insertUserPlayDelay has error", e);
                }
            }
        });
    }

    //黑屏 数据统计
    public static void insertUserPlayNoImage(Context context, int deviceId) {
        ThreadExecUtil.executeNamed("insertUserPlayTime", new Runnable() {
            @Override
            public void run() {
                try {
                    // Same device lookup and empty-string defaults as insertUserPlayDelay; only
                    // the writer differs.
                    PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
                    String macId ="";
                    if(ObjectUtil.isNotNull(device)){
                        macId = device.getMac();
                    }
                    String deviceModel = "";
                    if(ObjectUtil.isNotNull(device)){
                        deviceModel = device.getDeviceParam();
                    }
                    UserPlayNoImageWriter.getInstance().insertUserPlayNoImage(DatabaseHolder.getDaoSession(),
                            AppUtils.getVersionCode(context), AppClient.getInstance().getUserId(),
                            deviceId, macId, deviceModel);
                } catch (Exception e) {
                    Logger3.error("insertUserPlayNoImage has error", e);
                }
            }
        });
    }

    //播放时长 数据统计
    public static void insertUserPlayTime(Context context, int deviceId) {
        ThreadExecUtil.executeNamed("insertUserPlayTime", new Runnable() {
            @Override
            public void run() {
                try {
                    // Same lookup and defaults as the other play statistics. The row goes to
                    // UserPlayTimeWriter.
                    PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
                    String macId ="";
                    if(ObjectUtil.isNotNull(device)){
                        macId = device.getMac();
                    }
                    String deviceModel = "";
                    if(ObjectUtil.isNotNull(device)){
                        deviceModel = device.getDeviceParam();
                    }
                    UserPlayTimeWriter.getInstance().insertUserPlayTime(DatabaseHolder.getDaoSession(),
                            AppUtils.getVersionCode(context), AppClient.getInstance().getUserId(),
                            deviceId, macId, deviceModel);
                } catch (Exception e) {
                    Logger3.error("insertUserPlayTime has error", e);
                }
            }
        });
    }


}
