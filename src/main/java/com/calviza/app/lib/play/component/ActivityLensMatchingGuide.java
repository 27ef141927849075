/*
 * Launches the lens matching guide for one device, passing its id as the "device_id" extra.
 */
package com.calviza.app.lib.play.component;

import android.content.Context;
import android.content.Intent;

import com.calviza.app.lib.play.presenter.PresenterLensMatchingGuide;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityLensMatchingGuide extends ActivityWithPresenter {
    PresenterLensMatchingGuide presenter;

    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityLensMatchingGuide.class);
        intent.putExtra("device_id", deviceId);
        // Starts the screen from the given context right away, with no result and no added flags.
        context.startActivity(intent);
    }
}
