/*
 * Fragment for the 4G in-net bind step whose only behaviour of its own is closing the soft
 * keyboard.
 */
package com.pw.app.ipcpro.component.bind;

import util.keyboard.InputMethodUtils;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindStartBind4gInNet;

public class FragmentBindStartBind4gInNet extends FragmentWithPresenter {

    private PresenterBindStartBind4gInNet presenter;

    public static FragmentBindStartBind4gInNet getInstance() {
        FragmentBindStartBind4gInNet fragment = new FragmentBindStartBind4gInNet();
        return fragment;
    }

    @Override
    public void onAfterUIInited() {
        // Runs after the UI is built, so getView() is the inflated view the keyboard is hidden
        // from.
        InputMethodUtils.hideSoftInput(getContext(), getView());
    }
}
