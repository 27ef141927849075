/*
 * Fragment built through a static factory that attaches an empty argument bundle. It has a
 * presenter field and no behaviour of its own.
 */
package com.pw.app.ipcpro.component.bind2.after;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.bind2.after.PresenterDeviceSetName;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentDeviceSetName extends FragmentWithPresenter {
    private static final String TAG = "FragmentDeviceSetName";


    PresenterDeviceSetName presenter;

    public static FragmentDeviceSetName newInstance() {
        // An empty bundle is attached so that getArguments returns a bundle rather than null, even
        // though nothing is stored in it.
        Bundle args = new Bundle();

        FragmentDeviceSetName fragment = new FragmentDeviceSetName();
        fragment.setArguments(args);
        return fragment;
    }
}
