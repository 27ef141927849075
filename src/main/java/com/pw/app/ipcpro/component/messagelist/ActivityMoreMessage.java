/*
 * Screen that shows a message page for a redirect URL. Callers pass the title, the URL and an ad
 * flag as intent extras. The presenter is cleared before the activity's own destroy runs.
 */
package com.pw.app.ipcpro.component.messagelist;

import android.content.Context;
import android.content.Intent;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.messagelist.PresenterMoreMessage;

public class ActivityMoreMessage extends ActivityWithPresenter {
	public static void start(Context context, String title, String redirectUrl, boolean isAd) {
		Intent intent = new Intent(context, ActivityMoreMessage.class);
		intent.putExtra("key_title", title);
		intent.putExtra("redirect_url_real", redirectUrl);
		intent.putExtra("is_ad", isAd);
		context.startActivity(intent);
	}

	public static void startMoreMessage(Context context, String redirectUrl) {
		// A shortcut for non-ad pages that uses the standard message title string, so callers only
		// supply the URL.
		start(context, context.getString(R.string.str_message_title), redirectUrl, false);
	}

	PresenterMoreMessage presenter;
	@Override public void onDestroy() {
		if(this.presenter != null) {
			this.presenter.clear();
		}
		super.onDestroy();
	}
}
