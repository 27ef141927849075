/*
 * Screen for matching two lenses of one device, with a presenter field and two ways to open it:
 * get an Intent back, or start it directly.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterMatchTwoLens;

public class ActivityMatchTwoLens extends ActivityWithPresenter {

    PresenterMatchTwoLens presenter;

    /**
     * Returns the Intent without starting it, so the caller decides how to launch it.
     */
    public static Intent newStarter(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityMatchTwoLens.class);
        intent.putExtra("device_id", deviceId);
        return intent;
    }

    /**
     * Casts the context to Activity, so passing any other Context throws ClassCastException.
     */
    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityMatchTwoLens.class);
        intent.putExtra("device_id", deviceId);
        ((Activity)context).startActivity(intent);
    }

}
