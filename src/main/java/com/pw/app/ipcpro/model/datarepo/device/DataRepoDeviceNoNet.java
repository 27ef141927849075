/*
 * Lazily created, process-wide holder of a single observable value, currentModelNoNetDevice, which
 * callers set and observe to share the device entity that has no network.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import device.list.item.DeviceInfoEntity;

import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * Data Repository for Device without Network
 */
public class DataRepoDeviceNoNet {

    public final LiveDataSetDirect<DeviceInfoEntity> currentModelNoNetDevice = new LiveDataSetDirect<>();

    //===========================================================================
    // Singleton
    //===========================================================================
    private static volatile DataRepoDeviceNoNet sInstance = null;

    /**
     * Dropping the instance also drops its LiveData. Observers of the old one receive no further
     * values, and the next getInstance starts with an empty one.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceNoNet.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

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
}
