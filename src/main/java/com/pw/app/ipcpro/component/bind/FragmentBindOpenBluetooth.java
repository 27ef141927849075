/*
 * Fragment that holds a presenter field of the open-Bluetooth type; getInstance returns a new
 * instance without any arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindOpenBluetooth;

public class FragmentBindOpenBluetooth extends FragmentWithPresenter {

    private PresenterBindOpenBluetooth presenter;

    public static FragmentBindOpenBluetooth getInstance() {
        FragmentBindOpenBluetooth fragment = new FragmentBindOpenBluetooth();
        return fragment;
    }
}
