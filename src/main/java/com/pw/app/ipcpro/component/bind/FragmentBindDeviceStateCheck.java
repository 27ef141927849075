/*
 * Fragment that holds a presenter field of the device state-check type; getInstance returns a new
 * instance carrying no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindDeviceStateCheck;

public class FragmentBindDeviceStateCheck extends FragmentWithPresenter {

    private PresenterBindDeviceStateCheck presenter;

    public static FragmentBindDeviceStateCheck getInstance() {
        FragmentBindDeviceStateCheck fragment = new FragmentBindDeviceStateCheck();
        return fragment;
    }

}
