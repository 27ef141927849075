/*
 * Starts a service in the foreground without letting a null argument or a platform exception reach
 * the caller.
 */
package com.kc.ads;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ForegroundNotifier {

    public static void startForegroundSafe(Service service, int notifyId, Notification notification) {
        if (service == null || notification == null) {
            return;
        }

        try {
            // From API 29 on, the call names the data-sync foreground type; older releases use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= 29) {
                service.startForeground(notifyId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                service.startForeground(notifyId, notification);
            }
        } catch (Throwable e) {
            // ignored
        }
    }
}
