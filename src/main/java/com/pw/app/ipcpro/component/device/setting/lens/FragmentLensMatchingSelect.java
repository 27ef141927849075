/*
 * Fragment where the user chooses how lens matching is done; a presenter field holds its logic and
 * a static factory creates it.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingSelect;

public class FragmentLensMatchingSelect extends FragmentWithPresenter {

    PresenterLensMatchingSelect presenter;

    /**
     * Creates the fragment and attaches a new Bundle as its arguments; nothing is put into that
     * Bundle here.
     */
    public static FragmentLensMatchingSelect newInstance(int deviceId) {
        Bundle args = new Bundle();
        FragmentLensMatchingSelect fragment = new FragmentLensMatchingSelect();
        fragment.setArguments(args);
        return fragment;
    }

}
