/*
 * Home-screen alarm list fragment; the only behaviour it adds is forwarding show and hide changes
 * to its PresenterAlarmList.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import com.pw.app.ipcpro.presenter.main.alarmlist.PresenterAlarmList;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/**
 * 首页的告警列表
 */
public class FragmentAlarmList extends FragmentWithPresenter {
    public static FragmentAlarmList getInstance() {
        return new FragmentAlarmList();
    }
    private PresenterAlarmList presenter;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the presenter is null, only the superclass reacts to the visibility change.
        if(presenter != null) {
            presenter.onHiddenChanged(hidden);
        }
    }
}
