/*
 * Fragment that holds a presenter field of the AP auto-guide type; getInstance returns a new,
 * argument-free instance.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindApAutoGuide;

public class FragmentBindApAutoGuide extends FragmentWithPresenter {

    private PresenterBindApAutoGuide presenter;

    public static FragmentBindApAutoGuide getInstance() {
        FragmentBindApAutoGuide fragment = new FragmentBindApAutoGuide();
        return fragment;
    }

}
