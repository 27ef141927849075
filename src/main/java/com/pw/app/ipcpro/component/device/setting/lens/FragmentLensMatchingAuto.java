/*
 * Fragment for the automatic lens matching step; a presenter field holds its logic and a static
 * factory creates it.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingAuto;

public class FragmentLensMatchingAuto extends FragmentWithPresenter {

    PresenterLensMatchingAuto presenter;

    /**
     * Creates the fragment and attaches a new Bundle as its arguments; nothing is put into that
     * Bundle here.
     */
    public static FragmentLensMatchingAuto newInstance(int deviceId) {
        Bundle args = new Bundle();
        FragmentLensMatchingAuto fragment = new FragmentLensMatchingAuto();
        fragment.setArguments(args);
        return fragment;
    }

}
