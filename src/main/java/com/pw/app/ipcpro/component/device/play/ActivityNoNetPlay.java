/*
 * Hosts the no-network play screen through a presenter: back presses are passed to the shared
 * VmNoNetPlay before default handling, and configuration changes ask the presenter to set its
 * fragment again.
 */
package com.pw.app.ipcpro.component.device.play;

import android.content.res.Configuration;

import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.component.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterNoNetPlay;
import com.pw.app.ipcpro.viewmodel.device.play.VmNoNetPlay;

public class ActivityNoNetPlay extends ActivityWithPresenter {

    PresenterNoNetPlay presenter;

    @Override
    public void onBackPressed() {
        // Fetched from the activity scope, so it is the same instance the definition adapter and
        // dialog get for this activity.
        VmNoNetPlay vm = new ViewModelProvider(this).get(VmNoNetPlay.class);
        vm.liveDataOnPressBack.h(true);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super; presenter must already be non-null here.
        presenter.setFragment();
    }
}
