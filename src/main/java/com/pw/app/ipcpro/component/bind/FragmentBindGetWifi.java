/*
 * Fragment that holds a presenter field of the get-Wi-Fi type; getInstance returns a new instance
 * with no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindGetWifi;

public class FragmentBindGetWifi extends FragmentWithPresenter {

    private PresenterBindGetWifi presenter;

    public static FragmentBindGetWifi getInstance() {
        FragmentBindGetWifi fragment = new FragmentBindGetWifi();
        return fragment;
    }

}
