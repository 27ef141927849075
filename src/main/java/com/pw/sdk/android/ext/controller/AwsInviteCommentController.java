/*
 * Wraps an AwsInviteCommentProxy to build, save and time invite-comment alert events, using the
 * first-device-online time in AppStorage as the reference time. The first time that value is
 * missing, updateCreateTime records the current time. Until markChecked is called,
 * updateCreateTime also posts true to the shared liveDataNeedCheck. getAlertEvent passes the
 * stored time to the proxy. migrate runs at most once per process and replaces the local time with
 * an earlier time queried through the proxy. Every method that needs storage returns early with a
 * warning when there is no application context.
 */
package com.pw.sdk.android.ext.controller;

import awsproxy.AwsInviteCommentProxy;

import awsfactory.AwsInviteCommentProxyFactory;

import tasklog.TaskLog;

import awsconfig.AwsInviteConfig;

import appcontext.AppContextHolder;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pw.sdk.android.init.AppStorage;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * AwsInviteComment控制工具。
 */
public class AwsInviteCommentController {

    private static final String TAG = "AwsInviteCommentController";

    public static final LiveDataSetDirect<Boolean> liveDataNeedCheck = new LiveDataSetDirect<>();

    private static boolean sChecked = false;

    /**
     * The first migrate call sets this flag and nothing clears it. Later calls in the same process
     * therefore return at once, even when the first call stopped early for lack of a context.
     */
    private static AtomicBoolean sInMigration = new AtomicBoolean(false);

    private AwsInviteCommentProxy mProxy;

    /**
     * 创建控制工具
     */
    public AwsInviteCommentController() {
        mProxy = AwsInviteCommentProxyFactory.create();
    }

    @Nullable
    private AppStorage getAppStorage() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            TaskLog.warn(TAG + ":getAppStorage() context is null.");
            return null;
        }
        return new AppStorage(context);
    }

    /**
     * 标记已检查，之后更新创建时间时不再通知 liveDataNeedCheck。
     *
     * @see AwsInviteCommentController#updateCreateTime(AwsInviteConfig, long, long)
     */
    public static void markChecked() {
        sChecked = true;
    }

    /**
     * 获取AwsInviteComment事件。
     *
     * @see #markChecked()
     * @param config    配置
     * @param timeStart 开始时间
     * @param timeEnd   结束时间
     * @return 事件，或者获取不到存储时返回null。
     */
    public String getAlertEvent(AwsInviteConfig config, long timeStart, long timeEnd) {
        AppStorage appStorage = getAppStorage();
        if (appStorage == null) {
            TaskLog.warn(TAG + ":getAlertEvent() context is null.");
            return null;
        }
        // When no time has been saved yet, 0 is passed to the proxy unchanged.
        long createTime = appStorage.getFirstDeviceOnlineTime();
        return mProxy.buildAlertEvent(config, timeStart, timeEnd, createTime);
    }

    /**
     * 迁移创建时间。
     *
     * @param config 配置
     */
    public void migrate(AwsInviteConfig config) {
        TaskLog.info("[Migration]" + TAG + ":migrate()");

        if (sInMigration.getAndSet(true)) {
            return;
        }

        AppStorage appStorage = getAppStorage();
        if (appStorage == null) {
            TaskLog.warn("[Migration]" + TAG + ":migrate() context is null.");
            return;
        }
        // 判断是否需要迁移
        boolean needMigrateFirstDeviceOnlineTime = appStorage.isNeedMigrateFirstDeviceOnlineTime();
        TaskLog.warn("[Migration]" + TAG + ":migrate need=" + needMigrateFirstDeviceOnlineTime);
        if (!needMigrateFirstDeviceOnlineTime) {
            // 不需要迁移
            return;
        }
        // 打个标记: 不再需要检查迁移
        appStorage.setNeedMigrateFirstDeviceOnlineTime(false);
        // 1. 查询首次时间
        long firstTime = mProxy.queryFirstDeviceOnlineTime(config);
        long currentFirstTime = appStorage.getFirstDeviceOnlineTime();

        TaskLog.warn("[Migration]" + TAG + ":migrate() firstTime=" + firstTime);
        // 2. 查询到的firstTime和本地FirstTime比较, 本地不存在或更晚时保存firstTime
        if (firstTime > 0 && (currentFirstTime == 0 || firstTime < currentFirstTime)) {
            appStorage.saveFirstDeviceOnlineTime(firstTime);
            TaskLog.warn("[Migration]" + TAG + ":migrate from:" + currentFirstTime + " to:" + firstTime);
        }
    }

    /**
     * 保存配置。
     *
     * @see AwsInviteConfig
     * @param data 事件数据
     */
    public void saveConfig(AwsInviteConfig config, JSONObject data, long timeStart, long timeEnd) {
        mProxy.saveConfig(config, data, timeStart, timeEnd);
    }

    /**
     * 更新提醒时间。
     *
     * @see AwsInviteConfig
     * @param currentTime 当前时间
     */
    public void updateAlertTime(AwsInviteConfig config, String currentTime) {
        mProxy.updateAlertTime(config, currentTime);
    }

    /**
     * 更新创建时间。
     *
     * @see AwsInviteConfig
     */
    public void updateCreateTime(AwsInviteConfig config, long deviceId, long newDeviceId) {
        // 保存创建时间
        AppStorage appStorage = getAppStorage();
        if (appStorage == null) {
            TaskLog.warn(TAG + ":updateCreateTime() context is null.");
            return;
        }
        long time = appStorage.getFirstDeviceOnlineTime();
        // A value of 0 means no time has been stored yet. The current wall-clock milliseconds then
        // become the reference time, and later calls keep that value.
        if (time == 0) {
            time = System.currentTimeMillis();
            appStorage.saveFirstDeviceOnlineTime(time);
            TaskLog.warn(TAG + ":updateCreateTime() time=" + time);
        }
        // A value is posted on every call until markChecked sets sChecked.
        if (!sChecked) {
            // 通知需要检查邀请评论
            liveDataNeedCheck.postValue(true);
        }
    }

}
