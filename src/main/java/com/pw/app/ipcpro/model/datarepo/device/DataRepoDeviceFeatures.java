/*
 * Deprecated helper that refreshes one device's data in a single background task. It asks the SDK
 * for the device's function features, then fetches its Wi-Fi info from the server, then refreshes
 * night-vision state through DataRepoDevice. The phases run in that order on the same worker, and
 * the caller receives no result or callback.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

@Deprecated
public class DataRepoDeviceFeatures {

    private static final String TAG = "DataRepoDeviceFeatures";

    public static void freshDeviceFeatures(final int deviceId) {
        String taskDescribe = "getAllSettingInfoAsync";
        ThreadExecUtil.executeBackground(taskDescribe, new Runnable() {
            @Override
            public void run() {
                PwSdkManager sdk = PwSdkManager.getInstance();
                // Phase 1 get Device Features-Function
                sdk.getDeviceFunFeatureData(deviceId);

                // Phase 2 get Device WIFI Info
                PwModDevWifiInfo wifiInfo = null;
                // At most two attempts are made, and the first response with success data is kept.
                // If both fail, wifiInfo stays null and is only logged.
                for (int i = 0; i < 2; i++) {
                    ResponseObject<PwModDevWifiInfo> wifiInfoResponse =
                            sdk.getDeviceWifiInfoFromServer(deviceId);
                    PwModDevWifiInfo info = ResponseObject.getSuccessData(wifiInfoResponse, PwModDevWifiInfo.class);
                    if (info != null) {
                        wifiInfo = info;
                        break;
                    }
                }
                Logger3.log("[DataRepoDeviceFeatures]" +
                        "freshDeviceFeatures wifiInfo=[" + wifiInfo + "].");

                // Phase 3 refresh Device Night Vision State
                DataRepoDevice devRepo = DataRepoDevice.getInstance();
                // Runs whether or not Wi-Fi info was obtained.
                devRepo.refreshDeviceNightVisionState(deviceId);
            }
        });

    }
}
