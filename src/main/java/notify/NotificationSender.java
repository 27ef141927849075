/*
 * Thin wrappers over NotificationManagerCompat that check whether the user allows this app's
 * notifications and post a notification under an id.
 */
package notify;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationSender {
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showNotification(Context context,
                                        int id,
                                        Notification notification) {
        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.notify(id, notification);
    }

}
