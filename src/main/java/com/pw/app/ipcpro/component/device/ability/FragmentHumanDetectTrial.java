/*
 * Builds the fragment through newInstance with an empty argument bundle and passes back presses
 * from IBackPressed on to its presenter. The rest of its behaviour is inherited from
 * FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.commonui.base.IBackPressed;
import com.pw.app.ipcpro.presenter.device.ability.PresenterHumanDetectTrial;

/**
 * 人形检测试用
 */
public class FragmentHumanDetectTrial extends FragmentWithPresenter implements IBackPressed {
    private static final String TAG = "FragmentHumanDetectTrial";

    public static FragmentHumanDetectTrial newInstance() {
        Logger3.debug("[FragmentHumanDetectTrial]newInstance() called");
        final Bundle bundle = new Bundle();
        final FragmentHumanDetectTrial instance = new FragmentHumanDetectTrial();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Package-private and never assigned in this class; onBackPressed checks it for null before
     * using it.
     */
    PresenterHumanDetectTrial presenter;

    @Override
    public void onBackPressed() {
        Logger3.debug("[FragmentHumanDetectTrial]onBackPressed() called");
        // Copied into a local so that the null check and the call use the same reference. With no
        // presenter, the back press is only logged.
        final PresenterHumanDetectTrial presenter = this.presenter;
        if (presenter != null) {
            presenter.onBackPressed();
        }
    }
}
