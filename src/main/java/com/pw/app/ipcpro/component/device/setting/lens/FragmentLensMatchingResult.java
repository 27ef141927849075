/*
 * Fragment that shows the lens matching result; a presenter field holds its logic and a factory
 * without parameters creates it.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingResult;

public class FragmentLensMatchingResult extends FragmentWithPresenter {

    PresenterLensMatchingResult presenter;

    /**
     * Creates the fragment with a new, empty Bundle as its arguments; it takes no device id.
     */
    public static FragmentLensMatchingResult newInstance() {
        Bundle args = new Bundle();
        FragmentLensMatchingResult fragment = new FragmentLensMatchingResult();
        fragment.setArguments(args);
        return fragment;
    }

}
