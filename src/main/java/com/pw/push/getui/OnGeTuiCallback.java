/*
 * Listener the GeTui service forwards to: the client id once the SDK assigns it, taps on
 * notifications, and transmitted message payloads.
 */
package com.pw.push.getui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public interface OnGeTuiCallback {

	void onClientIdReceived(final Context context, String clientId);

	void onNotificationClicked(@NonNull final Context context, GTNotificationMessage message);

	void onMessageData(@NonNull final Context context, GTTransmitMessage message);
}
