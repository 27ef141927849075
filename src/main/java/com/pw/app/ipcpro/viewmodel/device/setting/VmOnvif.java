/*
 * Holds ONVIF and network configuration state for the device chosen in DataRepoDeviceSetting. The
 * constructor starts a background read of that device's firmware version into mFirmwareVersion,
 * which isGeFirmwareVersion compares against a minimum version string. No method here writes the
 * LiveData fields beyond clearing them.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmOnvif extends AndroidViewModel {

    public LiveDataSetDirect<Integer> settingState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> onvifEnable = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> netConfigState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModNetCfg> netConfigData = new LiveDataSetDirect<>();

    private volatile String mFirmwareVersion;


    public VmOnvif(@NonNull Application application) {
        super(application);
        getFirm();

        // Three of the four LiveData fields start as null; netConfigData is left as constructed.
        settingState.setValue(null);
        onvifEnable.setValue(null);
        netConfigState.setValue(null);
    }

    public void getFirm() {
        // The device id is captured before the job starts, so the version read belongs to the
        // device selected at this moment.
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        ThreadExecUtil.executeBackground("Firmware", new Runnable() {
            @Override
            public void run() {
                final PwSdkManager manager = PwSdkManager.getInstance();
                mFirmwareVersion = manager.
                        getDeviceFirmwarePureVersionWithCache
                        (deviceId);
                isGeFirmwareVersion("5.30.00");
            }
        });
    }

    /**
     * Until the background read in getFirm finishes, mFirmwareVersion is null, and that null is
     * what gets compared.
     */
    public boolean isGeFirmwareVersion(String minVer) {
        return BizFirmware.isGeFirmwareVersion(mFirmwareVersion,minVer);
    }

    public void updateWifiInfoAsync(int deviceId, int ip) {
        ThreadExecUtil.executeBackground("WifiInfo", new Runnable() {
            @Override
            public void run() {
                // The given ip is written to the cache first, then wifi info is requested; the
                // returned info is not kept here.
                PwSdkManager.getInstance().updateDeviceIpInfoToCache(deviceId, ip);
                PwSdkManager.getInstance().getDeviceWifiInfoWithCache(deviceId);
            }
        });
    }
}
