/*
 * Creates the first page fragment of the lens matching guide with an empty argument bundle; its
 * behaviour comes from the presenter it holds.
 */
package com.pw.app.ipcpro.component.device;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.PresenterLensMatchingGuidePage1;

public class FragmentLensMatchingGuidePage1 extends FragmentWithPresenter {
    PresenterLensMatchingGuidePage1 presenter;

    public static FragmentLensMatchingGuidePage1 newInstance() {
        Bundle args = new Bundle();
        FragmentLensMatchingGuidePage1 fragment = new FragmentLensMatchingGuidePage1();
        fragment.setArguments(args);
        return fragment;
    }
}
