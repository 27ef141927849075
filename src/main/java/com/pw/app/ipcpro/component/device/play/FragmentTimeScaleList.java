/*
 * Time-lapse list fragment holding a presenter field and a factory that attaches an empty argument
 * Bundle.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTimeScaleList;

public class FragmentTimeScaleList extends FragmentWithPresenter {
    private final static String TAG = "FragmentTimeScaleList";
    PresenterTimeScaleList presenter;

    public static FragmentTimeScaleList newInstance() {
        Bundle bundle = new Bundle();
        FragmentTimeScaleList fragment = new FragmentTimeScaleList();
        // The Bundle is empty, but setting it means getArguments returns a Bundle instead of null.
        fragment.setArguments(bundle);
        return fragment;
    }

    public FragmentTimeScaleList() {
    }
}
