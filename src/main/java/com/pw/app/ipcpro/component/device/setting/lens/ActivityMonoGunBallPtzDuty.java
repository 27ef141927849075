/*
 * Screen for the gun-ball PTZ duty setting of one device, with a presenter field and a static
 * launcher that puts the device id in the Intent.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterMonoGunBallPtzDuty;

public class ActivityMonoGunBallPtzDuty extends ActivityWithPresenter {

    PresenterMonoGunBallPtzDuty presenter;

    /**
     * The context must be an Activity; any other Context fails the cast with ClassCastException.
     */
    public static void start(Context context, int deviceId) {
        Intent starter = new Intent(context, ActivityMonoGunBallPtzDuty.class);
        starter.putExtra("device_id", deviceId);
        ((Activity)context).startActivity(starter);
    }

}
