/*
 * Opens the TF playback screen for a device. start stores the device id, switches the play
 * repository to TF playback at the given time, notifies listeners and then launches the activity.
 * Back presses and every configuration change are passed to the presenter.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlayback;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

public class ActivityTfPlayback extends ActivityWithPresenter implements IActivityDevicePlay {
    private static final String TAG = "ActivityPlayback";
    /**
     * Values for the playMode argument of start, which forwards it unchecked.
     */
    public static final int PLAY_MODE_RECORD = 1;
    public static final int PLAY_MODE_ALARM = 2;
    PresenterTfPlayback presenter;

    public static void start(Context context, int deviceId, long time, int playMode) {
        Logger3.i("[ActivityPlayback]start() context = [" + context + "], deviceId = [" + deviceId + "], playMode = [" + playMode + "], time = [" + time + "]");
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        DataRepoPlay.getInstance().setSelectDeviceId(deviceId);
        DataRepoPlay.getInstance().changeTfPlayback(time);
        DataRepoPlay.getInstance().notifyPlayStateChange();
        Intent intent = new Intent(context, ActivityTfPlayback.class);
        // These keys carry a "key_" prefix, unlike the sibling play activities, so readers must
        // use these exact names.
        intent.putExtra("key_device_id", deviceId);
        intent.putExtra("key_alarm_time", time);
        intent.putExtra("key_play_mode", playMode);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger3.i("[ActivityPlayback]onConfigurationChanged() newConfig = [" + newConfig + "]");
        // No orientation is tracked here, so every configuration change rebuilds the fragment,
        // including ones that do not rotate the screen.
        if (presenter != null) {
            presenter.setFragment();
        }
    }
}
