/*
 * Fragment with a presenter field and a factory that returns a new, argument-less instance on each
 * call.
 */
package com.pw.app.ipcpro.component.bind2.wire;

import com.pw.app.ipcpro.presenter.bind2.wire.PresenterBindWireManual;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindWireManual extends FragmentWithPresenter {

    private PresenterBindWireManual presenter;

    public static FragmentBindWireManual getInstance() {
        return new FragmentBindWireManual();
    }
}
