/*
 * Fragment for the QR-code bind step that forwards show and hide changes to its presenter.
 */
package com.pw.app.ipcpro.component.bind;

import app.log2.Logger3;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindQrCode;

public class FragmentBindQrCode extends FragmentWithPresenter {

    private PresenterBindQrCode presenter;

    public static FragmentBindQrCode getInstance() {
        FragmentBindQrCode fragment = new FragmentBindQrCode();
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //将可见性变化通知presenter
        Logger3.log("onHiddenChanged in FragmentBindQrCode, may course CaptureFragment recycled");
        // Skipped while the presenter field is still null, so a hide or show before it is set is
        // not delivered later.
        if (presenter != null) presenter.onHiddenChanged(hidden);
    }
}
