/*
 * Fragment that holds a presenter field of the AP check type; getInstance returns a new instance
 * without arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindApCheck;

public class FragmentBindApCheck extends FragmentWithPresenter {

    private PresenterBindApCheck presenter;

    public static FragmentBindApCheck getInstance() {
        FragmentBindApCheck fragment = new FragmentBindApCheck();
        return fragment;
    }

}
