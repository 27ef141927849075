/*
 * Keeps one process-wide Bundle that one caller sets and another reads later, through a lazily
 * created singleton with double-checked locking. setBundle stores the reference without copying
 * it, so later changes to that Bundle are seen by readers.
 */
package com.pw.app.ipcpro.model.datarepo;

import app.log2.Logger3;

import android.os.Bundle;

/**
 * 进程最活跃的活动Activity之间传递动态数据
 * 此类生命周期不与Activity绑定
 */
public class DataRepoStartUp {
    private static final String TAG = "DataRepoStartUp";
    private static volatile DataRepoStartUp sInstance;

    private Bundle mBundle;

    private DataRepoStartUp() {
        Logger3.log("[" + TAG + "]DataRepoStartUp() called");
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoStartUp.class) {
                if (sInstance != null) {
                    // Dropping the instance also discards the stored Bundle, so the next
                    // getInstance starts with a null bundle.
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoStartUp getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoStartUp.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoStartUp();
                }
            }
        }

        return sInstance;
    }

    public Bundle getBundle() {
        // Returns null until setBundle has been called on this instance.
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }
}
