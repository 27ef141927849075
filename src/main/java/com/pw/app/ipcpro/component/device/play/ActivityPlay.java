/*
 * Opens the live play screen for a device. start stores the device id in both repositories,
 * switches the play repository to real play, notifies listeners and launches the activity. It then
 * resets the "play" analytics event and, for a single-screen launch, builds a new one. The event
 * gets the device, an "openPlayPage" sub-event and the phone's network info. The activity rebuilds
 * its fragment when the orientation changes and draws a transparent status bar with light icons.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.presenter.device.play.PresenterPlay;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.statistic.AppLogEventManager;
import com.pw.sdk.android.util.commonutil.AppLogEventUtil;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.PhoneNetworkInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.SubEvents;

public class ActivityPlay extends ActivityWithPresenter implements IActivityDevicePlay {
    private static final String TAG = "ActivityPlay";

    PresenterPlay presenter;

    /**
     * Baseline for the orientation check in onConfigurationChanged. setLastOrientation can
     * overwrite it, which decides whether the next change rebuilds the fragment.
     */
    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    public static void start(Context context, int dev, boolean splitScreen) {
        Logger3.i("[ActivityPlay]start() dev = [" + dev + "], splitScreen = [" + splitScreen + "]");
        DataRepoDeviceSetting.getInstance().setDeviceId(dev);
        DataRepoPlay.getInstance().setSelectDeviceId(dev);
        DataRepoPlay.getInstance().changeRealPlay();
        DataRepoPlay.getInstance().notifyPlayStateChange();
        Intent intent = new Intent(context, ActivityPlay.class);
        intent.putExtra("device_id", dev);
        intent.putExtra("split_screen", splitScreen);
        context.startActivity(intent);
        // Any existing "play" event is always destroyed. A split-screen launch therefore leaves no
        // play event, and a single launch replaces it with a fresh one.
        AppLogEventManager.getIns().destroyEvent("play");
        if (!splitScreen) {
            // The event is created, then set up with the device, and only then given the sub-event
            // and network info. All of these use the same "play" name.
            AppLogEventManager.getIns().createEvent("play");
            AppLogEventManager.getIns().setupEvent("play", dev);
            AppLogEventManager.getIns().addSubEvent("play", dev, new SubEvents("openPlayPage"));
            PhoneNetworkInfo networkInfo = AppLogEventUtil.getPhoneNetworkInfo(context);
            AppLogEventManager.getIns().setPhoneNetWorkInfo("play", networkInfo);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        LogUtil.infoFormat(TAG + ", onConfigurationChanged, orientation: %d, newConfig: %s", orientation, newConfig);
        // setFragment runs only when the orientation really differs from the last one recorded.
        // Other configuration changes are ignored.
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            presenter.setFragment();
        }
    }

    public void setLastOrientation(int lastOrientation) {
        this.lastOrientation = lastOrientation;
    }

    @Override
    public void onSetStatusBarTheme() {
        Window window = getWindow();
        // Without a window there is nothing to style, so the method logs and returns, leaving the
        // status bar as it was.
        if (window == null) {
            LogUtil.error("[ActivityPlay]onSetStatusBarTheme, window is null");
            return;
        }
        // A transparent status bar color shows whatever is drawn beneath the bar.
        final int statusBarColor = Color.TRANSPARENT;
        window.setStatusBarColor(statusBarColor);

        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Passing false asks for light status bar icons instead of dark ones.
        insetsController.setAppearanceLightStatusBars(false);
    }
}
