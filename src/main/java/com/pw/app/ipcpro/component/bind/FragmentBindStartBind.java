/*
 * A fragment of the device-binding flow, built on the presenter fragment base class.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindStartBind;

public class FragmentBindStartBind extends FragmentWithPresenter {

    private PresenterBindStartBind presenter;

    /**
     * The factory returns a new instance with no arguments bundle.
     */
    public static FragmentBindStartBind getInstance() {
        FragmentBindStartBind fragment = new FragmentBindStartBind();
        return fragment;
    }

}
