/*
 * Refreshes a device's feature data and firmware version on a global background thread, then
 * refreshes its cached device entry. The cached firmware version is removed before it is read. If
 * that read is empty, the firmware is fetched up to three times, stopping at the first non-null
 * result.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import DeviceRepoAccess.DeviceCacheManager;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.LocalDeviceDataSource;
import com.pw.sdk.android.thread.ThreadExeUtil;

@Deprecated
public class DataRepoDeviceFeatures {


    public static void freshDeviceFeatures(final int deviceId) {
        ThreadExeUtil.execGlobal("getAllSettingInfoAsync", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getDeviceFunFeatureData(deviceId);
                LocalDeviceDataSource.getInstance().removeFirmVersion(deviceId);
                String firmVersion = LocalDeviceDataSource.getInstance().getFirmVersion(deviceId);
                if (TextUtils.isEmpty(firmVersion)) {
                    for (int i = 0; i < 3; i++) {
                        final String devFirmwareVer = PwSdk.PwModuleDevice.getFirmwareVersion(deviceId);
                        if (devFirmwareVer != null) {
                            break;
                        }
                    }
                }
                // Runs after the retries whether or not a firmware version was obtained.
                DeviceCacheManager.getInstance().refreshDevice(deviceId);
            }
        });
    }
}
