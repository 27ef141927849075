/*
 * Fragment for the 4G IPC bind step whose only behaviour of its own is closing the soft keyboard.
 */
package com.pw.app.ipcpro.component.bind;

import util.keyboard.InputMethodUtils;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindStartBind4gIpc;

public class FragmentBindStartBind4gIpc extends FragmentWithPresenter {

    private PresenterBindStartBind4gIpc presenter;

    public static FragmentBindStartBind4gIpc getInstance() {
        FragmentBindStartBind4gIpc fragment = new FragmentBindStartBind4gIpc();
        return fragment;
    }

    @Override
    public void onAfterUIInited() {
        // Runs after the UI is built, so getView() is the inflated view the keyboard is hidden
        // from.
        InputMethodUtils.hideSoftInput(getContext(), getView());
    }

}
