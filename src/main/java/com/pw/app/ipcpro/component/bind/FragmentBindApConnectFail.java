/*
 * Fragment that holds a presenter field of the AP connect-fail type; getInstance returns a new
 * instance with no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindApConnectFail;

public class FragmentBindApConnectFail extends FragmentWithPresenter {

    private PresenterBindApConnectFail presenter;

    public static FragmentBindApConnectFail getInstance() {
        FragmentBindApConnectFail fragment = new FragmentBindApConnectFail();
        return fragment;
    }
}
