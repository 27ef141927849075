/*
 * Holds one process-wide Boolean LiveData for ad refresh signals, reached through a lazily created
 * singleton. After clearInstance, the next getInstance creates a new liveDataAdRefresh, so
 * observers of the old one no longer receive values posted through the new instance.
 */
package com.pw.sdk.android.ext.model.datarepo.admobile;

import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoAdRefresh {

    private static volatile DataRepoAdRefresh sInstance;

    private DataRepoAdRefresh() {
    }

    /**
     *
     * 全有或全无。即销毁所有内存。
     * <br/>实现为：置 null，交由 gc 回收所有内存占用。
     */
    public static void clearInstance() {

        if (sInstance != null) {
            synchronized (DataRepoAdRefresh.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoAdRefresh getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoAdRefresh.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoAdRefresh();
                }
            }
        }
        return sInstance;
    }

    public LiveDataSetDirect<Boolean> liveDataAdRefresh = new LiveDataSetDirect<>();
}
