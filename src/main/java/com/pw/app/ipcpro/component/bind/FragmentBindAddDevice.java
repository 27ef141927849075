/*
 * Fragment that holds a presenter field of the add-device type; getInstance returns a new instance
 * with no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindAddDevice;

public class FragmentBindAddDevice extends FragmentWithPresenter {

    private PresenterBindAddDevice presenter;

    public static FragmentBindAddDevice getInstance() {
        FragmentBindAddDevice fragment = new FragmentBindAddDevice();
        return fragment;
    }
}
