/*
 * Fragment for the manual lens matching step; a presenter field holds its logic and a static
 * factory creates it.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingManual;

public class FragmentLensMatchingManual extends FragmentWithPresenter {

    PresenterLensMatchingManual presenter;

    /**
     * Creates the fragment and attaches a new Bundle as its arguments; nothing is put into that
     * Bundle here.
     */
    public static FragmentLensMatchingManual newInstance(int deviceId) {
        Bundle args = new Bundle();
        FragmentLensMatchingManual fragment = new FragmentLensMatchingManual();
        fragment.setArguments(args);
        return fragment;
    }

}
