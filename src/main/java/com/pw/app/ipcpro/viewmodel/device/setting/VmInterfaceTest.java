/*
 * Keeps only the device id for an interface test screen. start stores a new id and ignores a
 * repeat of the current one, and onCleared adds nothing beyond the base class.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import app.log.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmInterfaceTest extends AndroidViewModel {
    private static final String TAG = "VmInterfaceTest";

    /**
     * 当前设备ID
     */
    private int mDeviceId;

    public VmInterfaceTest(@NonNull Application application) {
        super(application);
        LogUtil.info("VmInterfaceTest:new Instance@" + Integer.toHexString(this.hashCode()));
    }


    public int getDeviceId() {
        return mDeviceId;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * mDeviceId starts at 0, so start(0) on a fresh instance returns early and the id stays 0.
     */
    public void start(int id) {
        if (id == this.mDeviceId) {
            LogUtil.info("VmInterfaceTest:start() already started.");
            return;
        }
        mDeviceId = id;
    }

}
