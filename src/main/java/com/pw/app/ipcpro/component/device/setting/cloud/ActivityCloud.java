/*
 * Device cloud storage screen, opened through newIntent, that hands the current device id back as
 * a result when it finishes. Both steps read the id from the DataRepoDeviceSetting singleton
 * rather than from the intent.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloud;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

/**
 * 设备云存储
 */
public class ActivityCloud extends ActivityWithPresenter {

    PresenterCloud presenter;

    /**
     * Returns null when the current device id is not found in DataRepoDevice, so callers must
     * check before starting; otherwise the intent carries only pageSign.
     */
    public static Intent newIntent(Context context, int pageSign) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        if (DataRepoDevice.getInstance().getDevice(deviceId) == null) {
            return null;
        }
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", pageSign);
        return intent;
    }


    /**
     * 返回时把设备ID作为结果回传
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("deviceId", DataRepoDeviceSetting.getInstance().getDeviceId());
        setResult(10000, intent);
        super.finish();
    }
}
