/*
 * Xiaomi push receiver that logs SDK events and forwards registration tokens, pass-through
 * messages and notification clicks to a static OnMiCallback. Each override calls the SDK base
 * method first. Notification arrivals and permission requests are only logged.
 */
package com.pw.push.mi;

import app.log.LogUtil;

import app.util.collection.ListUtils;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Arrays;
import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

	/**
	 * A single shared listener. A later setCallback replaces it, and null turns forwarding off.
	 */
	public static OnMiCallback callback;

	public static void setCallback(OnMiCallback callback) {
		MiPushReceiver.callback = callback;
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		super.onNotificationMessageArrived(context, message);
		LogUtil.info("[Push][Mi]onNotificationMessageArrived:" + message);
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		super.onNotificationMessageClicked(context, message);
		if (callback != null) {
			callback.onNotificationClicked(context, message);
		}
	}

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		super.onReceivePassThroughMessage(context, message);
		LogUtil.verbose("[Push][Mi]onReceivePassThroughMessage:" + message);
		if (callback != null) {
			callback.onPassThroughMessage(context, message);
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		super.onReceiveRegisterResult(context, message);

		// This reads fields of message straight away, so a null message would throw here.
		String command = message.getCommand();
		long code = message.getResultCode();
		List<String> arguments = message.getCommandArguments();
		// Only the "register" command yields a token; any other command goes to the error log
		// below.
		if ("register".equals(command)) {
			// Example: result code 0 with arguments ["abc"] gives "abc". Any non-zero code gives
			// "" whatever the arguments are.
			String clientId = code == 0L ? ListUtils.getOrNull(arguments, 0) : "";
			// TextUtils.isEmpty treats null and "" alike, so a failed lookup and a failed result
			// both take the error branch.
			if (TextUtils.isEmpty(clientId)) {
				LogUtil.error("[Push][Mi]onReceiveRegisterResult() message = [" + message
						+ "], token is empty.");
			} else {
				LogUtil.info(
						"[Push][Mi]onReceiveRegisterResult() token = [" + clientId + "].");
			}

			// The callback is invoked even when registration failed, so it must accept an empty or
			// null token.
			if (callback != null) {
				callback.onRegisterToken(context, clientId);
			}
		} else {
			LogUtil.error("[Push][Mi]onReceiveRegisterResult [" + message + "].");
		}
	}

	@Override
	public void onRequirePermissions(Context context,
									 String[] permissions) {
		super.onRequirePermissions(context, permissions);
		LogUtil.error("[Push][Mi]onRequirePermissions [" + Arrays.toString(permissions) + "].");
	}
}
