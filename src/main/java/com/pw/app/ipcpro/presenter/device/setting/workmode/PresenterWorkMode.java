/*
 * Opens the work mode setting screen by placing a FragmentWorkModeSetting in R.id.vContainer once
 * the presenter has finished initialising. The device id and start point come from the activity's
 * Intent extras, and each defaults to 0 when absent.
 */
package com.pw.app.ipcpro.presenter.device.setting.workmode;

import android.content.Intent;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.workmode.FragmentWorkModeSetting;
import com.pw.app.ipcpro.viewholder.VhWorkMode;

public class PresenterWorkMode extends AndroidPresenterBase {

	VhWorkMode vh;

	@Override
	public void onAfterInit() {
		super.onAfterInit();
		addWorkModeSettingFragment();
	}

	public void addWorkModeSettingFragment() {
		Intent arguments = mFragmentActivity.getIntent();
		if (arguments == null)
			return;

		int deviceId = arguments.getIntExtra("key_device_id", 0);
		int startFrom = arguments.getIntExtra("key_start_from", 0);
		FragmentWorkModeSetting fragmentWorkModeSetting =
				FragmentWorkModeSetting.newInstance(deviceId, startFrom);
		// replace, not add, so calling this again swaps the fragment in the container instead of
		// stacking a second one.
		mFragmentActivity.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.vContainer, fragmentWorkModeSetting, "FragmentWorkModeSetting")
				.commit();
	}
}
