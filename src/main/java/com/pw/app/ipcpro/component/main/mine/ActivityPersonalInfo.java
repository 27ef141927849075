/*
 * Personal-info screen with a static launcher that starts it from an existing Activity. The back
 * key goes to the presenter when one is set; otherwise the default back behaviour runs.
 */
package com.pw.app.ipcpro.component.main.mine;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.mine.PresenterPersonalInfo;

public class ActivityPersonalInfo extends ActivityWithPresenter {
    private static final String TAG = "ActivityPersonalInfo";

    public static void startAct(@NonNull Activity ctx) {
        Intent intent = new Intent(ctx, ActivityPersonalInfo.class);
        ctx.startActivity(intent);
    }

    PresenterPersonalInfo presenter;

    @Override
    public void onBackPressed() {
        // When a presenter exists, super.onBackPressed is not called, so closing the screen is
        // left to presenter.onBack.
        if (presenter != null) {
            presenter.onBack();
        } else {
            super.onBackPressed();
        }
    }

}
