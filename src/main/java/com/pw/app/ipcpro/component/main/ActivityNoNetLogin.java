/*
 * Shows the screen used when login runs without a network, keeping the same
 * two-presses-within-two-seconds exit rule as the main activity, and reacts to an isGoPlay intent
 * by opening the play screen.
 */
package com.pw.app.ipcpro.component.main;

import threading.ThreadExecUtil;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.presenter.main.PresenterNoNetLogin;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

public class ActivityNoNetLogin extends ActivityWithPresenter {
    private final String TAG = "ActivityNoNetLogin";

    PresenterNoNetLogin presenter;

    private long lastBackTime = 0;
    @Override
    public void onBackPressed() {

        // This uses the time since boot, which wall-clock changes do not move; the first press
        // compares against 0 and normally only warns.
        long x= SystemClock.elapsedRealtime();
        if ((x - lastBackTime) < 2000){
            finishAffinity();
        }else {
            ToastUtils.showToastRes(ActivityNoNetLogin.this, R.string.str_exit_warn);
        }
        lastBackTime = x;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("isGoPlay", false)) {
            // The device id is read and the play screen started from a background task named
            // gotoPlay rather than on the calling thread.
            ThreadExecUtil.executeBackground("gotoPlay",
                    new Runnable() {
                        @Override
                        public void run() {
                            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                            ActivityPlay.start(ActivityNoNetLogin.this, deviceId, false);
                        }
                    });
        }
    }
}
