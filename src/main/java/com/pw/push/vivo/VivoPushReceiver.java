/*
 * vivo push receiver that logs the registration token and forwards it to a static OnVivoCallback
 * when one is set. It handles no other SDK events.
 */
package com.pw.push.vivo;

import app.log.LogUtil;

import android.content.Context;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
	/**
	 * Shared by all receiver instances; the last value passed to setCallback wins.
	 */
	public static OnVivoCallback callback;

	public static void setCallback(OnVivoCallback callback) {
		VivoPushReceiver.callback = callback;
	}

	// Receives the registration token from the vivo push SDK
	@Override
	public void onReceiveRegId(Context context, String token) {
		LogUtil.info("[Push]vivo token=" + token);
		// If the token arrives before a callback is set, it is logged only and not kept.
		if (callback != null) {
			callback.onTokenReceived(context, token);
		}
	}
}
