/*
 * Fragment that holds a presenter field of the AP manual-guide type; getInstance returns a new
 * instance with no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindApManualGuide;

public class FragmentBindApManualGuide extends FragmentWithPresenter {

    private PresenterBindApManualGuide presenter;

    public static FragmentBindApManualGuide getInstance() {
        FragmentBindApManualGuide fragment = new FragmentBindApManualGuide();
        return fragment;
    }

}
