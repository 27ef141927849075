/*
 * Hosts the AI detection screen, whose work is done by its presenter, and offers a null-safe way
 * to launch it. Back presses are intercepted so that, for users past a stored threshold, the
 * presenter's commit dialog appears instead of leaving.
 */
package com.pw.app.ipcpro.component.aidetection;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.aidetection.PresenterAiDetection;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

public class ActivityAiDetection extends ActivityWithPresenter {

    PresenterAiDetection presenter;

    public static void start(Context context) {
        if (context == null) {
            return;
        }

        context.startActivity(new Intent(context, ActivityAiDetection.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int userId = AppClient.getInstance().getUserId();
            int aiFolderNumber = BizSpConfig.getSpAiDetection(getApplicationContext(), userId);
            int aiDetectionFirst = BizSpConfig.getSpAiDetectionFirst(getApplicationContext(), userId);
            // Either per-user value alone triggers this: three or more stored AI folders, or the
            // first-time flag equal to 1. Returning true consumes the back key, so the activity
            // stays open.
            if (aiFolderNumber >= 3 || aiDetectionFirst == 1) {
                presenter.commitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
