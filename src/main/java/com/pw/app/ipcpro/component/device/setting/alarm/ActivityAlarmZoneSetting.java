/*
 * Holds the alarm zone screen in landscape from three hooks. onCreate requests landscape, and
 * onConfigurationChanged requests it again after any change whose orientation is defined. onResume
 * requests it again only if the requested orientation has drifted. The screen's content is left to
 * the presenter field.
 */
package com.pw.app.ipcpro.component.device.setting.alarm;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.alarm.PresenterAlarmZoneSetting;

public class ActivityAlarmZoneSetting extends ActivityWithPresenter {
    PresenterAlarmZoneSetting presenter;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_UNDEFINED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    @Override
    public void onResume() {
        super.onResume();
        int requestedOrientation = getRequestedOrientation();
        // Comparing first avoids re-requesting landscape when it is already in place.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
