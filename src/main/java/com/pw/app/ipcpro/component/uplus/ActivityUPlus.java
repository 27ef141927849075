/*
 * Screen launched either with a uuid and key_type pair or with a single url_new extra. getStarter
 * builds the intent for the first form, so callers can start it themselves or pass it on. On
 * creation the activity attaches SoftKeyboardResizer, and it applies AppWhiteTheme through the
 * onThemeSetup hook.
 */
package com.pw.app.ipcpro.component.uplus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.uplus.PresenterUPlus;
import com.pw.app.ipcpro.utils.SoftKeyboardResizer;

public class ActivityUPlus extends ActivityWithPresenter {

	public static Intent getStarter(Context context, String uuid, String key_type){
		Intent intent = new Intent(context, ActivityUPlus.class);
		intent.putExtra("uuid", uuid);
		intent.putExtra("key_type", key_type);
		return intent;
	}

	public static void start(Context context, String uuid, String key_type){
		context.startActivity(getStarter(context, uuid, key_type));
	}

	/**
	 * Unlike start, this path does not use getStarter and puts only the url_new extra.
	 */
	public static void startWithURL(Context context,String url_new){
		Intent intent = new Intent(context,ActivityUPlus.class);
		intent.putExtra("url_new",url_new);
		context.startActivity(intent);
	}

	PresenterUPlus presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoftKeyboardResizer.attach(this);
	}

	// 手动设置 Theme
	@Override
	public void onThemeSetup() {
		this.setTheme(R.style.AppWhiteTheme);
	}
}
