/*
 * Shows the manual binding help screen. onInitView plays the bind_manual_pic drawable as an
 * animated GIF in vAnimImg through Glide. The back button sets the activity result to 1 and
 * finishes the activity.
 */
package com.pw.app.ipcpro.presenter.bind;

import android.view.View;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhNoNetBindHelp;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterNoNetBindHelp extends AndroidPresenterBase {
	VhNoNetBindHelp vh;
	private final String TAG = "PresenterNoNetBindHelp";

	@Override
	public void initViewEvent() {
		vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				mFragmentActivity.setResult(1);
				mFragmentActivity.finish();
			}
		});
	}

	@Override
	public void onInitView() {
		super.onInitView();

		Glide.with(mFragmentActivity).asGif()
				.load(R.drawable.bind_manual_pic)
				.into(vh.vAnimImg);

	}


}
