/*
 * Hosts the alarm detail page and forwards each resume to its presenter when one is set.
 */
package com.pw.app.ipcpro.component.main.alarm;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.alarm.PresenterAlarmDetailPage;

public class FragmentAlarmDetailPage extends FragmentWithPresenter {

	PresenterAlarmDetailPage presenter;

	public static FragmentAlarmDetailPage newInstance() {
		return new FragmentAlarmDetailPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.onResume();
		}
	}

}
