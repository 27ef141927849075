/*
 * Decides app, invite and comment prompts by combining an AppInviteCommentService singleton with
 * an AppStorage built from the application context. The first device online time lives in
 * AppStorage. updateCreateTime stamps it when none is stored, migrate may replace it with an
 * earlier time read through the service, and getAlertEvent passes it to the service with the
 * device count and the current time. The static sChecked and liveDataNeedCheck let observers learn
 * that a check is pending until markChecked is called. Config saves and alert time updates go
 * straight to the service.
 */
package com.pw.sdk.android.controller;

import app.invite.stats.AppInviteCommentServiceImpl;
import app.dao.DaoSession;
import app.log.LogUtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pw.sdk.android.storage.AppStorage;
import com.pw.sqlite.service.AppInviteCommentService;
import com.un.componentax.utils.AppContext;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 应用、邀请、评论提示业务管理。
 */
public class AwsInviteCommentController {

    private static final String TAG = "AwsInviteCommentController";

    /**
     * updateCreateTime posts true here while sChecked is false; the field is shared by all
     * instances.
     */
    public static final LiveDataSetDirect<Boolean> liveDataNeedCheck = new LiveDataSetDirect<>();
    /**
     * Once markChecked sets this, it stays true, so updateCreateTime stops posting.
     */
    private static boolean sChecked;
    private AppInviteCommentService mProxy;
    /**
     * getAndSet lets only the first migrate call for the life of the class run its body, even when
     * that call finds no context.
     */
    private static AtomicBoolean sInMigration = new AtomicBoolean(false);

    public AwsInviteCommentController() {
        mProxy = AppInviteCommentServiceImpl.getInstance();
    }

    @Nullable
    private AppStorage getAppStorage() {
        // A new AppStorage is built on each call. It is null when no application context is
        // available, and callers then skip their work.
        Context context = AppContext.getAppContext();
        if (context == null) {
            LogUtil.info(TAG + ":getAppStorage() context is null.");
            return null;
        }
        return new AppStorage(context);
    }

    public static void markChecked() {
        sChecked = true;
    }

    /**
     * Returns null when no storage is available; otherwise it returns the service's result.
     */
    public String getAlertEvent(DaoSession daoSession, long currentTime, long deviceCount) {
        String ret = null;
        AppStorage appStorage = getAppStorage();
        if (appStorage == null) {
            LogUtil.info(TAG + ":getAlertEvent() context is null.");
        } else {
            long firstCreateTime = appStorage.getFirstDeviceOnlineTime();
            ret = mProxy.getAlertEvent(daoSession, currentTime, deviceCount, firstCreateTime);
        }
        return ret;
    }

    /**
     * 从数据库迁移首次设备在线时间到SP中。
     * 若远程时间大于{@code 0}，且本地为{@code 0}或远程时间更早，则使用远程数据。
     *
     * @param daoSession 数据库
     */
    public void migrate(DaoSession daoSession) {
        LogUtil.debug("[Migration]" + TAG + ":migrate()");
        if (!sInMigration.getAndSet(true)) {
            AppStorage appStorage = getAppStorage();
            if (appStorage == null) {
                LogUtil.info("[Migration]" + TAG + ":migrate() context is null.");
            } else {
                boolean need = appStorage.isNeedMigrateFirstDeviceOnlineTime();
                LogUtil.info("[Migration]" + TAG + ":migrate need=" + need);
                if (need) {
                    // The flag is cleared before reading, so the migration is not retried even
                    // when no time is copied.
                    appStorage.setNeedMigrateFirstDeviceOnlineTime(false);
                    long remoteFirstCreateTime = mProxy.getFirstCreateTime(daoSession);
                    long localFirstCreateTime = appStorage.getFirstDeviceOnlineTime();
                    LogUtil.info("[Migration]" + TAG + ":migrate() firstTime=" + remoteFirstCreateTime);
                    // For example, remote 1000 with local 0 saves 1000; remote 1000 with local 900
                    // keeps 900; remote 0 is ignored.
                    if (remoteFirstCreateTime > 0 && (localFirstCreateTime == 0 || remoteFirstCreateTime < localFirstCreateTime)) {
                        appStorage.saveFirstDeviceOnlineTime(remoteFirstCreateTime);
                        LogUtil.info("[Migration]" + TAG + ":migrate from:" + localFirstCreateTime + " to:" + remoteFirstCreateTime);
                    }
                }
            }
        }
    }

    public void saveConfig(DaoSession daoSession, JSONObject jsonRemoteArray, long deviceCount, long addBubbleCount) {
        mProxy.saveConfig(daoSession, jsonRemoteArray, deviceCount, addBubbleCount);
    }

    public void updateAlertTime(DaoSession daoSession, String getAlart) {
        mProxy.updateAlertTime(daoSession, getAlart);
    }

    /**
     * The current time is stamped only when the stored value is 0, so repeated calls keep the
     * earliest time.
     */
    public void updateCreateTime(DaoSession daoSession, long oldCount, long newCount) {
        // 标记首次创建时间
        AppStorage appStorage = getAppStorage();
        if (appStorage == null) {
            LogUtil.info(TAG + ":updateCreateTime() context is null.");
            // Without storage this returns before the check notification is posted.
            return;
        } else {
            long firstCreateTime = appStorage.getFirstDeviceOnlineTime();
            if (firstCreateTime == 0L) {
                long now = System.currentTimeMillis();
                appStorage.saveFirstDeviceOnlineTime(now);
                LogUtil.info(TAG + ":updateCreateTime() time=" + now);
            }
        }
        // 尚未检查时通知需要检查
        if (!sChecked) {
            liveDataNeedCheck.postValue(true);
        }
    }
}
