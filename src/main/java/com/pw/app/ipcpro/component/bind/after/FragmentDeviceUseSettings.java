/*
 * Presenter-backed fragment whose factory newInstance attaches an empty argument Bundle, so
 * getArguments() is non-null for instances made this way even though nothing is put into it here.
 */
package com.pw.app.ipcpro.component.bind.after;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.after.PresenterDeviceUseSettings;

public class FragmentDeviceUseSettings extends FragmentWithPresenter {

    private static final String TAG = "FragmentDeviceUseSettings";

    PresenterDeviceUseSettings presenter;


    public static FragmentDeviceUseSettings newInstance() {

        Bundle args = new Bundle();

        FragmentDeviceUseSettings fragment = new FragmentDeviceUseSettings();
        fragment.setArguments(args);
        return fragment;
    }
}
