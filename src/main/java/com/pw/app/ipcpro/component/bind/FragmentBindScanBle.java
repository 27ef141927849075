/*
 * A fragment of the device-binding flow, built on the presenter fragment base class.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindScanBle;

public class FragmentBindScanBle extends FragmentWithPresenter {

    private PresenterBindScanBle presenter;

    /**
     * The factory returns a new instance with no arguments bundle.
     */
    public static FragmentBindScanBle newInstance() {
        FragmentBindScanBle fragment = new FragmentBindScanBle();
        return fragment;
    }

}
