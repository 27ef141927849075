/*
 * Listener for the HMS push token and for incoming HMS messages.
 */
package com.pw.push.hw;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.hms.push.RemoteMessage;

public interface OnHwCallback {

	void onTokenReceived(Context context, String token);

	void onMessage(@NonNull Context context, RemoteMessage message);
}
