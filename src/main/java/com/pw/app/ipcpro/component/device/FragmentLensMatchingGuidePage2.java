/*
 * Creates the second page fragment of the lens matching guide with an empty argument bundle; its
 * behaviour comes from the presenter it holds.
 */
package com.pw.app.ipcpro.component.device;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.PresenterLensMatchingGuidePage2;

public class FragmentLensMatchingGuidePage2 extends FragmentWithPresenter {
    PresenterLensMatchingGuidePage2 presenter;

    public static FragmentLensMatchingGuidePage2 newInstance() {
        Bundle args = new Bundle();
        FragmentLensMatchingGuidePage2 fragment = new FragmentLensMatchingGuidePage2();
        fragment.setArguments(args);
        return fragment;
    }
}
