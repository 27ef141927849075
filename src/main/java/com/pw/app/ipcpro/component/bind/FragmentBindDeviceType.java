/*
 * Fragment that holds a presenter field of the device-type type; getInstance returns a new
 * instance with no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindDeviceType;

public class FragmentBindDeviceType extends FragmentWithPresenter {

    private PresenterBindDeviceType presenter;

    public static FragmentBindDeviceType getInstance() {
        FragmentBindDeviceType fragment = new FragmentBindDeviceType();
        return fragment;
    }

}
