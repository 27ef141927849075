/*
 * Builds an auto-cancelling notification for a channel with title, body and small icon, tags it as
 * a call when callType is 1, and adds a big-picture style when a bitmap is given. On Android 8.0
 * and later the channel id has to name an existing channel, such as one made by
 * NotificationChannels, for the notification to appear.
 */
package notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class NotificationFactory {

    public static Notification buildNotification(Context context,
                                                 String channelId,
                                                 int icon,
                                                 String title,
                                                 String body,
                                                 Bitmap imageBitmap,
                                                 int callType) {
        String category = null;
        // Any callType other than 1 leaves the category null, so no category is set on the
        // notification.
        if (callType == 1) {
            category = NotificationCompat.CATEGORY_CALL;
        }

        // The bridge tag lets wearable bridging rules match this notification.
        NotificationCompat.WearableExtender wearableExtender =
                new NotificationCompat.WearableExtender().setBridgeTag("tagOne");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setCategory(category)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .extend(wearableExtender);

        // The bitmap serves as the large icon while collapsed; passing null to bigLargeIcon hides
        // that icon when expanded so only the big picture shows.
        if (imageBitmap != null) {
            builder.setLargeIcon(imageBitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(imageBitmap)
                            .bigLargeIcon((Bitmap) null));
        }

        return builder.build();
    }
}
