/*
 * Registers a notification channel with default importance, a description and a lock-screen
 * visibility on Android 8.0 and later. On older releases it does nothing.
 */
package notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannels {

    public static void createNotificationChannel(Context context,
                                                 String channelId,
                                                 String name, 
                                                 String description,
                                                 int lockscreenVisibility) {
        // NotificationChannel exists only from API 26, so the whole body is guarded by the SDK
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, 
            name, 
            NotificationManager.IMPORTANCE_DEFAULT);

            // Description ko set kar rahe hain
            channel.setDescription(description);
            channel.setLockscreenVisibility(lockscreenVisibility);
            NotificationManager nm =
            (NotificationManager) 
            context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a notification service the channel is simply not created. Creating a channel
            // whose id already exists updates its name and description instead of adding a second
            // one.
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }

    }


}
