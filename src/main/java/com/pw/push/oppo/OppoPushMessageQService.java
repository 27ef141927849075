/*
 * Data-message service that hands each message to its parent class with the application context
 * and then logs it. No app callback is involved.
 */
package com.pw.push.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoPushMessageQService extends DataMessageCallbackService {

	@Override
	public void processMessage(Context context, DataMessage dataMessage) {
		// The application context is passed instead of the incoming one, so the parent never holds
		// a shorter-lived context.
		super.processMessage(context.getApplicationContext(), dataMessage);
		Log.d("PwLog", "[Push]processMessage=" + dataMessage);
	}
}
