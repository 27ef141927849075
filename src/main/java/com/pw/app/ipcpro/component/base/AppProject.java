/*
 * Sets up the process-wide application object. onCreate first stores the context and reads global
 * configuration, then initialises the SDK, crash handling, logging, launch routes, key-value
 * storage, notification channels, storage migration, the device id, the database, Umeng and
 * statistics, in that order. It also installs activity lifecycle callbacks that maintain the
 * static counters, the current activity and the running flag, which the static getters expose to
 * the rest of the app. The same callbacks force a cold start through ActivityOpenSelect. A process
 * lifecycle observer logs foreground time, and the memory callbacks release the Glide image cache
 * according to the trim level.
 */
package com.pw.app.ipcpro.component.base;

import app.log.LogUtil;

import app.log2.Logger3;

import app.device.DatabaseHolder;
import app.device.LogInitializer;

import app.resource.ResourceUtils;

import notify.NotificationChannels;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.calviza.lib_common_base.base.model.ctl.CtlLogcat;
import com.pw.app.ipcpro.biz.CrashReportHelper;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.common.ActivityPushHelper;
import com.pw.app.ipcpro.component.launcher.Goto4gMallLauncher;
import com.pw.app.ipcpro.component.launcher.GotoAbilityMallLauncher;
import com.pw.app.ipcpro.component.launcher.GotoBuyCloudOrderLauncher;
import com.pw.app.ipcpro.component.launcher.GotoMatchTwoLensLauncher;
import com.pw.app.ipcpro.component.launcher.GotoNewMallLauncher;
import com.pw.app.ipcpro.component.launcher.GotoOldMallLauncher;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.utils.CbLoggerAdapter;
import com.pw.app.ipcpro.utils.CrashHandler;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.migration.BizMigration;
import com.pw.sdk.android.biz.migration.MigrationHelper;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.statistic.StatisticReporterAbs;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.trackingevent.BigDataEventReporter;
import com.pw.sdk.android.trackingevent.TrackingEventManager;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.app.AppBase;
import com.un.componentax.utils.AppContext;

