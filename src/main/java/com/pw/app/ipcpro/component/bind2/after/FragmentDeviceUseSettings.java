/*
 * Fragment built through a static factory that attaches an empty argument bundle. It declares a
 * presenter field and adds no behaviour of its own.
 */
package com.pw.app.ipcpro.component.bind2.after;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.bind2.after.PresenterDeviceUseSettings;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentDeviceUseSettings extends FragmentWithPresenter {
    private static final String TAG = "FragmentDeviceUseSettings";

    PresenterDeviceUseSettings presenter;

    public static FragmentDeviceUseSettings newInstance() {
        // Nothing is stored here; the bundle only ensures getArguments is non-null.
        Bundle args = new Bundle();

        FragmentDeviceUseSettings fragment = new FragmentDeviceUseSettings();
        fragment.setArguments(args);
        return fragment;
    }
}
