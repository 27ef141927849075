/*
 * Carries a web message's text, type and push message from onWebServerReceived to the point where
 * requestBitmap reports its image bytes. It then hands the bytes and result code to
 * RichPicNotifier on a background thread.
 */
package notification;

import threading.ThreadExecUtil;

import app.calviza.util.callback.ICallback;

import com.calviza.lib_common_base.base.model.base.push.AppPushMessage;

public class RichPicCallback implements ICallback<byte[]> {
    public final NotificationHelper outer;
    public final String title;
    public final String content;
    public final int messageType;
    public final AppPushMessage message;

    public RichPicCallback(NotificationHelper notificationHelper, String localTitle, String localContent, int msgType, AppPushMessage appPushMessage) {
        this.outer = notificationHelper;
        this.title = localTitle;
        this.content = localContent;
        this.messageType = msgType;
        this.message = appPushMessage;
    }

    /**
     * Runs for success and failure alike. Null bytes with code -1 still lead to a text-only
     * notification.
     */
    @Override
    public void onCallback(byte[] bytes, int code, String msg, Object extra) {
        // 子线程处理
        ThreadExecUtil.executeBackground("PushNotify", new RichPicNotifier(this, bytes, code));
    }
}
