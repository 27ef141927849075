/*
 * Opens the cloud video list screen for one device at a given time. The static start methods first
 * write the device id and playback time into the shared repositories, notify play-state listeners
 * and switch the player type, and only then launch the activity with the same values as extras.
 * Once the screen is open, back presses and real orientation changes are passed to the presenter.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.presenter.device.play.PresenterCloudVideoList;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

public class ActivityCloudVideoList extends ActivityWithPresenter implements IActivityDevicePlay {
    private static final String TAG = "ActivityCloudVideoList";
    PresenterCloudVideoList presenter;
    /**
     * Starts as portrait, so the first change to landscape rebuilds the fragment, while a
     * configuration change that stays in portrait does not.
     */
    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    public static void start(Context context, int deviceId, long time, boolean playWhenStart) {
        // Leaves isFromAlarm false.
        start(context, deviceId, time, playWhenStart, false);
    }

    public static void start(Context context, int deviceId, long time, boolean playWhenStart, boolean isFromAlarm) {
        Logger3.i("[ActivityCloudVideoList][cloudPlayback]start() context = [" + context + "], deviceId = [" + deviceId + "], time = [" + time + "], playWhenStart = [" + playWhenStart + "]");
        // The singletons are set before startActivity, so they already hold this device and time
        // when the new activity is created. The notify call comes after both setters so listeners
        // see the new device and time together.
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        DataRepoPlay.getInstance().setSelectDeviceId(deviceId);
        DataRepoPlay.getInstance().changeCloudPlayback(time);
        DataRepoPlay.getInstance().notifyPlayStateChange();
        PwPlayManager.getInstance().changePlayType(11);
        Intent intent = new Intent(context, ActivityCloudVideoList.class);
        // These string keys must match exactly wherever the extras are read.
        intent.putExtra("device_id", deviceId);
        intent.putExtra("time", time);
        intent.putExtra("play_when_start", playWhenStart);
        intent.putExtra("is_from_alarm", isFromAlarm);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When a presenter exists, it alone handles back; the default finish runs only when
        // presenter is null.
        if (presenter != null) {
            presenter.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        Logger3.i("[ActivityCloudVideoList]onConfigurationChanged() orientation = [" + orientation + "] newConfig = [" + newConfig + "]");
        // Comparing against the last seen orientation filters out configuration changes such as
        // keyboard or size changes that keep the same orientation. For example, going from
        // portrait to landscape updates lastOrientation and calls setFragment once, and a later
        // change that is still landscape does nothing.
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            if (presenter != null) {
                presenter.setFragment();
            }
        }
    }
}
