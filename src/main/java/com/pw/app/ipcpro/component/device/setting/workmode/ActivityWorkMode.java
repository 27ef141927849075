/*
 * Entry activity for the device work-mode screen; it is opened through start(), which passes the
 * device id and the start origin as Intent extras.
 */
package com.pw.app.ipcpro.component.device.setting.workmode;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.workmode.PresenterWorkMode;

public class ActivityWorkMode extends ActivityWithPresenter {
    public static final String KEY_DEVICE_ID = "key_device_id";
    private static final String TAG = "ActivityWorkModeSetting";

    PresenterWorkMode presenter;

    /**
     * Adds the device id under KEY_DEVICE_ID and marks the origin as START_FROM_DEVICE_INFO (1),
     * using the start-from key that FragmentWorkModeSetting defines.
     */
    public static void start(Context context, int deviceId) {
        Logger3.log(TAG + " deviceId: " + deviceId);
        Intent intent = new Intent(context, ActivityWorkMode.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(FragmentWorkModeSetting.KEY_START_FROM, FragmentWorkModeSetting.START_FROM_DEVICE_INFO);
        context.startActivity(intent);
    }

}
