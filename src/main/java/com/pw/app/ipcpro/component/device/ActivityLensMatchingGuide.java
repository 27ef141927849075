/*
 * Starts the lens matching guide screen for one device, passing its id as the device_id extra; the
 * screen's logic sits in its presenter.
 */
package com.pw.app.ipcpro.component.device;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.PresenterLensMatchingGuide;

public class ActivityLensMatchingGuide extends ActivityWithPresenter {
    PresenterLensMatchingGuide presenter;

    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityLensMatchingGuide.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }
}
