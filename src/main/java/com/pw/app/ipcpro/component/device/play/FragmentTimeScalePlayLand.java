/*
 * Landscape time-lapse play fragment with a presenter field and a factory that attaches an empty
 * argument Bundle.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTimeScalePlayLand;

public class FragmentTimeScalePlayLand extends FragmentWithPresenter {
    private final static String TAG = "FragmentTimeScalePlayLand";
    PresenterTimeScalePlayLand presenter;

    public static FragmentTimeScalePlayLand newInstance() {
        Bundle bundle = new Bundle();
        FragmentTimeScalePlayLand fragment = new FragmentTimeScalePlayLand();
        // Although the Bundle carries no values, setting it keeps getArguments from returning
        // null.
        fragment.setArguments(bundle);
        return fragment;
    }

    public FragmentTimeScalePlayLand() {
    }
}
