/*
 * Fragment subclass holding a PresenterBindStartBind4gInNet field. Once its UI is initialised, it
 * applies system bar settings to its root view.
 */
package com.pw.app.ipcpro.component.bind2;

import SystemBarHolder.SystemBar;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindStartBind4gInNet;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindStartBind4gInNet extends FragmentWithPresenter {
    private PresenterBindStartBind4gInNet presenter;

    public static FragmentBindStartBind4gInNet getInstance() {
        return new FragmentBindStartBind4gInNet();
    }

    /**
     * This runs after UI setup, when getView() can return the root view that SystemBar.apply
     * adjusts.
     */
    @Override
    protected void onAfterUIInited() {
        SystemBar.apply(getContext(), getView());
    }
}
