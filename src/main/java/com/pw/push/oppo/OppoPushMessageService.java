/*
 * Compatible variant of the data-message service. It passes each message on with the application
 * context and logs it, invoking no callback.
 */
package com.pw.push.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {

	@Override
	public void processMessage(Context context, DataMessage dataMessage) {
		// The parent class receives the application context, not the caller's context.
		super.processMessage(context.getApplicationContext(), dataMessage);
		Log.d("PwLog", "[Push]processMessage=" + dataMessage);
	}
}
