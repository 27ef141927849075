/*
 * Fragment for confirming an automatic lens match; a presenter field holds its logic and a static
 * factory creates it.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingAutoConfirm;

public class FragmentLensMatchingAutoConfirm extends FragmentWithPresenter {

    PresenterLensMatchingAutoConfirm presenter;

    /**
     * Creates the fragment and attaches a new Bundle as its arguments; nothing is put into that
     * Bundle here.
     */
    public static FragmentLensMatchingAutoConfirm newInstance(int deviceId) {
        Bundle args = new Bundle();
        FragmentLensMatchingAutoConfirm fragment = new FragmentLensMatchingAutoConfirm();
        fragment.setArguments(args);
        return fragment;
    }

}
