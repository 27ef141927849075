/*
 * Presenter-backed fragment; getInstance returns a new instance with no arguments each time it is
 * called.
 */
package com.pw.app.ipcpro.component.bind.wire;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterBindWireManual;

public class FragmentBindWireManual extends FragmentWithPresenter {

    private PresenterBindWireManual presenter;

    public static FragmentBindWireManual getInstance() {
        return new FragmentBindWireManual();
    }

}
