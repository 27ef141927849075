/*
 * Listener that receives the vivo push registration token, together with a Context.
 */
package com.pw.push.vivo;

import android.content.Context;

public interface OnVivoCallback {

	void onTokenReceived(Context context, String token);
}
