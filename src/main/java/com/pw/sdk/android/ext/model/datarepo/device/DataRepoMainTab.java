/*
 * Holds the current bottom-navigation tab index as LiveData in a replaceable singleton.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoMainTab {
    private static volatile DataRepoMainTab sInstance;

    /**
     * 底部导航的当前索引
     */
    public LiveDataSetDirect<Integer> liveDataCurrentTab = new LiveDataSetDirect<>();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private DataRepoMainTab() {
    }

    /**
     * The next getInstance builds a fresh instance with a new LiveData; observers of the old one
     * are not carried over and its last value is lost.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoMainTab.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoMainTab getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoMainTab.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoMainTab();
                }
            }
        }
        return sInstance;
    }
}
