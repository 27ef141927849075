/*
 * Screen for lens matching that keeps a presenter field and offers a static factory that builds
 * the Intent opening it for one device.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatching;

public class ActivityLensMatching extends ActivityWithPresenter {

    PresenterLensMatching presenter;

    /**
     * Only builds the Intent and leaves starting it to the caller; "from_bind" travels beside the
     * device id so the opened screen can read both.
     */
    public static Intent newIntent(Context context, int deviceId, boolean fromBind) {
        Intent intent = new Intent(context, ActivityLensMatching.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("from_bind", fromBind);
        return intent;
    }

}
