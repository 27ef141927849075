/*
 * Huawei HMS messaging service that logs incoming messages and new tokens, then passes each to a
 * static OnHwCallback if one has been set. The service itself is passed as the Context.
 */
package com.pw.push.hw;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HmsPushService extends HmsMessageService {
	public static OnHwCallback callback;

	public HmsPushService() {
	}

	public static void setCallback(OnHwCallback callback) {
		HmsPushService.callback = callback;
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		// The base handler runs before logging and forwarding.
		super.onMessageReceived(message);
		Log.v("PwLog", "[Push][Hw]onMessageReceived :" + message);
		if (callback != null) {
			// With no callback set, the message is logged and dropped.
			callback.onMessage(this, message);
		}
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		Log.d("PwLog", "[Push]hw token=" + token);
		if (callback != null) {
			callback.onTokenReceived(this, token);
		}
	}
}
