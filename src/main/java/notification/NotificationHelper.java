/*
 * Turns incoming push messages into system notifications and reports their state back to the
 * server. A push arrives either as an AppPushMessage or as a JSON string, which
 * onNotificationMapReceived rebuilds into one. onNotificationReceived then may reply
 * "message_receive", update alarm data or send the device log, and routes by message type to a
 * plain, rich-picture or web-message builder. All of these builders end in showNotification, which
 * attaches a click intent for ActivityPushHelper, posts the notification and replies
 * "message_display". Picture downloads run on background threads and reach the helper's shared
 * appContext through static accessors.
 */
package notification;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import notify.NotificationSender;
import notify.NotificationFactory;

import app.log.LogUtil;
import app.convert.JsonUtil;
import app.resource.ResourceUtils;
import app.country.StoragePathUtil;
import app.fileio.FileUtils2;
import net.renladex.RetrofitManager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallback;
import app.calviza.util.callback.ICallbackP2;
import app.calviza.web.wisdomtree.entity.ParamPushReply;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;
import com.calviza.lib_common_base.base.model.base.push.AppPushMessage;
import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;
import com.calviza.lib_common_base.base.model.base.push.WebNotiMsgInfo;
import com.calviza.lib_common_base.base.net.DefaultConfig;
import com.pw.app.ipcpro.component.common.ActivityPushHelper;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.sdk.android.biz.BizBitmapUtil;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.storage.entity.AppLastLoginInfo;
import com.pw.sdk.android.util.PwHttpUtil;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.constant.PwConstPush;
import com.pw.sdk.pwsdkmodel.web.push.ReplyMsgInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationHelper {
    @NonNull
    public final Context appContext;
    /**
     * Small icon used by every notification this class builds; RichPicNotifier reads the same
     * drawable directly.
     */
    public final int iconResId = R.drawable.ic_notification;

    public NotificationHelper(@NonNull Context context) {
        this.appContext = context;
    }

    /**
     * Looks up the device's picture key in the storage of the last logged-in user, so the key
     * depends on who last logged in rather than on the message. Rich notifications pass it to
     * BizCryptUtil.decryptPicture.
     */
    public final String getPictureKey(int deviceId) {
        Context context = this.appContext.getApplicationContext();
        AppStorage appStorage = new AppStorage(context);
        AppLastLoginInfo lastLoginInfo = appStorage.getLastLoginInfo();
        DeviceStorage deviceStorage = new DeviceStorage(context, lastLoginInfo.getUserName());
        return deviceStorage.getPictureKey(deviceId);
    }

    /**
     * Builds an intent for ActivityPushHelper carrying the full message and its type as a decimal
     * string, e.g. type 11 becomes "11". It returns null only when context is null. NEW_TASK lets
     * the intent be started from a non-Activity context.
     */
    @Nullable
    public static Intent buildClickIntent(Context context, int msgType, String fullMessage) {
        if (context == null) {
            Logger3.info("NotificationHelpersendClickIntent: context is null.");
            return null;
        }

        Intent intent = new Intent(context, ActivityPushHelper.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("message", fullMessage);
        intent.putExtra("messageType", String.valueOf(msgType));
        return intent;
    }

    /**
     * Opens the app's notification settings page. If starting it throws, it falls back to the app
     * details screen, and a second failure is only logged. On API 26 and up the intent gets the
     * settings action and EXTRA_APP_PACKAGE. Below that it has no action and carries only the
     * "app_package" and "app_uid" extras.
     */
    public static void openNotificationSettings(@NonNull FragmentActivity activity) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            final int sdkVer = Build.VERSION.SDK_INT;
            if (sdkVer >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }

            if (sdkVer >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            } else {
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger3.info("NotificationHelper:openSysNoticeSetting - Exception: " + e);

            // Fallback target: the app's details page, addressed by a package: URI built from the
            // activity's package name.
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception e2) {
                Logger3.info("NotificationHelper:openSysNoticeSetting - Exception1: " + e2);
            }
        }
    }

    /**
     * Attaches a tap action to an already built notification, posts it and then reports the
     * display state. A null notification returns before anything is posted or replied.
     */
    public void showNotification(@NonNull AppPushMessage appPushMsg, final Notification notification) {
        if (null == notification) {
            Logger3.warn("[Push][NotificationHelper]notify(). msg = [" + appPushMsg + "], notification is null. ");
            return;
        }

        final int msgType = appPushMsg.getMessageType();
        final String title = appPushMsg.getMessageTitle();
        final String message = appPushMsg.getMessageContent();
        final String msgTypeStr = String.valueOf(msgType);

        final AndroidPushMsg androidMsg = appPushMsg.getMessageData();
        // The message data travels as JSON under "android_msg". The intent uses the same four keys
        // that onNotificationMapReceived parses from a JSON string.
        final String androidMsgJson = GsonUtils.toJson(androidMsg, AndroidPushMsg.class);

        Context context = this.appContext;
        // Create Intent for when the user selects the notification
        Intent intent = new Intent(context, ActivityPushHelper.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("messageType", msgTypeStr);
        intent.putExtra("android_msg", androidMsgJson);
        // The message type is the PendingIntent request code. Two messages of the same type
        // therefore share one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras; after
        // two type-5 pushes, a tap on either carries the second one's content. FLAG_IMMUTABLE is
        // required on API 31 and up.
        notification.contentIntent = PendingIntent.getActivity(context, msgType, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationSender.showNotification(context, msgType, notification);
        // The display reply is sent only after posting, and replyMessageState itself skips
        // messages that do not ask for replies.
        replyMessageState(appPushMsg, "message_display");
    }

    /**
     * Handles a tap that arrives as data rather than through the PendingIntent. It builds the same
     * intent as showNotification and starts ActivityPushHelper directly, logging instead of
     * throwing if the start fails. No state reply is sent on this path.
     */
    public void onNotifyClicked(AppPushMessage appPushMessage) {
        if (appPushMessage == null) {
            Logger3.warn("[Push][NotificationHelper]onNotifyClicked fail, appPushMessage is null. ");
            return;
        }

        final int msgType = appPushMessage.getMessageType();
        final String title = appPushMessage.getMessageTitle();
        final String message = appPushMessage.getMessageContent();
        final String msgTypeStr = String.valueOf(msgType);
        final AndroidPushMsg androidMsg = appPushMessage.getMessageData();
        final String androidMsgJson = GsonUtils.toJson(androidMsg, AndroidPushMsg.class);

        Context context = this.appContext;
        // Create Intent for when the user selects the notification
        Intent intent = new Intent(context, ActivityPushHelper.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("messageType", msgTypeStr);
        intent.putExtra("android_msg", androidMsgJson);
        try {
            appContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.errorWithTrace("[NotificationHelper][Push]onNotifyClicked fail, startActivity err. context=[" + context + "], intent=[" + intent + "], msg=[" + appPushMessage + "].", e);
        }
    }

    /**
     * Central dispatch for a received push. The receive reply and the alarm-time update run before
     * the log-upload check. A log-upload push is therefore still acknowledged and recorded, but it
     * shows no notification.
     */
    public void onNotificationReceived(AppPushMessage appPushMessage) {
        Logger3.info("NotificationHelper:[Push]onNotificationReceiver AppPushMessage=["
                + appPushMessage + "].");

        if (appPushMessage == null) {
            return;
        }
        int msgType = appPushMessage.getMessageType();
        String title = appPushMessage.getMessageTitle();
        String message = appPushMessage.getMessageContent();
        IpcNotiMsgInfo ipcNotiMsgInfo = appPushMessage.getIpcNotiMsgInfo();


        // 发送：已接收
        if (appPushMessage.isShouldAutoReply()) {
            replyMessageState(appPushMessage, "message_receive");
        }

        // Only alarm and call types that carry device info refresh that device's last alarm time
        // in DataRepoAlarm.
        if (PwConstPush.isDeviceAlarmType(msgType)
                || PwConstPush.isDeviceCall(msgType)) {
            if (ipcNotiMsgInfo != null) {
                int deviceId = ipcNotiMsgInfo.getDeviceId();
                long beginTimeInMillis = ipcNotiMsgInfo.getBeginTimeInMillis();
                DataRepoAlarm.getInstance().updateDeviceAlarmInfo(deviceId, beginTimeInMillis);
            }
        }

        if (appPushMessage.isShouldUploadLog()) {
            Logger3.info("[NotificationHelper][Push]onNotificationReceiver() uploadLog and will return.");
            uploadDeviceLog();
            return;
        }

        // Type 1 uses the reverse-call channel, types 11 and 14 try to attach a downloaded device
        // picture, and type 13 is a web message. Every other type gets a plain alarm notification,
        // including 0 from a map whose messageType was missing or unparsable.
        switch (msgType) {
            case 1:
                showReverseCallNotification(appPushMessage);
                break;

            case 11:
            case 14:
                showRichNotification(appPushMessage);
                break;

            case 13:
                onWebServerReceived(appPushMessage);
                break;

            default:
                showAlarmNotification(appPushMessage);
                break;
        }
    }

    /**
     * Builds a plain notification on the alarms channel with a null bitmap and posts it through
     * showNotification.
     */
    public final void showAlarmNotification(@NonNull AppPushMessage appPushMessage) {
        Context context = appContext;
        final String channelId = ResourceUtils.readString(context, R.string.notify_channel_id_alarms);
        final int msgType = appPushMessage.getMessageType();
        final String title = appPushMessage.getMessageTitle();
        final String message = appPushMessage.getMessageContent();
        Notification notification = NotificationFactory.buildNotification(context, channelId, iconResId, title, message, null, msgType);

        showNotification(appPushMessage, notification);
    }

    /**
     * Same flow as showAlarmNotification, but on the reverse-call channel.
     */
    public final void showReverseCallNotification(@NonNull AppPushMessage appPushMessage) {
        final String title = appPushMessage.getMessageTitle();
        final String message = appPushMessage.getMessageContent();
        final int msgType = appPushMessage.getMessageType();

        Context context = this.appContext;

        final String channelId = ResourceUtils.readString(context, R.string.notify_channel_id_reverse_call);

        Notification notification = NotificationFactory.buildNotification(context, channelId, iconResId, title, message, null, msgType);

        showNotification(appPushMessage, notification);
    }

    /**
     * Posts a notification with a big picture when the device info carries an image URL. The
     * download, decryption and file write run on a background thread. With no URL, the callback
     * runs at once on the caller's thread with a null bitmap, so the text is still shown.
     */
    public final void showRichNotification(@NonNull AppPushMessage pushMessage) {
        final String title = pushMessage.getMessageTitle();
        final String message = pushMessage.getMessageContent();


        final IpcNotiMsgInfo ipcInfo = pushMessage.getIpcNotiMsgInfo();
        final String richUrl = ipcInfo != null ? ipcInfo.getImageUrl() : null;

        // Final step shared by both paths. It builds with NotificationCompat rather than
        // NotificationFactory, uses the alarms channel, and adds the picture only when one was
        // decoded.
        final ICallbackP2<AppPushMessage, Bitmap> callback = new ICallbackP2<AppPushMessage, Bitmap>() {
            @Override
            public void onCallback(@NonNull AppPushMessage msg, @Nullable Bitmap bitmap) {
                Logger3.info("[NotificationHelper][Push]onReceiverRich callback() bitmap = [" + bitmap + "]");

                final Context ctx = getContext(NotificationHelper.this);
                final String channelId = ResourceUtils.readString(ctx, R.string.notify_channel_id_alarms);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelId);
                builder.setSmallIcon(iconResId)
                        .setContentTitle(title)
                        .setContentText(message);
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));
                }
                builder.setAutoCancel(true);
                Notification notification = builder.build();

                showNotification(msg, notification);
            }
        };

        if (!TextUtils.isEmpty(richUrl)) {
            ThreadExecUtil.executeBackground("DownRichPic", new Runnable() {
                @Override
                public void run() {
                    // Buffer of 512000 bytes for the download. downloadFileBytes returns the
                    // number of bytes it wrote, and only a positive count goes on to be copied and
                    // decrypted.
                    final byte[] srcBytes = new byte[512000];
                    int avatarSize = PwHttpUtil.downloadFileBytes(richUrl, srcBytes);

                    Bitmap bitmap = null;
                    if (avatarSize > 0) {
                        byte[] avatarBytes = new byte[avatarSize];
                        System.arraycopy(srcBytes, 0, avatarBytes, 0, avatarSize);

                        // ipcInfo cannot be null here, because a non-empty richUrl can only come
                        // from it.
                        final String pictureKey = getPictureKeyOf(NotificationHelper.this, ipcInfo.getDeviceId());
                        // 解密图片
                        byte[] plainBytes = BizCryptUtil.decryptPicture(avatarBytes, pictureKey);

                        if (plainBytes != null) {
                            Context context = NotificationHelper.getContext(NotificationHelper.this);

                            String picPath = StoragePathUtil.getPushImagePath(context, ipcInfo);
                            // Whatever already sits at the push image path is removed before the
                            // plain bytes are written. The new file's modified time is then set to
                            // now.
                            FileUtils2.deletePathRecursively(picPath);

                            File file = new File(picPath);
                            FileUtils2.writeBytes(file, plainBytes);
                            file.setLastModified(System.currentTimeMillis());
                            bitmap = BizBitmapUtil.decodeByteArray(plainBytes);
                        }
                        // The key is logged only as "***" or as an empty string, never as its
                        // value.
                        Logger3.infoFormat("[Push]%s:onReceiverRich DownRichPic() len=%d key=%s decrypt=[%b],bitmap=[%b]",
                                "NotificationHelper", avatarSize, TextUtils.isEmpty(pictureKey) ? "" : "***",
                                plainBytes != null, bitmap != null);

                    }
                    // Runs even when the download or decryption failed, with a null bitmap, so the
                    // message still gets a text-only notification.
                    callback.onCallback(pushMessage, bitmap);
                }
            });
        } else {
            callback.onCallback(pushMessage, null);
        }
    }

    /**
     * Rebuilds an AppPushMessage from a JSON string that uses the intent's keys, plus messageId
     * and shouldAutoReply, then treats it as a tap or a new arrival depending on clicked. JSON
     * that does not parse returns early. A missing or non-numeric messageType leaves type 0; for
     * example "abc" logs a parse error and ends in the default alarm notification.
     */
    public void onNotificationMapReceived(int pushType, String androidMsgJson, boolean clicked) {
        String logHeader = String.format(Locale.CHINA, "[Push]%s:onNotificationReceiver: pushType = %d, cmd = %s, clicked=%b",
                "NotificationHelper",
                pushType,
                androidMsgJson,
                clicked);

        JSONObject jsonObject = JsonUtil.parseJsonObject(androidMsgJson);
        if (jsonObject == null) {
            Logger3.infoFormat("%s data is null.", logHeader);
            return;
        }

        Logger3.info(logHeader);

        String messageType = jsonObject.optString("messageType");
        int msgType = 0;
        if (!TextUtils.isEmpty(messageType)) {
            try {
                msgType = Integer.parseInt(messageType);
            } catch (Exception e) {
                Logger3.error(String.format(Locale.CHINA, "[Push]%s: messageType parse error. pushType = %d,messageType = %s.",
                        logHeader, pushType, messageType), e);
            }
        }

        String title = jsonObject.optString("title");
        String message = jsonObject.optString("message");
        String androidMsgStr = jsonObject.optString("android_msg");

        // Bad android_msg JSON is logged and leaves the message data null instead of aborting the
        // rebuild.
        AndroidPushMsg pushMsg = null;
        if (!TextUtils.isEmpty(androidMsgStr)) {
            try {
                pushMsg = GsonUtils.fromJson(androidMsgStr, AndroidPushMsg.class);
            } catch (Exception e) {
                Logger3.errorWithTrace("[NotificationHelper]onNotificationMapReceiver() parse fail. androidMsg=[" + androidMsgStr + "].", e);
            }
        }

        AppPushMessage appPushMsg = new AppPushMessage();
        appPushMsg.setPushType(pushType);
        appPushMsg.setMessageType(msgType);
        appPushMsg.setMessageTitle(title);
        appPushMsg.setMessageContent(message);
        appPushMsg.setMessageData(pushMsg);
        // the server's id of the message and whether it asks for replies, under the message's own field names
        appPushMsg.setMessageId(jsonObject.optString("messageId"));
        appPushMsg.setShouldAutoReply(jsonObject.optBoolean("shouldAutoReply"));


        if (clicked) {
            onNotifyClicked(appPushMsg);
        } else {
            onNotificationReceived(appPushMsg);
        }
    }


    public final void onWebServerReceived(@NonNull final AppPushMessage appPushMessage) {
        // Content must not be null, since replaceAll is called on it directly. The pattern turns
        // each run of one or more backslashes followed by n into a real line break; for example
        // the text a\\nb (two backslash characters) becomes a, a newline, then b.
        String message = appPushMessage.getMessageContent();
        String title = appPushMessage.getMessageTitle();
        int messageType = appPushMessage.getMessageType();


        // 客户端显示消息 处理换行符
        String newMessage = message.replaceAll("\\\\+n", "\n");
        Logger3.infoFormat("NotificationHelper[Push]onReceiverWebServer message : %s, newMessage : %s", message, newMessage);

        // Announces the message type to observers of the message list through postValue, before
        // any picture is fetched.
        DataRepoMessageList.getInstance().liveDataMessageNumList.postValue(messageType);

        final String localTitle = title;
        final String localContent = newMessage;
        final int localMsgType = messageType;

        WebNotiMsgInfo webNotiMsgInfo = appPushMessage.getWebNotiMsgInfo();
        final String imageUrl = webNotiMsgInfo != null ? webNotiMsgInfo.getImageUrl() : null;
        final AppPushMessage localPushMessage = appPushMessage;

        // RichPicCallback carries the cleaned text and the type to RichPicNotifier, which builds
        // the notification once requestBitmap reports bytes or a failure.
        final ICallback<byte[]> callback = new RichPicCallback(this, localTitle, localContent, localMsgType, localPushMessage);
        // An empty or missing URL makes requestBitmap call back with null bytes, so the message
        // is still shown without a picture.
        requestBitmap(imageUrl, callback);
    }


    /**
     * Reports a message state ("message_receive" or "message_display" in this class) to the web
     * gateway, and only for messages flagged shouldAutoReply. The reply carries the app version
     * code, the message id and state as JSON, and the last login's account and user id. The call
     * is asynchronous and its outcome is only logged.
     */
    public final void replyMessageState(@NonNull AppPushMessage appPushMessage,
                                         String msgState) {
        if (!appPushMessage.isShouldAutoReply()) {
            return;
        }

        final ParamPushReply pushReply = new ParamPushReply();
        pushReply.setAppCode(GlobalBuildConfig.getAppVersionCode());

        ReplyMsgInfo replyMsgInfo = new ReplyMsgInfo();
        replyMsgInfo.setMessageId(appPushMessage.getMessageId());
        replyMsgInfo.setState(msgState);

        String msgReply = GsonUtils.toJson(replyMsgInfo, ReplyMsgInfo.class);
        pushReply.setMessageInfo(msgReply);

        String fcmToken = "NotSet";
        pushReply.setToken(fcmToken);

        Context context = this.appContext.getApplicationContext();
        AppStorage appStorage = new AppStorage(context);
        AppLastLoginInfo loginAppInfo = appStorage.getLastLoginInfo();
        String userName = AppTypeUtils.toPlatformUsername(loginAppInfo.getUserName());
        String serverCode = appStorage.getLastLoginServerCode();
        pushReply.setUserAccount(userName);
        pushReply.setUserId(loginAppInfo.getUserId());


        // The server code is resolved in order: the stored last-login code, then the client's
        // current login code, then a default for the stored country code. If the gateway address
        // for that code is empty, the reply ends without a request.
        if (TextUtils.isEmpty(serverCode)) {
            serverCode = AppClient.getInstance().getLoginServerCode();
        }
        if (TextUtils.isEmpty(serverCode)) {
            final String countryCode = PwMkvSdkHelper.getCountryCode();
            serverCode = DefaultConfig.getServerCode(countryCode);
        }
        String baseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);

        if (TextUtils.isEmpty(baseUrl)) {
            Logger3.warn("[NotificationHelper]replyToServerMessageState fail, baseUrl is empty. serverCode=["
                    + serverCode + "], baseUrl=[" + baseUrl + "].");
            return;
        }

        Logger3.info("[NotificationHelper]replyToServerMessageState begin, serverCode=[" + serverCode
                + "], baseUrl=[" + baseUrl + "].");
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        ZhiHuiShuServiceApi shuServiceApi = retrofitManager.getService(ZhiHuiShuServiceApi.class, baseUrl);
        Call<PwNetDataBase<Object>> call = shuServiceApi.pushReply(pushReply);
        // enqueue runs the request off the calling thread. Failures are logged and not retried.
        call.enqueue(new Callback<PwNetDataBase<Object>>() {
            @Override
            public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                Logger3.error("[NotificationHelper]pushReply onFailure() param=[" + pushReply + "], throwable=[" + t + "]", t);
            }

            @Override
            public void onResponse(@NonNull Call<PwNetDataBase<Object>> call,
                                   @NonNull Response<PwNetDataBase<Object>> response) {
                Logger3.info("[NotificationHelper]pushReply onResponse() response code=[" + response.code()
                        + "], data=[" + response.body() + "], param=[" + pushReply + "].");
            }
        });
    }


    /**
     * Downloads a URL to a file through Glide and passes its bytes to the callback. Success gives
     * (bytes, 0). An empty URL or a load failure gives (null, -1). A file that cannot be read
     * gives null bytes with code 0.
     */
    public final void requestBitmap(String url, @NonNull ICallback<byte[]> callback) {
        if (callback == null) {
            Logger3.infoFormat("[Push]%s:requestBitmap: callback is null.", "NotificationHelper");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Logger3.infoFormat("[Push]%s:onReceiverRich: url is empty.", "NotificationHelper");
            callback.onCallback(null, -1, null, null);
            return;
        }

        Context context = this.appContext;
        RequestListener<File> requestListener = new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                final String uri = e != null ? (e + ",detail=" + e.getRootCauses() + "," + Arrays.toString(e.getStackTrace())) : "null";
                Logger3.info("[Push]NotificationHelper:requestBitmap() onLoadFailed e = [" + uri + "], model = [" + model + "]");
                callback.onCallback(null, -1, null, null);
                // Returning true marks the event as handled by the listener, so Glide does not
                // pass it on to the target.
                return true;
            }

            @Override
            public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                Logger3.info("[Push]NotificationHelper:requestBitmap() onResourceReady called");
                byte[] fileBytes = readFileBytes(file);
                callback.onCallback(fileBytes, 0, null, null);
                return true;
            }

            private void closeStream(InputStream is) {
                if (is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

            // Sizes the buffer from available() and reads once. The stream is closed in the
            // finally block on every path, and either exception yields null.
            private byte[] readFileBytes(File file) {
                if (file == null) {
                    Logger3.info("[Push]NotificationHelper:requestBitmap() file is null.");
                    return null;
                }

                InputStream is = null;
                try {
                    is = new FileInputStream(file);
                    byte[] bytes = new byte[is.available()];
                    is.read(bytes);

                    return bytes;
                } catch (FileNotFoundException e) {
                    Logger3.error("[Push]NotificationHelper:requestBitmap() FileNotFound.", e);
                } catch (IOException e) {
                    Logger3.error("[Push]NotificationHelper:requestBitmap() IOException.", e);
                } finally {
                    closeStream(is);
                }
                return null;
            }
        };

        // submit() starts the load without a view. The listener, not the returned future, delivers
        // the result.
        Glide.with(context).asFile().load(url).listener(requestListener).submit();
    }


    // 获取图片解密的key
    public static String getPictureKeyOf(NotificationHelper helper, int deviceId) {
        // Static bridge that lets the anonymous download task reach the instance key lookup.
        return helper.getPictureKey(deviceId);
    }

    /**
     * Static accessor used by the anonymous classes here and by RichPicNotifier to reach the
     * helper's context.
     */
    public static Context getContext(NotificationHelper helper) {
        return helper.appContext;
    }


    /**
     * Sends the device log mail on a background thread with the application context. Any exception
     * is logged and not rethrown, so a failed upload does not interrupt push handling.
     */
    public final void uploadDeviceLog() {
        final Context appContext = this.appContext.getApplicationContext();
        ThreadExecUtil.executeBackground("sendDeviceLogMail", new Runnable() {
            @Override
            public void run() {
                try {
                    LogMailUtil.sendCallDeviceLogMail(appContext);
                    Logger3.info("[NotificationHelper][Push]uploadLogAsync sendDeviceLogMail end.");
                } catch (Exception e) {
                    Logger3.errorWithTrace("[NotificationHelper][Push]uploadLogAsync sendDeviceLogMail error.", e);
                }
            }
        });
    }
}
