/*
 * Hosts the detect zone screen for one device, launched by start with the id under "device_id".
 * The activity forwards the back key to the presenter's view model and asks the presenter to swap
 * fragments when the screen orientation really changes.
 */
package com.pw.app.ipcpro.component.device.setting.alarm;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.alarm.PresenterDetectZoneSetting;

public class ActivityDetectZoneSetting extends ActivityWithPresenter {
    PresenterDetectZoneSetting presenter;
    static final String TAG = "ActivityDetectZoneSetting";
    /**
     * Starts as portrait, so a first configuration change that stays portrait swaps nothing, while
     * a change to landscape does.
     */
    int lastScreenOri = Configuration.ORIENTATION_PORTRAIT;

    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityDetectZoneSetting.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Super is not called, so the activity does not finish here; the observer of
     * liveDataOnPressBack decides what back does.
     */
    @Override
    public void onBackPressed() {
        if (presenter.getVm() != null) {
            presenter.getVm().liveDataOnPressBack.postValue(true);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (presenter == null) {
            return;
        }
        int screenOrientation = getResources().getConfiguration().orientation;
        Logger3.log(TAG + " onConfigurationChanged - orientation:" + screenOrientation + " lastScreenOri: " + lastScreenOri);
        if (screenOrientation != lastScreenOri) {
            lastScreenOri = screenOrientation;
            presenter.setFragment();
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onResume() {
        super.onResume();
    }
}
