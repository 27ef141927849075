package pushcore;

import android.content.Context;

import androidx.annotation.NonNull;

import notification.NotificationHelper;

import org.json.JSONObject;

import java.util.Map;

import app.log.LogUtil;

/**
 * Takes a data message of a push channel that delivers key/value maps (FCM) and hands it to
 * NotificationHelper in the JSON form the other channels deliver ("messageType", "title",
 * "message", "android_msg", ...), so every channel shows and routes its notifications alike.
 */
public class PushMessageHandler {
    @NonNull
    private final NotificationHelper notificationHelper;

    public PushMessageHandler(@NonNull Context context) {
        this.notificationHelper = new NotificationHelper(context);
    }

    public void handleMessage(int pushType, String msgId, Map<String, String> data) {
        if (data == null || data.isEmpty()) {
            LogUtil.info("[Push]PushMessageHandler handleMessage() msg id=[" + msgId + "], data is empty.");
            return;
        }
        String json = new JSONObject(data).toString();
        notificationHelper.onNotificationMapReceived(pushType, json, false);
    }
}
