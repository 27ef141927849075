/*
 * Listener for Xiaomi registration tokens, pass-through messages and notification clicks. A token
 * may arrive empty when registration fails.
 */
package com.pw.push.mi;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xiaomi.mipush.sdk.MiPushMessage;

public interface OnMiCallback {

	void onRegisterToken(final Context context, String token);

	void onPassThroughMessage(@NonNull Context context, MiPushMessage message);

	void onNotificationClicked(@NonNull Context context, MiPushMessage message);
}
