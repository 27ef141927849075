/*
 * Presenter-backed fragment; getInstance returns a fresh instance on each call, with no arguments
 * Bundle set, alongside a PresenterBindConnectWireNetwork field.
 */
package com.pw.app.ipcpro.component.bind.wire;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterBindConnectWireNetwork;

public class FragmentBindConnectWireNetwork extends FragmentWithPresenter {

    private PresenterBindConnectWireNetwork presenter;

    public static FragmentBindConnectWireNetwork getInstance() {
        return new FragmentBindConnectWireNetwork();
    }
}
