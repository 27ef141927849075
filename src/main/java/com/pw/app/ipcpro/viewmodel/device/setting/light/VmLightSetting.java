/*
 * Binds this view model to one device, caches that device's lamp-adjust and lamp-GW capability
 * flags, and relays LED state changes. initData must run first: the first call with a non-null
 * device stores the device and its id under a lock, and later calls are refused. updateData then
 * keeps the state locally, writes it to the shared device-setting repository under the cached id,
 * and posts it to liveDataLedState.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import app.log2.Logger3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmLightSetting extends AndroidViewModel {
    private static final String TAG = "VmLightSetting";

    public final LiveDataSetDirect<PwModLedState> liveDataLedState = new LiveDataSetDirect<>();

    private PwDeviceBase mDevice;
    private int mDeviceId;
    /**
     * Read and written only inside mObjLock, so exactly one initData call can win.
     */
    private volatile boolean mInit;
    private final Object mObjLock = new Object();

    private boolean mSupportLampAdjust = false;
    private boolean mSupportLampGW = false;

    /**
     * Stays null until the first non-null updateData call.
     */
    private PwModLedState mLedState = null;

    public VmLightSetting(@NonNull Application application) {
        super(application);
    }

    public PwDeviceBase getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public PwModLedState getLedState() {
        return mLedState;
    }

    public boolean initData(final PwDeviceBase dev) {
        if (null == dev) {
            Logger3.debug("[" + TAG + "]initData() fail, dev is null.");
            return false;
        }
        int devId = dev.getDeviceId();

        //=== update only once ===
        synchronized (mObjLock) {
            // A second call returns false and keeps the first device, even if a different device
            // is passed.
            if (mInit) {
                return false;
            }
            mDevice = dev;
            mDeviceId = dev.getDeviceId();
            mInit = true;
        }

        //=== update sub data ===
        mSupportLampAdjust = mDevice.isSupportLampAdjust();
        mSupportLampGW = mDevice.isSupportLampGW();

        Logger3.debug("[" + TAG + "]initData() suc, "
                +"dev = ["+devId+ "], "
                +"SupportLampAdjust=["+mSupportLampAdjust+ "], "
                +"SupportLampGW=["+mSupportLampGW+ "].");
        return true;
    }

    public boolean isSupportLampAdjust() {
        return mSupportLampAdjust;
    }

    public boolean isSupportLampGW() {
        return mSupportLampGW;
    }

    public void updateData(PwModLedState ledState) {
        // A null state is dropped, and the previous mLedState and LiveData value stay as they
        // were.
        if (null == ledState) {
            Logger3.debug("[" + TAG + "]updateData() fail, ledState is null.");
            return;
        }

        Logger3.debug("[" + TAG + "]updateData() ledState = ["+ledState+ "]");
        mLedState = ledState;
        // If initData has not run yet, mDeviceId is still 0 and the state is stored under id 0.
        DataRepoDeviceSetting.getInstance().updateLenState(mDeviceId, ledState);
        liveDataLedState.postValue(ledState);
    }
}
