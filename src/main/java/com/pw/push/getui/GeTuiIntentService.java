/*
 * Receives GeTui push SDK events in a service and logs each one. Client ids, transmitted messages
 * and notification clicks are also forwarded to a single static OnGeTuiCallback. Because the
 * callback is static, it is shared by every instance and must be set through setCallback before
 * events arrive. Until then, events are only logged.
 */
package com.pw.push.getui;

import app.log.LogUtil;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService {

	/**
	 * Prefix put in brackets at the front of every log line from this service.
	 */
	public final String tag = "PwLog";
	/**
	 * A single process-wide listener. Setting a new one replaces the old, and passing null stops
	 * all forwarding.
	 */
	public static OnGeTuiCallback callback;

	public GeTuiIntentService() {
	}

	public static void setCallback(OnGeTuiCallback callback) {
		GeTuiIntentService.callback = callback;
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		LogUtil.info("[" + tag + "]GeTuiIntentService onReceiveServicePid: " + pid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		LogUtil.info("[" + tag + "][Push][Getui] GeTuiIntentService onReceiveMessageData(). message = " + msg);
		// Without a registered callback, the payload is only logged and then dropped.
		if (callback != null) {
			callback.onMessageData(context, msg);
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		LogUtil.debug("[" + tag + "]GeTuiIntentService GeTui token=" + clientid);
		// The client id is logged at debug level and then handed on, presumably for the app to
		// register with its own backend.
		if (callback != null) {
			callback.onClientIdReceived(context, clientid);
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		// 用来接收当前SDK的在线状态
		// true为已连接
		// false为未连接
		LogUtil.info("[" + tag + "]GeTuiIntentService onReceiveOnlineState: " + online);
	}

	/**
	 * Command results and arriving notifications are only logged. Neither reaches the callback.
	 */
	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		LogUtil.info("[" + tag + "]GeTuiIntentService onReceiveCommandResult");
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
		LogUtil.info("[" + tag + "]GeTuiIntentService onNotificationMessageArrived");
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
		LogUtil.info("[" + tag + "]GeTuiIntentService onNotificationMessageClicked");
		// Only clicks are forwarded; the arrival of a notification is not.
		if (callback != null) {
			callback.onNotificationClicked(context, msg);
		}
	}
}
