/*
 * Presenter-backed fragment; newInstance creates it with an empty argument Bundle attached, so
 * getArguments() returns a Bundle instead of null for any code that later reads from it.
 */
package com.pw.app.ipcpro.component.bind.after;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.after.PresenterDeviceSetName;

public class FragmentDeviceSetName extends FragmentWithPresenter {

    private static final String TAG = "FragmentDeviceSetName";
    
    PresenterDeviceSetName presenter;


    public static FragmentDeviceSetName newInstance() {

        Bundle args = new Bundle();

        FragmentDeviceSetName fragment = new FragmentDeviceSetName();
        fragment.setArguments(args);
        return fragment;
    }
}