import app.launcher.LauncherRegistry;
import app.options.ScanOptions.Builder;
import app.device.DeviceIdentifier;
import app.playback.event.AppInit;
import app.playlog.PlayLogReporter;
import app.storage.MmkvUtil;
import app.umeng.UmengUtil;
import storage.migration.StorageMigrationHelper;
import app.country.StoragePathUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public class AppProject extends AppBase {
    private static final String TAG = "AppProject";

    // APP 启动标志
    private boolean mAppLaunched = false;
    /**
     * Tag used by the Log.i build line and passed to LogInitializer in onCreate, so both write
     * under the same tag; getLogTag exposes it to other classes.
     */
    private static final String LOG_TAG = "PwLog";

    public static String getLogTag() {
        return LOG_TAG;
    }

    // APP 运行标志
    private static boolean isAppRunning;
    /**
     * Application context stored at the start of onCreate and null until then, which matters for
     * getContext callers and for initGlobalConfig, which reads it.
     */
    private static Context context;
    /**
     * Held weakly so this static does not keep a screen alive. It is replaced on each qualifying
     * resume and is never cleared on pause or destroy, so get() can return a screen that is no
     * longer in front until that screen is collected.
     */
    private static WeakReference<Activity> sCurrActivity;
    /**
     * Created-minus-destroyed count of all activities, including ones the launch redirect finishes
     * right after creation. Their onActivityDestroyed call balances the increment.
     */
    private static int activityCount;
    /**
     * Started-minus-stopped count, so it is above zero while at least one activity is started.
     */
    private static int foregroundActivityCount;

    public static Context getContext() {
        return context;
    }

    /**
     * 返回当前 Activity，null 表示没有有效 Activity
     */
    @Nullable
    public static Activity getCurrActivity() {
        // Returns null in two cases: no ActivityBase screen has resumed yet, or the last one has
        // already been garbage collected.
        return sCurrActivity == null ? null : sCurrActivity.get();
    }

    public static boolean isAppRunning() {
        return isAppRunning;
    }

    public static boolean haveActivity() {
        return activityCount > 0;
    }

    public static boolean haveForegroundActivity() {
        return foregroundActivityCount > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        long createTick = System.currentTimeMillis();
        Log.i(LOG_TAG, "[BUILDING]Version=[ipc360HomeOthermarket_Release_8.12.0.6]");
        // Assigned before initGlobalConfig runs on the next lines, because that method reads this
        // static field rather than a parameter.
        context = getApplicationContext();
        AppContext.setAppContext(context);
        initGlobalConfig();

        // Pw SDK 初始化
        PwSdkManager.getInstance().init(this, null);
        G1Storage.getInstance().setContext(context);
        // bug 上报
        CrashHandler crashHandler = new CrashHandler();
        //设置未捕获异常处理类
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        //异常捕获
        Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
        CrashReportHelper.initCrashReport(this);
        initBugReporter();
        // 日志初始化
        LogInitializer.initLogger(LOG_TAG, false, StoragePathUtil.getXlogDir(this));
        // 记录日志
        CtlLogcat.getInstance().start(this);
        // Logged only after LogInitializer and CtlLogcat have run, so this line goes through the
        // configured logger. createTick is the wall-clock time taken at the start of onCreate.
        Logger3.debugFormat("[BUILDING]Version=[ipc360HomeOthermarket_Release_8.12.0.6],create time=[%d]",
                createTick);

        // From Android 9, processes of one app may not share a WebView data directory. The main
        // process, whose name equals the package name, keeps the default, and any other process
        // uses its own process name as the suffix. This call must happen before that process
        // creates any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // 应用启动跳转注册
        registerContextLauncher();
        ToastUtils.showDefaultNotice();

        MmkvUtil.init(this);

        // SDK 日志打开
        PwSdk.PwModuleSystem.showSdkLog(true, new CbLoggerAdapter());
        // 是否打开拼图功能
        PwSdk.PwModuleMedia.setMontageEnabled(ResourceUtils.readBoolean(this, R.bool.support_fisheye_3d));

        createNotifyChannel();

        // 监听应用打开
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                LogUtil.infoFormat("[AppProject][Lifecycle]%s:onActivityCreated", activity.getClass().getSimpleName());
                // Every created activity is counted before the redirect below may finish it; the
                // matching decrement is in onActivityDestroyed.
                ++activityCount;
                // Until the entry screen has been created, each new ActivityBase screen is
                // checked. ActivityOpenSelect marks the launch as done. ActivityPushHelper is let
                // through without marking it, so the next screen is still checked. Any other
                // ActivityBase screen is finished and replaced by ActivityOpenSelect. Activities
                // that do not extend ActivityBase are never redirected.
                if(!mAppLaunched && activity instanceof ActivityBase) {
                    if(activity instanceof ActivityOpenSelect) {
                        mAppLaunched = true;
                        LogUtil.info("[AppProject][Lifecycle]onActivityCreated ActivityOpenSelect, activity=" + activity);
                    } else if(activity instanceof ActivityPushHelper) {
                        LogUtil.info("[AppProject][Lifecycle]onActivityCreated ActivityPushHelper, activity=" + activity);
                    } else {
                        Intent intent = new Intent(activity, ActivityOpenSelect.class);
                        // NEW_TASK together with CLEAR_TASK clears the current task, so back
                        // navigation cannot return to the screen being finished here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                        LogUtil.info("[AppProject][Lifecycle]onActivityCreated to ActivityOpenSelect, activity=" + activity);
                    }
                }
                // Only ActivityMain sets the running flag; other screens, including
                // ActivityOpenSelect, leave it unchanged.
                if(activity instanceof ActivityMain) {
                    isAppRunning = true;
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                Logger3.debugFormat("[AppProject][Lifecycle]%s:onActivityStarted", activity.getClass().getSimpleName());
                // Paired with the decrement in onActivityStopped, so haveForegroundActivity
                // reflects started screens only.
                ++foregroundActivityCount;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Logger3.debugFormat("[AppProject][Lifecycle]%s:onActivityResumed", activity.getClass().getSimpleName());
                // Push helper screens are skipped, so getCurrActivity keeps pointing at the last
                // regular ActivityBase screen that resumed.
                if(activity instanceof ActivityBase && !(activity instanceof ActivityPushHelper)) {
                    sCurrActivity = new WeakReference<Activity>(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Logger3.debugFormat("[AppProject][Lifecycle]%s:onActivityPaused", activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                Logger3.debugFormat("[AppProject][Lifecycle]%s:onActivityStopped", activity.getClass().getSimpleName());
                --foregroundActivityCount;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                Logger3.debugFormat("[AppProject][Lifecycle]%s:onActivityDestroyed", activity.getClass().getSimpleName());
                // Finished redirected screens also pass through here, which brings the count back
                // to what it was before their creation.
                --activityCount;
                if(activity instanceof ActivityMain) {
                    isAppRunning = false;
                }
            }
        });

        // The process lifecycle reports on the app as a whole: onStart runs when the first
        // activity starts and onStop when the last one stops. This observer therefore logs
        // foreground and background switches, not individual screens.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            // Both ticks use elapsedRealtime, which keeps counting during deep sleep and does not
            // change when the user sets the wall clock.
            private long startupTick = 0;
            private long lastForegroundTick = 0;

            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                // Taken once, when the process lifecycle is created, so every later onStop
                // measures startupElapsed from this same point.
                startupTick = SystemClock.elapsedRealtime();
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                // Reset on each return to the foreground, so elapsed in onStop covers only the
                // latest foreground period.
                lastForegroundTick = SystemClock.elapsedRealtime();
                LogUtil.info("[Lifecycle]AppProject onStart: app enter foreground");
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                long nowTick = SystemClock.elapsedRealtime();
                long startupElapsed = nowTick - startupTick;
                // Integer division drops the fraction. For example, 2,500 ms since the last
                // onStart logs elapsed=2s, and 999 ms logs 0s.
                long elapsed = nowTick - lastForegroundTick;
                LogUtil.info("[Lifecycle]AppProject onStop: app enter background, startupElapsed="
                        + startupElapsed / 1000 + "s, elapsed=" + elapsed / 1000 + "s");
                DefaultLifecycleObserver.super.onStop(owner);
            }
        });

        // check for migration
        BizMigration.checkMigration(this, new ArrayList<MigrationHelper>() {{
            // The migration list has this single storage helper. The check runs before the device
            // id, database and statistics setup that follow.
            add(new StorageMigrationHelper(AppProject.this));
        }});

        // caid
        initCaid();
        DatabaseHolder.initDatabase(this);
        // umeng
        initUmeng();
        // 数据统计上报
        initStatistic(this);
        Logger3.debug("onCreate: currentTime="+System.currentTimeMillis());
    }

    private static void setStrictMode() {
    }

    private void initBugReporter() {
    }

    // 注册应用启动
    private void registerContextLauncher() {
        // Each LaunchKey is bound to one launcher object. These six bindings are made early in
        // onCreate, before the activity callbacks are installed, so they already exist when the
        // first screen is created.
        LauncherRegistry.register(LaunchKey.Launch4gMall, new Goto4gMallLauncher());
        LauncherRegistry.register(LaunchKey.LaunchBuyCloudOrder, new GotoBuyCloudOrderLauncher());
        LauncherRegistry.register(LaunchKey.LaunchMatchTwoLens, new GotoMatchTwoLensLauncher());
        LauncherRegistry.register(LaunchKey.LaunchOldMall, new GotoOldMallLauncher());
        LauncherRegistry.register(LaunchKey.LaunchNewMall, new GotoNewMallLauncher());
        LauncherRegistry.register(LaunchKey.LaunchAbilityMall, new GotoAbilityMallLauncher());
    }

    private void initUmeng() {
        // This local variable hides the static context field; both refer to the application
        // context here.
        Context context = getApplicationContext();
        UmengUtil.preInit(context, "YOUR_UMENG_APP_KEY", "othermarket");

        // preInit runs on every start, but the full init waits for the privacy policy flag stored
        // in BizSpConfig. While the flag is false, only preInit has run.
        if(BizSpConfig.getPrivacyPolicy(context)) {
            UmengUtil.init(context, "YOUR_UMENG_APP_KEY", "othermarket", "");
        }
    }

    private void initCaid() {
        // The id is created once and then read back from AppStorage on every later start.
        AppStorage storage = new AppStorage(this);
        String caid = storage.getCustomAndroidDeviceId();
        // TextUtils.isEmpty treats null and an empty string alike, so a missing stored value and
        // an empty one both lead to a new id.
        if(TextUtils.isEmpty(caid)) {
            //生成caid
            int uid = UUID.randomUUID().hashCode();
            long time = System.currentTimeMillis();
            caid = DeviceIdentifier.generateId(time, uid);
            storage.saveCustomAndroidDeviceId(caid);
        }
        LogUtil.info("[PwLog]initCaid: caid=" + caid);
    }

    /**
     * 初始化数据统计上报
     */
    private void initStatistic(Application application) {
        // The reporter is registered under the event key it returns itself, so PwStatisticManager
        // can route that event to this reporter.
        StatisticReporterAbs reporter = new PlayLogReporter(application);
        PwStatisticManager.getInstance().registerEvent(reporter.getEvent(), reporter);
        LogUtil.info("[AppProject]" + "initEventStatistic(), application=[" + application + "].");
        AppInit.init(application);
        BigDataEventReporter bigDataEventReporter =
                    new BigDataEventReporter(application);
        // Registered after AppInit.init under the fixed name "BigDataEventReporter", which is the
        // key TrackingEventManager uses to hold this reporter.
        TrackingEventManager.getInstance().registerReporter("BigDataEventReporter", bigDataEventReporter);
    }

    /**
     * 全局变量赋值
     */
    public static void initGlobalConfig(){
        // Every value comes from the static context, so calling this before onCreate has assigned
        // it would pass null to each resource read. Each resource value is copied into the
        // GlobalBuildConfig field named on its line.
        GlobalBuildConfig.debugMode = ResourceUtils.readBoolean(context, R.bool.suport_4g_mgr_switch);
        GlobalBuildConfig.logEnabled = ResourceUtils.readBoolean(context, R.bool.support_youtube_url);
        GlobalBuildConfig.versionCode = ResourceUtils.readInteger(context, R.integer.is_cloud_buy_compatible);
        GlobalBuildConfig.testMode = ResourceUtils.readBoolean(context, R.bool.support_picture_alarm);
        GlobalBuildConfig.channelIds = context.getResources().getIntArray(R.array.support_device_model);
        GlobalBuildConfig.offlineMode = ResourceUtils.readBoolean(context, R.bool.support_light_integrate);
        GlobalBuildConfig.analyticsEnabled = ResourceUtils.readBoolean(context, R.bool.support_capture_enhance);
        GlobalBuildConfig.releaseBuild = ResourceUtils.readBoolean(context, R.bool.support_fisheye_3d);
        GlobalBuildConfig.appVersionCode = ResourceUtils.readInteger(context, R.integer.signup_verify_code_duration);
        GlobalBuildConfig.crashReportEnabled = ResourceUtils.readBoolean(context, R.bool.is_mul_gun_support_switch_win);
        GlobalBuildConfig.pushEnabled = ResourceUtils.readBoolean(context, R.bool.suport_get_ipc_bind_log);
        GlobalBuildConfig.cacheSize = ResourceUtils.readInteger(context, R.integer.net_init_peer_type);
        GlobalBuildConfig.shareEnabled = ResourceUtils.readBoolean(context, R.bool.support_2fa_fun);

        // === 开关类 boolean ===
        boolean mobileAuthLoginEnabled = ResourceUtils.readBoolean(context, R.bool.feature_mobile_auth_login_enabled);
        // These local flags are only read here; they take effect through the builder below, where
        // each one is passed to exactly one setter.
        boolean googleAuthLoginEnabled = ResourceUtils.readBoolean(context, R.bool.feature_google_auth_login_enabled);
        boolean abilityMallEnabled = ResourceUtils.readBoolean(context, R.bool.feature_ability_mall_enabled);
        boolean useCloudPlan = ResourceUtils.readBoolean(context, R.bool.use_cloud_plan);
        boolean operationAdEnabled = ResourceUtils.readBoolean(context, R.bool.feature_operation_ad_enabled);
        boolean pushAlarmPageEnabled = ResourceUtils.readBoolean(context, R.bool.feature_push_alarm_page_enabled);
        boolean messageEnabled = ResourceUtils.readBoolean(context, R.bool.feature_message_enabled);
        boolean homeBleScanEnabled = ResourceUtils.readBoolean(context, R.bool.feature_home_ble_scan_enabled);
        boolean ptzGuardEnabled = ResourceUtils.readBoolean(context, R.bool.feature_ptz_guard_enabled);
        boolean homeExploreEnabled = ResourceUtils.readBoolean(context, R.bool.feature_home_explore_enabled);
        boolean inviteAwsComment = ResourceUtils.readBoolean(context, R.bool.support_invite_aws_comment);
        boolean h5TicketFeedbackEnabled = ResourceUtils.readBoolean(context, R.bool.feature_h5_ticket_feedback_enabled);
        boolean useMallFeedback = ResourceUtils.readBoolean(context, R.bool.use_mall_feedback);
        boolean uPlusEnabled = ResourceUtils.readBoolean(context, R.bool.feature_u_plus_enabled);
        boolean oaidEnabled = ResourceUtils.readBoolean(context, R.bool.feature_oaid_enabled);

        // The provider combines the flags read above with fixed values for the application id,
        // version name, version code and flavours. The flags go to the setters in the same order
        // as they were read.
        GlobalBuildConfig.setConfigProvider(new Builder(context)
                .setDebugMode(false)
                .setApplicationId("com.ipc360home")
                .setVersionName("8.12.0.6")
                .setFlavorCustom("ipc360Home")
                .setFlavorMarket("othermarket")
                .setVersionCode(165)
                .setUserNamePrefix("")
                .setCacheEnabled(mobileAuthLoginEnabled)
                .setLoggingEnabled(googleAuthLoginEnabled)
                .setNetworkEnabled(abilityMallEnabled)
                .setMetricsEnabled(useCloudPlan)
                .setUploadEnabled(operationAdEnabled)
                .setSyncEnabled(pushAlarmPageEnabled)
                .setRetryEnabled(messageEnabled)
                .setCompressionEnabled(homeBleScanEnabled)
                .setEncryptionEnabled(ptzGuardEnabled)
                .setBackupEnabled(homeExploreEnabled)
                .setCrashReportEnabled(inviteAwsComment)
                .setTelemetryEnabled(h5TicketFeedbackEnabled)
                .setProxyEnabled(useMallFeedback)
                .setVerboseEnabled(uPlusEnabled)
                .setSecureEnabled(oaidEnabled)
                .build());
    }

    /**
     * 通知栏创建
     **/
    private void createNotifyChannel() {
        // Two channels are created, one for alarms and one for reverse calls. Each takes its id,
        // display name and description from string resources, and both use the same importance
        // argument.
        NotificationChannels.createNotificationChannel(this, ResourceUtils.readString(this,
                        R.string.notify_channel_id_alarms), ResourceUtils.readString(this, R.string.str_alarm),
                ResourceUtils.readString(this, R.string.str_notify_channel_des_alarm),
                1);

        NotificationChannels.createNotificationChannel(this, ResourceUtils.readString(this,
                        R.string.notify_channel_id_reverse_call), ResourceUtils.readString(this, R.string.str_alarm_type_call),
                ResourceUtils.readString(this, R.string.str_notify_channel_des_call),
                1);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs the channel creation again so names and descriptions are re-read from the resources
        // of the new configuration, such as after a language change.
        createNotifyChannel();
    }

    @Override
    public void onLowMemory() {
        // After the base handling, the whole Glide memory cache is dropped, not just trimmed.
        super.onLowMemory();
        // 当内存不足时，清理 glide的 缓存
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The two highest background levels, MODERATE and COMPLETE, clear the Glide memory cache
        // completely. Every other listed level is passed on to Glide's trimMemory so it can trim
        // by that level. A value not listed matches no case, and nothing is released.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                Logger3.debug("onTrimMemory() level=TRIM_MEMORY_UI_HIDDEN");
                // 应用已处于后台。
                Glide.get(this).trimMemory(level);
                break;
            case TRIM_MEMORY_BACKGROUND:
                Logger3.debug("onTrimMemory() level=TRIM_MEMORY_BACKGROUND");
                Glide.get(this).trimMemory(level);
                break;
            case TRIM_MEMORY_COMPLETE:
                Logger3.debug("onTrimMemory() level=TRIM_MEMORY_COMPLETE");
                // 清空 Glide 内存缓存。
                Glide.get(this).clearMemory();
                break;
            case TRIM_MEMORY_MODERATE:
                Logger3.debug("onTrimMemory() level=TRIM_MEMORY_MODERATE");
                // 清空 Glide 内存缓存。
                Glide.get(this).clearMemory();
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                Logger3.debug("onTrimMemory() level=TRIM_MEMORY_RUNNING_CRITICAL");
                // 移动应用的可用内存已很低。
                Glide.get(this).trimMemory(level);
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                Logger3.debug("onTrimMemory() level=TRIM_MEMORY_RUNNING_LOW");
                // 移动应用的可用内存很低。
                Glide.get(this).trimMemory(level);
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                Logger3.debug("onTrimMemory() level=TRIM_MEMORY_RUNNING_MODERATE");
                // 移动应用正在运行，但内存不足。
                Glide.get(this).trimMemory(level);
                break;
        }
    }
}
