/*
 * Provides an uncaught-exception handler that logs the throwable, records a crash entry through
 * PwSqlDataManager, and then kills the current process.
 */
package com.pw.sdk.android.ext.utils;

import app.log2.AppLog;

import com.pw.sdk.android.saveloader.PwSqlDataManager;

import com.un.componentax.utils.AppContext;

import androidx.annotation.NonNull;

public class AppProjectUtil {

    static public class AppUncaughtHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            AppLog.e("begin crash", e);
            e.printStackTrace();

            // The crash is recorded before killProcess because nothing runs after that call.
            PwSqlDataManager.insertCrash(AppContext.getAppContext());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
