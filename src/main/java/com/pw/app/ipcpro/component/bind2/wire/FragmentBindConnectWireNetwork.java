/*
 * Fragment with a presenter field and a static factory that creates a new instance on each call,
 * with no arguments bundle.
 */
package com.pw.app.ipcpro.component.bind2.wire;

import com.pw.app.ipcpro.presenter.bind2.wire.PresenterBindConnectWireNetwork;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindConnectWireNetwork extends FragmentWithPresenter {

    private PresenterBindConnectWireNetwork presenter;

    public static FragmentBindConnectWireNetwork getInstance() {
        return new FragmentBindConnectWireNetwork();
    }
}
