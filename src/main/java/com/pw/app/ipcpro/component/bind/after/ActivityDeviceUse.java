/*
 * Presenter-backed activity opened through start(), which logs the request and packs the device id
 * and a display style into the launching Intent under the keys "device_id" and "style";
 * STYLE_DEVICE_USE_ALL (0) and STYLE_DEVICE_USE_SETTING (1) are the style values defined here.
 */
package com.pw.app.ipcpro.component.bind.after;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.bind.after.PresenterDeviceUse;

public class ActivityDeviceUse extends ActivityWithPresenter {

    private static final String TAG = "ActivityDeviceUse";

    public static final int STYLE_DEVICE_USE_ALL = 0;
    public static final int STYLE_DEVICE_USE_SETTING = 1;


    private PresenterDeviceUse presenter;

    public static void start(Context context, int dev, int style) {
        Logger3.d("[ActivityDeviceUse]start() dev = [" + dev + "],style=[" + style + "]");
        Intent intent = new Intent(context, ActivityDeviceUse.class);
        intent.putExtra("device_id", dev);
        intent.putExtra("style", style);
        context.startActivity(intent);
    }
}
