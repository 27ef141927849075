package com.pw.app.ipcpro.component.bind2.wire;

import bindstart.BindStartHelper;
import com.pw.app.ipcpro.presenter.bind2.wire.PresenterBindStartBindWire;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/**
 * Fragment with a presenter field and a factory that returns a new instance on each call. Once its
 * UI hook runs, it hands its root view to a shared helper.
 */
public class FragmentBindStartBindWire extends FragmentWithPresenter {

    private PresenterBindStartBindWire presenter;

    public static FragmentBindStartBindWire getInstance() {
        return new FragmentBindStartBindWire();
    }

    /**
     * The helper is given getView, so this hook must run only after the fragment's view exists.
     */
    @Override
    protected void onAfterUIInited() {
        BindStartHelper.initView(getContext(), getView());
    }
}
