/*
 * Device-list fragment whose only logic of its own forwards hide and show changes to its
 * presenter, when one is set.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.devicelist.PresenterDeviceList;

public class FragmentDeviceList extends FragmentWithPresenter {

    private PresenterDeviceList presenter;

    public static FragmentDeviceList getInstance() {

        return new FragmentDeviceList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != presenter) {
            // Passes the new hidden flag together with isVisible(), which also requires the
            // fragment to be added and its view attached.
            presenter.onHiddenChanged(hidden, isVisible());
        }
    }
}
