/*
 * Opens the time-scale playback screen for a device. It can be opened either at a chosen video
 * item or at a date. start sets the device, puts the play repository into cloud playback ten
 * seconds before now, notifies listeners, switches the player type and launches the activity. The
 * optional item and date are attached only when they are non-null. Back presses and real
 * orientation changes are passed to the presenter.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.presenter.device.play.PresenterTimeScale;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

public class ActivityTimeScale extends ActivityWithPresenter {
    private static final String TAG = "ActivityTimeScale";
    PresenterTimeScale presenter;
    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    public static void start(Context context, int dev, ModelTimeScaleVideo item, String date) {
        Logger3.i("[ActivityTimeScale]start() dev = [" + dev + "], item = [" + item + "], date=[" + date + "].");
        // The start time comes from the clock, not the caller. For example, if now is 1,000,000
        // ms, playback is set to 990,000 ms.
        long lastTime = System.currentTimeMillis() - 10 * 1000;
        DataRepoDeviceSetting.getInstance().setDeviceId(dev);
        DataRepoPlay.getInstance().setSelectDeviceId(dev);
        DataRepoPlay.getInstance().changeCloudPlayback(lastTime);
        DataRepoPlay.getInstance().notifyPlayStateChange();
        // This is the same play type that ActivityCloudVideoList sets.
        PwPlayManager.getInstance().changePlayType(11);
        Intent intent = new Intent(context, ActivityTimeScale.class);
        intent.putExtra("device_id", dev);
        // startToDate passes a null item and startToPlay passes a null date. Null values add no
        // extra, so only one of the two keys is normally present. A direct start call may omit
        // both.
        if (null != item) {
            // The cast picks the Parcelable overload of putExtra. It throws ClassCastException at
            // run time if the item's class does not implement Parcelable.
            intent.putExtra("time_scale_data", (Parcelable) item);
        }
        if (null != date) {
            intent.putExtra("time_scale_date", date);
        }
        context.startActivity(intent);
    }

    public static void startToDate(Context context, int dev, String date) {
        start(context, dev, null, date);
    }

    public static void startToPlay(Context context, int dev, ModelTimeScaleVideo item) {
        start(context, dev, item, null);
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
        int orientation = getResources().getConfiguration().orientation;
        Logger3.i("[ActivityTimeScale]onConfigurationChanged() orientation = [" + orientation + "] newConfig = [" + newConfig + "]");
        // Only a real orientation change rebuilds the fragment. A change that keeps the same
        // orientation is ignored.
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            if (presenter != null) {
                presenter.setFragment();
            }
        }
    }
}
