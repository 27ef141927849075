/*
 * Split-screen real-time play fragment whose only logic closes the presenter's sort dialog when
 * the configuration turns to landscape.
 */
package com.pw.app.ipcpro.component.device.play;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;

public class FragmentRealPlaySplit extends FragmentWithPresenter {
    private PresenterRealPlaySplit presenter;

    public static FragmentRealPlaySplit getInstance() {
        return new FragmentRealPlaySplit();
    }

    public FragmentRealPlaySplit() {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to landscape closes the dialog; a change to portrait or any other
        // configuration change leaves it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            presenter. functionCloseSortDialog();
        }
    }
}
