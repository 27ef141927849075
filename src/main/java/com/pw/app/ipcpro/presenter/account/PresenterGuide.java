/*
 * Handles the guide screen. Its one button clears the first-login flag, opens the account login
 * screen and closes the guide.
 */
package com.pw.app.ipcpro.presenter.account;

import android.view.View;

import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.viewholder.VhGuide;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterGuide extends AndroidPresenterBase
{
	//region [custom members] 自定义成员
	VhGuide vh;
	//endregion

	//region
	@Override
	public void initViewEvent() {
		super.initViewEvent();

		vh.vExp.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				// Cleared before leaving, so the flag no longer reports a first login.
				BizAccount.setAccountFirstLogin(false);
				// The login screen is started before this one finishes, so the guide closes only
				// after its replacement has been launched.
				ActivityAccountLoginMaster.startAct(mFragmentActivity, false);
				mFragmentActivity.finish();
			}
		});
	}
	//endregion
}
