package com.pw.app.ipcpro.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import app.log.LogUtil;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.android.saveloader.PwSqlDataManager;
import com.pw.sdk.android.util.MkvUtil;
import com.un.componentax.utils.AppContext;

/**
 * Stores crash count, time and channel, logs the throwable, saves a crash row, then kills the
 * process; no other handler runs afterwards.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{
    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        //上报崩溃日志，退出进程
        int count = MkvUtil.getCrashCount();
        count = count + 1;

        long time = System.currentTimeMillis();

        String version = GlobalBuildConfig.getChannel();

        // Counters are written before logging, so they are kept even if a later step throws.
        MkvUtil.setCrashCount(count);
        MkvUtil.setCrashTime(time);
        MkvUtil.setCrashAppVersion(version);

        String tag = "onCrash: count=" + count + ", version="+ version + ", thread=" + t;
        // If the logging library itself throws, android.util.Log still records the trace.
        try{
            LogUtil.errorWithTrace(tag, e);
        } catch (Exception err) {
            Log.e("PwLog", tag, e);
        }

        PwSqlDataManager.insertCrash(AppContext.getAppContext());

        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
