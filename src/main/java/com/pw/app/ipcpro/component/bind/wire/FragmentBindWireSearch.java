/*
 * Presenter-backed fragment holding a PresenterBindWireSearch field; getInstance builds a new
 * instance without arguments on every call.
 */
package com.pw.app.ipcpro.component.bind.wire;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterBindWireSearch;

public class FragmentBindWireSearch extends FragmentWithPresenter {

    public static FragmentBindWireSearch getInstance() {
        return new FragmentBindWireSearch();
    }

    private PresenterBindWireSearch presenter;

}
