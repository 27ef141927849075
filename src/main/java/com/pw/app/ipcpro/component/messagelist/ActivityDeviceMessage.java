/*
 * Device-message screen that resets the shared message-count LiveData to 0 when it is destroyed.
 * When relaunched with a new intent, it sends a non-empty "tid" extra to the presenter.
 */
package com.pw.app.ipcpro.component.messagelist;

import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.app.ipcpro.presenter.messagelist.PresenterDeviceMessage;

public class ActivityDeviceMessage extends ActivityWithPresenter {


	PresenterDeviceMessage presenter;

	@Override public void onDestroy() {
		super.onDestroy();
		DataRepoMessageList.getInstance().liveDataMessageNumList.postValue(0);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(this.presenter != null) {
			String tid = intent.getStringExtra("tid");
			// A missing or empty tid is ignored, so no navigation or tracking call is made.
			if(tid == null || tid.isEmpty()) return;
			this.presenter.gotoPageAndTracking(tid);
		}
	}
}
