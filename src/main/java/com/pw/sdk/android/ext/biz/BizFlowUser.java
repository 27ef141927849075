/*
 * Tears down the signed-in session in one fixed sequence. Playback is stopped first, then each
 * data repository is cleared; in cloud mode the group data is saved and the push token
 * unregistered. After that the SDK is marked uninitialized and the static caches are emptied, and
 * only then is the SDK user logged out, the database thread pool cleared and the session released.
 * Local mode is read once at the start and decides whether the group save and push-token steps
 * run.
 */
package com.pw.sdk.android.ext.biz;

import app.log2.AppLog;

import tasklog.TaskLog;

import cache.ImageCache;
import cache.ListCache;
import cache.ConfigCache;
import cache.DeviceCache;
import cache.MessageCache;
import cache.AlarmCache;
import cache.UserCache;

import sessioncache.SessionCache;

import android.content.Context;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.admobile.DataRepoAdRefresh;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.thread.SqliteDbThreadPool;

public class BizFlowUser {
    private static final String TAG = "BizFlowUser";

    public static void logout(Context context) {
        boolean local = PwSdk.PwModuleSystem.isLocalMode();
        AppLog.info("[BizFlowUser]logout begin, islocal=[" + local + "].");
        // Playback goes first, ahead of every repository clear below; stop, destroy and release
        // run in that order on the one shared play manager.
        PwPlayManager.getInstance().stopAllStream();
        PwPlayManager.getInstance().destroyAllPlayer();
        PwPlayManager.getInstance().release();
        DataRepoLastLogin.getInstance().cancelAutoLogin(context);
        DataRepoClientInfo.clearInstance();
        DataRepoDeviceTimeScale.clearInstance();
        // Device events are unregistered on the live instance before
        // DataRepoDeviceBase.clearInstance drops it; reversing the two would call getInstance
        // after the clear.
        DataRepoDeviceBase.getInstance().unregisterDevicesEvent();
        DataRepoDevices.clearInstance();
        DataRepoDeviceBase.clearInstance();
        DataRepoCloudPurchases.clearInstance();
        DataRepoAlarm.clearInstance();
        DataRepoMessageList.clearInstance();
        DataRepoAdRefresh.clearInstance();
        DataRepoDeviceUpgrade.clearInstance();
        // Group data is written out with the context before its instance is cleared, and only
        // outside local mode.
        if (!local) {
            DataRepoGroup.getInstance().save(context);
            DataRepoGroup.clearInstance();
        }

        RepoManager.releaseAlarmPictureRepo();
        RepoManager.clearRecordRepo();

        if (!local) {
            TaskLog.log("[BizFlowUser]begin unregisterPushToken");
            // A failed unregister is retried once; a second failure is only logged and logout
            // carries on.
            if(!PwSdk.PwModuleUser.unregisterPushToken()){
                TaskLog.log("[BizFlowUser]unregisterPushToken failed");
                if(!PwSdk.PwModuleUser.unregisterPushToken()){
                    TaskLog.log("[BizFlowUser]unregisterPushToken failed in retry");
                }
            }
        }

        AppLog.info("[BizFlowUser]logout PwSdk.PwModuleSystem.setUnInitedStatus");
        // The stored device-update invite flag is reset to false here so it does not carry over to
        // the next login.
        BizSpConfig.setDeviceUpdateInviteShow(context,false);
        PwSdk.PwModuleSystem.setUnInitStatus();

        BizSpPwSdk.PwModuleBind.clearLocalTime();

        ImageCache.clear();
        ListCache.clear();
        ConfigCache.clear();
        DeviceCache.clear();
        MessageCache.clear();
        AlarmCache.clear();
        UserCache.clear();
        PwSdkManager.getInstance().clearCacheForLogout();
        DeviceManager.userLogout();
        // The SDK user logout comes after every repository and cache above has been cleared; the
        // thread pool and session are released only after it.
        PwSdk.PwModuleUser.logout();
        SqliteDbThreadPool.clearThreadPool();
        SessionCache.release();
        AppLog.info("[BizFlowUser]logout end.");
    }
}
