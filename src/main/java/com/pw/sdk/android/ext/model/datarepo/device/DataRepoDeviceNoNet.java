/*
 * Lazily created process-wide holder for the current no-network device item, shared through a
 * LiveData so observers receive updates. clearInstance drops the instance, so the next getInstance
 * starts with an empty LiveData.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sdk.android.ext.model.item.ItemModNoNetDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoDeviceNoNet {
    private static volatile DataRepoDeviceNoNet sInstance;

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceNoNet.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static DataRepoDeviceNoNet getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceNoNet.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceNoNet();
                }
            }
        }
        return sInstance;
    }

    public final LiveDataSetDirect<ItemModNoNetDevice> currentModelNoNetDevice = new LiveDataSetDirect<>();
}
