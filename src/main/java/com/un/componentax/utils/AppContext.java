/*
 * Holds one process-wide Context in a static field, so callers can fetch it without passing a
 * Context around; it stays null until setAppContext gets a non-null value.
 */
package com.un.componentax.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 全局Context
 * 始终初始化Context，在需要的地方就不传入Context了。
 * ps：在合适的时机初始化
 */
@SuppressWarnings(value = {"unused", "WeakerAccess"})
public class AppContext {
    /**
     * 保证与应用相同的Context。
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        if (appContext != null) {
            synchronized (AppContext.class) {
                // Keeps the application context rather than the one passed in, so an Activity
                // handed in is not retained; null input is ignored and leaves any earlier value.
                AppContext.appContext = appContext.getApplicationContext();
            }
        }
    }
}
