/*
 * Builds a new NotificationConfig on every call, with a fixed channel id and name, the system
 * down-arrow icon, notifications on and no prebuilt notification.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class NotificationConfigFactory {

    public final NotificationConfig createDefaultNotificationConfig() {
        final NotificationConfig config = new NotificationConfig();
        config.channelId = "filedownloader_channel";
        config.channelName = "Filedownloader";
        config.iconRes = android.R.drawable.arrow_down_float;
        config.showNotification = true;
        config.notification = null;
        return config;
    }
}
