/*
 * Fragment subclass holding a PresenterBindQrCode field. It forwards hidden-state changes to that
 * presenter when one is set.
 */
package com.pw.app.ipcpro.component.bind2;

import app.log2.AppLog;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindQrCode;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindQrCode extends FragmentWithPresenter {
    private PresenterBindQrCode presenter;

    public static FragmentBindQrCode getInstance() {
        return new FragmentBindQrCode();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.log("onHiddenChanged in FragmentBindQrCode, may course CaptureFragment recycled");
        // presenter is never assigned in this class, so the forward is skipped while it is still
        // null.
        if(null!=presenter){
            presenter.onHiddenChanged(hidden);
        }
    }
}
