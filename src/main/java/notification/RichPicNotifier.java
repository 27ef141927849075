/*
 * Background task that decodes downloaded image bytes and posts the web message notification
 * through the helper's showNotification. The click intent and display reply therefore match other
 * notifications. Missing bytes or a failed decode still post a notification, only without a
 * picture.
 */
package notification;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import notify.NotificationFactory;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.ipc360home.R;
import com.pw.sdk.android.biz.BizBitmapUtil;

public class RichPicNotifier implements Runnable {
    public final RichPicCallback callback;
    public final byte[] imageBytes;
    public final int errorCode;

    public RichPicNotifier(RichPicCallback callback, byte[] imageBytes, int errorCode) {
        this.callback = callback;
        this.imageBytes = imageBytes;
        this.errorCode = errorCode;
    }

    public final void showRichPicture(byte[] bytes, int code) {
        // Null bytes skip decoding. The code (-1 for an empty URL or load failure, 0 otherwise) is
        // only logged, and only when no bitmap results.
        Bitmap bitmap = bytes != null ? BizBitmapUtil.decodeByteArray(bytes) : null;


        String channelId = ResourceUtils.readString(NotificationHelper.getContext(this.callback.outer), R.string.notify_channel_id_alarms);
        Context context = NotificationHelper.getContext(this.callback.outer);

        if (bitmap == null) {
            // 图片获取失败，降级返回一个不带图片的通知
            Logger3.infoFormat("[Push]%s:onCallback: bitmap is null. errorCode = %d.", "NotificationHelper", code);
        }
        int iconResId = R.drawable.ic_notification;
        // The bitmap may be null here. NotificationFactory is the same builder the plain alarm
        // notifications use.
        Notification notification = NotificationFactory.buildNotification(context, channelId, iconResId, this.callback.title, this.callback.content, bitmap, this.callback.messageType);

        this.callback.outer.showNotification(this.callback.message, notification);
    }

    @Override
    public void run() {
        showRichPicture(this.imageBytes, this.errorCode);
    }
}
