/*
 * Fragment that holds a presenter field of the select-country type; getInstance returns a new
 * instance without any arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindSelectCountry;

public class FragmentBindSelectCountry extends FragmentWithPresenter {

    private PresenterBindSelectCountry presenter;

    public static FragmentBindSelectCountry getInstance() {
        FragmentBindSelectCountry fragment = new FragmentBindSelectCountry();
        return fragment;
    }
}
