/*
 * Fragment that holds a presenter field of the brand-type select type; getInstance returns a new
 * instance without any arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBrandTypeSelect;

public class FragmentBrandTypeSelect extends FragmentWithPresenter {

    private PresenterBrandTypeSelect presenter;

    public static FragmentBrandTypeSelect getInstance() {
        FragmentBrandTypeSelect fragment = new FragmentBrandTypeSelect();
        return fragment;
    }

}
