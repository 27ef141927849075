/*
 * Fragment that holds a presenter field of the device-network type; getInstance returns a new
 * instance carrying no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindDeviceNetwork;

public class FragmentBindDeviceNetwork extends FragmentWithPresenter {

    private PresenterBindDeviceNetwork presenter;

    public static FragmentBindDeviceNetwork getInstance() {
        FragmentBindDeviceNetwork fragment = new FragmentBindDeviceNetwork();
        return fragment;
    }

}
