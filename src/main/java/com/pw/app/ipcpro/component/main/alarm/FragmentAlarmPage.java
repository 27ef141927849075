/*
 * Hosts the alarm list page, created either with no source or for the home alarm tab. It forwards
 * destroy, hidden-state and resume events to its presenter when one is set.
 */
package com.pw.app.ipcpro.component.main.alarm;

import app.log.LogUtil;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.alarm.PresenterAlarmPage;

public class FragmentAlarmPage extends FragmentWithPresenter {

    private static final String TAG = "FragmentAlarmPage";
	PresenterAlarmPage presenter;

	public static FragmentAlarmPage newInstance() {
        return newInstance(0);
	}

	public static FragmentAlarmPage newInstanceForHomeAlarmTab() {
        // 1 matches ActivityAlarm.PageFrom.homeAlarmTab.
        return newInstance(1);
	}

    public static FragmentAlarmPage newInstance(int pageFrom) {
        LogUtil.info("[" + TAG + "]newInstance pageFrom=" + pageFrom);
        FragmentAlarmPage fragmentAlarmPage = new FragmentAlarmPage();
        final Bundle bundle = new Bundle();
        // Only positive codes are stored, so 0 leaves an empty Bundle; the arguments are set
        // either way.
        if (pageFrom > 0) {
            bundle.putInt(ActivityAlarm.PageKey.pageFrom, pageFrom);
        }
        fragmentAlarmPage.setArguments(bundle);
        return fragmentAlarmPage;
    }

	@Override
	public void onDestroy() {
		// The presenter is destroyed before the fragment's own teardown.
		if (presenter != null) {
			presenter.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (presenter != null) {
			presenter.onHiddenChanged(hidden);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.onResume();
		}
	}
}
