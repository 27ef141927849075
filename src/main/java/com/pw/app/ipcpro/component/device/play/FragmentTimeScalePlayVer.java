/*
 * Portrait time-lapse play fragment with a presenter field and a factory that attaches an empty
 * argument Bundle.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTimeScalePlayVer;

public class FragmentTimeScalePlayVer extends FragmentWithPresenter {
    private final static String TAG = "FragmentTimeScalePlayVer";
    PresenterTimeScalePlayVer presenter;

    public static FragmentTimeScalePlayVer newInstance() {
        Bundle bundle = new Bundle();
        FragmentTimeScalePlayVer fragment = new FragmentTimeScalePlayVer();
        // An empty Bundle is set anyway, so getArguments returns a Bundle rather than null.
        fragment.setArguments(bundle);
        return fragment;
    }

    public FragmentTimeScalePlayVer() {
    }
}
