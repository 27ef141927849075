/*
 * Reads the page type and target device for a web screen from the launching intent, and looks up
 * the device in the device repository.
 */
package com.pw.app.ipcpro.viewmodel.web;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class VmWeb extends AndroidViewModel {

    private static final String TAG = "VmWeb";

    public int webType = 0;

    public int deviceId;

    /**
     * Read once when the view model is created; here it is only logged.
     */
    public int userId = AppClient.getInstance().getUserId();

    public PwDeviceBase device;

    public VmWeb(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("SuspiciousIndentation")
    public boolean initData(Intent intent) {
        AppLog.debug(TAG + " initData - userId: " + userId + ", intent: " + intent);

        if (intent == null) {
            return false;
        }
        webType = intent.getIntExtra("WebType", 0);
        deviceId = intent.getIntExtra("DeviceId", 0);
        if (deviceId > 0) {
            device = DataRepoDevice.getInstance().getDevice(deviceId);
        }
        return device != null;
    }

}
