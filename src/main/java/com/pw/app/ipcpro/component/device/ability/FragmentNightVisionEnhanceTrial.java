/*
 * Builds the fragment through newInstance with an empty argument bundle; the rest of its behaviour
 * is inherited from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.ability.PresenterNightVisionEnhanceTrial;

/**
 * 微光试用
 */
public class FragmentNightVisionEnhanceTrial extends FragmentWithPresenter {
    private static final String TAG = "FragmentNightVisionEnhanceTrial";

    public static FragmentNightVisionEnhanceTrial newInstance() {
        Logger3.debug("[FragmentNightVisionEnhanceTrial]newInstance() called");
        final Bundle bundle = new Bundle();
        final FragmentNightVisionEnhanceTrial instance = new FragmentNightVisionEnhanceTrial();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Package-private and never assigned or read in this class, so it stays null unless it is set
     * from outside.
     */
    PresenterNightVisionEnhanceTrial presenter;
}
