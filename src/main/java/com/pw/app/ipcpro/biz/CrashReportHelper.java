/*
 * Starts xCrash once per process, after a privacy-policy gate. One callback serves Java crashes,
 * native crashes and ANRs: it logs the crash, records it in the local database and then kills the
 * process. initCrashReport may be called repeatedly; a static flag guarded by initLock lets only
 * the first call that passes the gate configure the SDK.
 */
package com.pw.app.ipcpro.biz;

import app.country.StoragePathUtil;
import app.log.LogUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.sdk.android.saveloader.PwSqlDataManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import xcrash.ICrashCallback;
import xcrash.XCrash;

/**
 * 初始化 crash 收集工具
 */
public class CrashReportHelper {

    /**
     * Guards the check-and-set of crashInitialized so two threads cannot both pass into setup.
     */
    public static final Object initLock = new Object();
    public static boolean crashInitialized = false;

    public static void initCrashReport(Context context) {
        // Fast path. The flag is checked again under the lock because another thread may set it
        // between here and the synchronized block.
        if (crashInitialized) {
            return;
        }

        final Context appContext = context.getApplicationContext();

        // When the policy is not accepted nothing is marked, so a later call after acceptance
        // still initializes.
        if (!isPrivacyPolicyAccepted(appContext)) {
            return;
        }

        synchronized (initLock) {
            if (crashInitialized) {
                return;
            }
            crashInitialized = true;
        }

        String TAG = AppProject.getLogTag();

        // 设置一个ICrashCallback回调, crash的时候Emergency信息会被回调
        ICrashCallback callback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) {
                LogUtil.debug("onCrash() logPath: " + logPath + ", emergency: " + emergency);
                // The crash record is stored before the process is killed on the next line.
                PwSqlDataManager.insertCrash(appContext);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };

        // Each kind of crash keeps at most 10 log files, and rethrow is turned on for Java, native
        // and ANR crashes.
        XCrash.InitParameters parameters =
                new XCrash.InitParameters()
                        .setAppVersion(AppUtils.getAppVersionName())
                        .setJavaRethrow(true)
                        .setJavaLogCountMax(10)
                        .setJavaDumpAllThreadsCountMax(10)
                        .setJavaCallback(callback)
                        .setNativeRethrow(true)
                        .setNativeLogCountMax(10)
                        .setNativeDumpAllThreadsCountMax(10)
                        .setNativeCallback(callback)
                        .setAnrRethrow(true)
                        .setAnrLogCountMax(10)
                        .setAnrCallback(callback)
                        .setLogDir(StoragePathUtil.getXcrashDir(appContext))
                        .setLogFileMaintainDelayMs(1000);

        // 开启xCrash
        XCrash.init(appContext, parameters);
        Log.d(TAG, "xCrash SDK init: end");
    }

    public static boolean isPrivacyPolicyAccepted(Context appContext) {
        // Two equal literals are compared, so this branch is always taken and the result is the
        // stored privacy-policy flag.
        if (TextUtils.equals("othermarket", "othermarket")) {
            // 从应用市场安装的先同意隐私政策才进行崩溃捕获
            return BizSpConfig.getPrivacyPolicy(appContext.getApplicationContext());
        }
        else {
            return true;
        }
    }
}
