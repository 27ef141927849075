/*
 * Runnable that cancels one notification by the id captured at construction, using the captured
 * context. NotificationHelper schedules it to clear its reward notification after a delay.
 */
package com.kc.ads;

import android.app.NotificationManager;
import android.content.Context;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class NotificationCanceler implements Runnable {
    public final Context appContext;
    public final int notificationId;

    @Override
    public final void run() {
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public NotificationCanceler(Context context, int id) {
        this.appContext = context;
        this.notificationId = id;
    }
}
