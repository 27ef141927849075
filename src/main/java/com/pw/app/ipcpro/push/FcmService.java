/*
 * Receives Firebase Cloud Messaging messages and token updates. Each message's id, send time, data
 * and any notification fields are logged. The data map is then handed to a PushMessageHandler,
 * which is created on the first message and reused afterwards. A new token is logged in masked
 * form, and push registration is then restarted through PushManager.
 */
package com.pw.app.ipcpro.push;

import app.log2.Logger;

import pushcore.PushManager;
import pushcore.PushMessageHandler;

import app.datetime.DateFormatUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FcmService extends FirebaseMessagingService {

    private PushMessageHandler notificationHelper;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String msgId = remoteMessage.getMessageId();
        Logger.info("[Push]FcmService:onMessageReceived msg id=[" + msgId + "], sent time=[" + DateFormatUtils.formatTime(remoteMessage.getSentTime()) + "].");
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Logger.info("[Push]FcmService:onMessageReceived msg id=[" + msgId + "], data=[" + data + "], type=[" + remoteMessage.getMessageType()
                + "], from=[" + remoteMessage.getFrom() + "], notification=[" + notification + "].");

        if (notification != null) {
            Logger.info("[Push]FcmService:onMessageReceived msg id=[" + msgId + "], notification info ==> tag=[" + notification.getTag()
                    + "], title=[" + notification.getTitle() + "], body=[" + notification.getBody() + "], icon=[" + notification.getIcon() + "].");
        }

        // Created lazily so the service context is ready before the handler is built. One instance
        // serves every later message.
        if (null == notificationHelper) {
            notificationHelper = new PushMessageHandler(this);
        }

        // Only the id and data map go on; notification fields reach just the log. The 2 is passed
        // unchanged as the handler's first argument.
        notificationHelper.handleMessage(2, msgId, data);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        // 不在日志中输出令牌内容
        Logger.warn("FcmService[Push]FcmService:onNewToken token=%s", token == null ? null : "***");
        PushManager.register(null);
    }
}
