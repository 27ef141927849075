/*
 * Holds one process-wide Bundle that one caller stores with setBundle and another reads with
 * getBundle. getBundle returns null until a Bundle is set. clearInstance drops the singleton, so
 * the next getInstance starts with no Bundle.
 */
package com.pw.sdk.android.ext.model.datarepo;

import app.log2.AppLog;

import android.os.Bundle;

public class DataRepoStartUp {

    private static final String TAG = "DataRepoStartUp";

    /**
     * Volatile so that an instance created inside the synchronized block is seen fully built by
     * threads that read it outside the block.
     */
    private static volatile DataRepoStartUp sInstance;

    private DataRepoStartUp() {
        AppLog.debug("[DataRepoStartUp]DataRepoStartUp() called");
    }

    /**
     *
     * 全有或全无。即销毁所有内存。
     * <br/>实现为：置 null，交由 gc 回收所有内存占用。
     */
    public static void clearInstance() {

        if (sInstance != null) {
            synchronized (DataRepoStartUp.class) {
                if (sInstance != null) {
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

    private Bundle mBundle;

    public Bundle getBundle() {

        return mBundle;
    }

    public void setBundle(Bundle bundle) {

        this.mBundle = bundle;
    }
}
