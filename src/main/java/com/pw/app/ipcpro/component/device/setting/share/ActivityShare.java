/*
 * Opens the device share screen for one device, storing the device id in the shared device-setting
 * repository and also passing it as an intent extra before the launch.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShare;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

public class ActivityShare extends ActivityWithPresenter {

    private static final String TAG = "ActivityShare";

    public static void start(Context context, int dev) {
        Logger3.log("[ActivityShare]start() dev = [" + dev + "]");
        // The repository is written before startActivity, so its device id is already set when the
        // new screen begins.
        DataRepoDeviceSetting.getInstance().setDeviceId(dev);
        Intent intent = new Intent(context, ActivityShare.class);
        intent.putExtra("key_device_id", dev);
        context.startActivity(intent);
    }

    PresenterShare presenter;
}
