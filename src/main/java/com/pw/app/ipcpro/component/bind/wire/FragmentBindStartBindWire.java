/*
 * Presenter-backed fragment created fresh by getInstance; when the base class calls
 * onAfterUIInited, it hides the soft keyboard using this fragment's context and root view.
 */
package com.pw.app.ipcpro.component.bind.wire;

import util.keyboard.InputMethodUtils;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterBindStartBindWire;

public class FragmentBindStartBindWire extends FragmentWithPresenter {
    public static FragmentBindStartBindWire getInstance() {
        return new FragmentBindStartBindWire();
    }

    private PresenterBindStartBindWire presenter;

    @Override
    public void onAfterUIInited() {
        //默认隐藏键盘
        InputMethodUtils.hideSoftInput(getContext(), getView());
    }

}
