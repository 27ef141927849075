/*
 * Fragment for confirming a manual lens match; a presenter field holds its logic and a static
 * factory creates it.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingManualConfirm;

public class FragmentLensMatchingManualConfirm extends FragmentWithPresenter {

    PresenterLensMatchingManualConfirm presenter;

    /**
     * Creates the fragment and attaches a new Bundle as its arguments; nothing is put into that
     * Bundle here.
     */
    public static FragmentLensMatchingManualConfirm newInstance(int deviceId) {
        Bundle args = new Bundle();
        FragmentLensMatchingManualConfirm fragment = new FragmentLensMatchingManualConfirm();
        fragment.setArguments(args);
        return fragment;
    }

}
