/*
 * Presenter-backed fragment with a static factory; it adds nothing beyond the
 * FragmentWithPresenter base and a PresenterNoNetDeviceList field.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.devicelist.PresenterNoNetDeviceList;

public class FragmentNoNetDeviceList extends FragmentWithPresenter {

    private PresenterNoNetDeviceList presenter;

    public static FragmentNoNetDeviceList newInstance() {
        return new FragmentNoNetDeviceList();
    }
}
