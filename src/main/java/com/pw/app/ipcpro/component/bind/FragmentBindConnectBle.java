/*
 * A fragment of the device-binding flow, built on the presenter fragment base class.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindConnectBle;

public class FragmentBindConnectBle extends FragmentWithPresenter {

    private PresenterBindConnectBle presenter;

    /**
     * The factory returns a new instance with no arguments bundle.
     */
    public static FragmentBindConnectBle getInstance() {
        FragmentBindConnectBle fragment = new FragmentBindConnectBle();
        return fragment;
    }

}
