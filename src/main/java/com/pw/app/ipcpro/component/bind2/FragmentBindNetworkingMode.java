/*
 * Fragment subclass holding a PresenterBindNetworkingMode field, with a factory that returns a new
 * instance on every call.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindNetworkingMode;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindNetworkingMode extends FragmentWithPresenter {

    private PresenterBindNetworkingMode presenter;

    public static FragmentBindNetworkingMode getInstance() {
        return new FragmentBindNetworkingMode();
    }
}
