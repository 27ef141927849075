/*
 * Privacy screen with one static launcher that logs the context and starts the activity with no
 * extras. All other behaviour sits with its presenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingPrivacy;

public class ActivityAppSettingPrivacy extends ActivityWithPresenter
{
    private static final String TAG = "ActivityAppSettingPrivacy";
    PresenterAppSettingPrivacy presenter;

    /**
     * Builds a bare Intent with no extras, so the screen receives no parameters.
     */
    public static void start(Context context)
    {
        Logger3.debug("[ActivityAppSettingPrivacy]start() called with: context = [" + context + "]");
        Intent starter = new Intent(context, ActivityAppSettingPrivacy.class);
        context.startActivity(starter);
    }
}
