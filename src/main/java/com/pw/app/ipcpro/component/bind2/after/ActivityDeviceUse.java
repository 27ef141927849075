/*
 * Activity reached through the static start method, which logs the request and passes the device
 * id and a style flag to the new screen as intent extras. It also holds a presenter field.
 */
package com.pw.app.ipcpro.component.bind2.after;

import app.log2.AppLog;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.bind2.after.PresenterDeviceUse;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityDeviceUse extends ActivityWithPresenter {
    private static final String TAG = "ActivityDeviceUse";

    /**
     * Allowed values for the style argument of start; start passes the value on unchanged under
     * the style key.
     */
    public static final int STYLE_DEVICE_USE_ALL = 0;
    public static final int STYLE_DEVICE_USE_SETTING = 1;

    private PresenterDeviceUse presenter;

    public static void start(Context context, int deviceID, int style) {
        AppLog.log("[ActivityDeviceUse]start() dev = [" + deviceID + "],style=[" + style + "]");

        Intent intent = new Intent(context, ActivityDeviceUse.class);
        // These key strings must match the names the receiving side reads back.
        intent.putExtra("device_id", deviceID);
        intent.putExtra("style", style);
        context.startActivity(intent);

    }
}
