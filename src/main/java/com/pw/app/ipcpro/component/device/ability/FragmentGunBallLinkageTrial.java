/*
 * Builds the fragment through newInstance with an empty argument bundle; the rest of its behaviour
 * is inherited from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.ability.PresenterGunBallLinkageTrial;

/**
 * 枪球联动试用
 */
public class FragmentGunBallLinkageTrial extends FragmentWithPresenter {
    private static final String TAG = "FragmentGunBallLinkageTrial";

    public static FragmentGunBallLinkageTrial newInstance() {
        Logger3.debug("[FragmentGunBallLinkageTrial]newInstance() called");
        final Bundle bundle = new Bundle();
        final FragmentGunBallLinkageTrial instance = new FragmentGunBallLinkageTrial();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Package-private and never assigned or read in this class, so it stays null unless it is set
     * from outside.
     */
    PresenterGunBallLinkageTrial presenter;
}
