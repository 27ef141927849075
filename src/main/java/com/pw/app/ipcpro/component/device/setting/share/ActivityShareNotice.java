/*
 * Launches the share notice screen with a plain intent that carries no extras, so the started
 * screen receives nothing from this call except its class.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareNotice;

public class ActivityShareNotice extends ActivityWithPresenter {

    private static final String TAG = "ActivityShareNotice";

    public static void start(Context context, int dev) {
        Intent intent = new Intent(context, ActivityShareNotice.class);
        context.startActivity(intent);
    }

    PresenterShareNotice presenter;

}
