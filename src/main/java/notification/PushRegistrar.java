/*
 * Chooses one vendor push channel for the device, registers with it, and passes the resulting
 * token to the server through PwSdk. setPushTokenToServer tries the channels in a fixed order:
 * Getui if fallback is set, then Huawei, Xiaomi, OPPO and vivo, and Getui as the last resort. It
 * also starts a 3-second polling loop on a main-looper Handler. Tokens from the direct SDK calls
 * and from the receiver callbacks installed by registerPushCallbacks all go into onReceiveToken.
 * That method uploads the token, saves it, sets tokenReceived and stops the polling. If no token
 * arrives after three polls, the loop switches to Getui. After three more, it uses the saved token
 * or turns push off.
 */
package notification;

import app.log2.Logger3;

import app.config.ServicesConfigReader;
import app.convert.JsonUtil;
import app.log2.AppLog;
import app.resource.ResourceUtils;
import threading.ThreadExecUtil;
import vivopush.PushPayload;
import vivopush.VivoPushClient;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.RemoteMessage;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.utils.RomVersionUtil;
import com.pw.push.getui.GeTuiIntentService;
import com.pw.push.getui.OnGeTuiCallback;
import com.pw.push.hw.HmsPushService;
import com.pw.push.hw.OnHwCallback;
import com.pw.push.mi.MiPushReceiver;
import com.pw.push.mi.OnMiCallback;
import com.pw.push.vivo.OnVivoCallback;
import com.pw.push.vivo.VivoPushReceiver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.componentax.utils.AppContext;
import com.vivo.push.IPushActionListener;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 各类push注册
 */
public class PushRegistrar {
    /**
     * Written by SDK callbacks and background threads, and read by the main-looper handler. It is
     * volatile so the handler sees the write. Nothing in this class sets it back to false.
     */
    public static volatile boolean tokenReceived = false;
    /**
     * Channel code of the current registration attempt: 4 Xiaomi, 5 Huawei, 6 OPPO, 7 vivo, 8
     * Getui. The handler reuses it when it uploads a saved token.
     */
    public static int pushType;
    /**
     * Once true, every later setPushTokenToServer run goes straight to Getui, and the handler's
     * final pass reads the saved token instead of switching channels again.
     */
    public static boolean getuiFallback = false;

    public static boolean initGetuiPush(Context context) {
        // Always returns true; the Getui client id arrives later through the onClientIdReceived
        // callback.
        PushManager.getInstance().preInit(context);
        PushManager.getInstance().initialize(context);
        // Turns off the SDK's collection of each listed device identifier after initialize.
        PushManager.getInstance().setImeiEnable(context, false);
        PushManager.getInstance().setImsiEnable(context, false);
        PushManager.getInstance().setMacEnable(context, false);
        PushManager.getInstance().setIccIdEnable(context, false);
        PushManager.getInstance().setSerialNumberEnable(context, false);
        PushManager.getInstance().setCellInfoEnable(context, false);
        PushManager.getInstance().setIpEnable(context, false);
        PushManager.getInstance().setAdvertisingIdEnable(context, false);
        return true;
    }

    public static boolean initHuaweiPush(Context context) {
        try {
            String appId = ServicesConfigReader.fromContext(context).getString("client/app_id");
            Logger3.debug("hw appid=" + appId);
            // A blocking call, made from the background task in setPushTokenToServer.
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            Logger3.info("[Push]hw token=" + token);
            // An empty token returns early inside onReceiveToken without marking anything
            // received, so delivery then depends on the onTokenReceived callback or on the polling
            // loop.
            onReceiveToken(5, token);
        } catch (ApiException e) {
            Logger3.error("[Push]hw ApiException:" + e);
            // On failure no token is recorded, and the polling handler later decides whether to
            // fall back.
            return false;
        }
        return true;
    }

    public static boolean initMiPush(Context context) {
        MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        return true;
    }

    public static boolean initOppoPush(Context context) {
        // Registration is asynchronous, and the token arrives in onRegister below; the method
        // returns true before any result.
        HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID, String packageName, String miniProgramPkg) {
                Logger3.info("[Push]oppo register responseCode = [" + responseCode + "], token = [" + registerID + "], packageName = [" + packageName + "], miniPackageName = [" + miniProgramPkg + "]");
                // OPPO tokens are uploaded with channel code 6.
                handleToken(6, registerID);
            }

            @Override
            public void onUnRegister(int responseCode, String packageName, String unMiniProgramPkg) {
                Logger3.info("[Push]oppo onUnRegister() responseCode = [" + responseCode + "], packageName = [" + packageName + "], miniProgramPkg = [" + unMiniProgramPkg + "]");
            }

            @Override
            public void onGetPushStatus(int responseCode, int onGetPushStatus) {
                // Both the response code and the status must be 0 for the state to be logged as
                // OK.
                if (responseCode == 0 && onGetPushStatus == 0) {
                    Logger3.info("[Push]oppo onGetPushStatus state ok.");
                } else {
                    Logger3.error("[Push]oppo onGetPushStatus state err. code=[" + responseCode + "], s=[" + onGetPushStatus + "].");
                }
            }

            @Override
            public void onSetPushTime(int responseCode, String pushTime) {
                Logger3.info("[Push]oppo onSetPushTime code=[" + responseCode + "], s=[" + pushTime + "].");
            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {
                if (responseCode == 0 && status == 0) {
                    Logger3.info("[Push]oppo onGetNotificationStatus state ok.");
                } else {
                    Logger3.error("[Push]oppo onGetNotificationStatus state err. code=[" + responseCode + "], s=[" + status + "].");
                }
            }

            @Override
            public void onError(int errorCode, String message, String packageName, String miniPackageName) {
                String errorMsg = "onRegister() :errorCode:" + errorCode + " message:" + message + " packageName:" + packageName + " miniPackageName:" + miniPackageName;
                Logger3.error("[Push]oppo onError=[" + errorMsg + "].");
            }
        });
        return true;
    }

    public static boolean initVivoPush(Context context) {
        // The regId is requested only after turnOnPush reports state 0; any other state logs and
        // stops, leaving the token to the polling loop.
        VivoPushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Logger3.info("[Push]vivo turnOnPush state=[" + state + "].");
                if (state == 0) {
                    Logger3.info("use push type=vivo");
                    VivoPushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                        @Override
                        public void onSuccess(String regId) {
                            Logger3.info("[Push]vivo getRegId token=[" + regId + "]");
                            // vivo tokens use channel code 7 here and in the receiver callback.
                            handleToken(7, regId);
                        }

                        @Override
                        public void onFail(Integer integer) {
                            Logger3.error("[Push]vivo getRegId error=[" + integer + "].");
                        }
                    });
                }
            }
        });
        return true;
    }

    /**
     * 接收token
     *
     * @param pushType token类型
     * @param token    token值
     */
    public static void onReceiveToken(int pushType, String token) {
        Logger3.info("[Push]onReceiveToken() tokenType = " + pushType);
        // An empty token changes no state, so polling continues as if nothing had arrived.
        if (TextUtils.isEmpty(token)) {
            Logger3.info("[Push]onReceiveToken() token is empty. pollCount = " + pollCount);
            return;
        }

        // The upload runs on a background thread, and the lambda uses the parameter pushType, not
        // the static field of the same name.
        ThreadExecUtil.executeBackground("onReceiveToken", () -> {
            int p = pushType;
            Logger3.info("[Push]onReceiveToken() set token to server. tokenType = " + p + ", token = " + token);
            PwSdk.PwModuleUser.setPushToken(p, token);
        });

        if (!TextUtils.isEmpty(token)) {
            // The token is saved locally so the polling handler can upload it later as a fallback
            // when no fresh token arrives.
            BizSpConfig.setPushToken(AppContext.getAppContext(), token);
        }

        // The flag is set before the handler is released, so a poll message already running sees
        // the token as received.
        tokenReceived = true;
        // Cancels pending poll messages and resets pollCount to 0.
        releaseHandler();
    }

    public static void handleToken(int pushType, String token) {
        onReceiveToken(pushType, token);
    }

    public static void registerGetuiPushCallback() {
        Logger3.info("[Push]registerGetuiPushCallback() called");
        GeTuiIntentService.setCallback(new OnGeTuiCallback() {
            // Getui messages and tokens use channel code 8.
            public final int type = 8;

            @Override
            public void onNotificationClicked(@NonNull Context context, GTNotificationMessage message) {
                try {
                    Logger3.infoFormat("[Push][getui]onNotificationMessageClicked：" + "title=%s,content=%s,messageId=%s,taskId=%s, \npayload=%s",
                            message.getTitle(), message.getContent(), message.getMessageId(), message.getMessageId(), message.getPayload());
                    // On a click, an activity is opened from the message content, and only when
                    // buildClickIntent returns an intent.
                    Intent intent = NotificationHelper.buildClickIntent(context, 0, message.getContent());
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger3.exception("[Push][Mi]onReceivePassNormalMessage has error", e);
                }
            }

            @Override
            public void onMessageData(@NonNull @NotNull Context context, GTTransmitMessage message) {
                if (message == null) {
                    Logger3.info("[Push][Getui]onReceiveMessageData: message is null.");
                    return;
                }
                // The payload bytes are decoded with the platform's default charset.
                String msgData = new String(message.getPayload());
                Logger3.info("[Push][Getui]onReceiveMessageData -> "
                        + "appid = " + message.getAppid()
                        + "\ntaskid = " + message.getTaskId()
                        + "\nmessageid = " + message.getMessageId()
                        + "\npkg = " + message.getPkgName()
                        + "\ncid = " + message.getClientId()
                        + "\nplayload = " + msgData);
                NotificationHelper receiver = new NotificationHelper(context);
                // Pass-through data is passed on with isClick false.
                receiver.onNotificationMapReceived(type, msgData, false);
            }

            @Override
            public void onClientIdReceived(Context context, String clientId) {
                Logger3.info("[Push][Getui]set getui token:" + clientId);
                handleToken(type, clientId);
            }
        });
    }

    public static void registerHuaweiPushCallback() {
        Logger3.info("[Push]registerHuaweiPushCallback() called");
        HmsPushService.setCallback(new OnHwCallback() {
            // Huawei uses channel code 5, the same code that initHuaweiPush passes.
            public final int type = 5;

            @Override
            public void onTokenReceived(Context context, String token) {
                Logger3.info("[Push][Hw]set hw token:" + token);
                handleToken(type, token);
            }

            @Override
            public void onMessage(@NotNull Context context, RemoteMessage remoteMessage) {
                if (remoteMessage == null) {
                    Logger3.info("[Push][Hw]onMessageReceived: remoteMessage is null.");
                    return;
                }
                Logger3.info("[Push][Hw]get Data: " + remoteMessage.getData()
                        + "\n getFrom: " + remoteMessage.getFrom()
                        + "\n getTo: " + remoteMessage.getTo()
                        + "\n getMessageId: " + remoteMessage.getMessageId()
                        + "\n getSendTime: " + remoteMessage.getSentTime()
                        + "\n getDataMap: " + remoteMessage.getDataOfMap()
                        + "\n getMessageType: " + remoteMessage.getMessageType()
                        + "\n getTtl: " + remoteMessage.getTtl()
                        + "\n getToken: " + remoteMessage.getToken());
                NotificationHelper receiver = new NotificationHelper(context);
                // The data string is forwarded as it is, with isClick false.
                receiver.onNotificationMapReceived(type, remoteMessage.getData(), false);
            }
        });
    }

    public static void registerMiPushCallback() {
        Logger3.info("[Push]registerMiPushCallback() called");
        MiPushReceiver.setCallback(new OnMiCallback() {
            // Xiaomi uses channel code 4.
            public final int type = 4;

            @Override
            public void onRegisterToken(Context context, String token) {
                Logger3.info("[Push][Mi]set MiPush token:" + token);
                handleToken(type, token);
            }

            @Override
            public void onPassThroughMessage(@NotNull Context context, MiPushMessage message) {
                // Pass-through and click events share one parser, and differ only in the isClick
                // flag passed on.
                dispatchMiMessage(context, message, false);
            }

            @Override
            public void onNotificationClicked(@NonNull Context context, MiPushMessage message) {
                dispatchMiMessage(context, message, true);
            }

            public final void dispatchMiMessage(@NonNull Context context, MiPushMessage message, boolean isClick) {
                if (message == null) {
                    Logger3.info("[Push][MiPush]onReceivePassThroughMessage: message is null.");
                    return;
                }
                NotificationHelper receiver = new NotificationHelper(context);
                // All backslashes are removed first, so escaped quotes inside the JSON become
                // plain quotes before parsing.
                String content = message.getContent().replace("\\", "");
                // Parses the text from the first '{' to the last '}', so any text around the JSON
                // object is ignored.
                JSONObject obj = JsonUtil.parseJsonObject(content.substring(content.indexOf("{"), content.lastIndexOf("}") + 1));
                String logData = String.format("content = %s", content);
                Logger3.info("[Push][Mi]MiPushMessage: " + new Gson().toJson(message));
                // Second try when the first parse fails: the brace bounds are checked first, then
                // escaped quotes are rewritten and the text is parsed again.
                if (obj == null && !TextUtils.isEmpty(content)) {
                    Logger3.infoFormat("[Push][Mi]onReceivePassThroughMessage: try format content start. content = %s", content);
                    int l = content.indexOf("{");
                    int r = content.lastIndexOf("}");
                    if (l < r && l >= 0 && r < content.length()) {
                        String sub = content.substring(l, r + 1);
                        content = sub.replaceAll("\\\\\"", "\"");
                    }
                    Logger3.infoFormat("[Push][Mi]onReceivePassThroughMessage: try format content end. content = %s", content);
                    obj = JsonUtil.parseJsonObject(content);
                }
                if (obj != null) {
                    // Only the "payload" field of the parsed object is passed on; when it is
                    // missing or empty, the message is logged and dropped.
                    String payload = obj.optString("payload");
                    if (!TextUtils.isEmpty(payload)) {
                        Logger3.info("[Push][Mi]onReceivePassThroughMessage message=" + message + "\npayload=" + payload);
                        receiver.onNotificationMapReceived(type, payload, isClick);
                        return;
                    } else {
                        Logger3.infoFormat("[Push][Mi]onReceivePassThroughMessage: payload is null. %s", logData);
                    }
                } else {
                    Logger3.infoFormat("[Push][Mi]onReceivePassThroughMessage: jsonContent is null. %s", logData);
                }
            }
        });
    }

    public static void registerOppoPushCallback() {
        // Only logs. OPPO tokens come from the ICallBackResultService passed in initOppoPush.
        Logger3.info("[Push]registerOppoPushCallback() called");
    }

    /**
     * Never reset in this class, so the callbacks are installed at most once per process.
     */
    public static boolean registered = false;

    public static void registerPushCallbacks() {
        // The check and the set are done under the class lock so that only the first caller goes
        // on; the setCallback calls themselves run outside the lock.
        synchronized (PushRegistrar.class) {
            if (registered) {
                return;
            }
            registered = true;
        }
        registerGetuiPushCallback();
        registerHuaweiPushCallback();
        registerMiPushCallback();
        registerOppoPushCallback();
        registerVivoPushCallback();
    }

    public static void registerVivoPushCallback() {
        Logger3.info("[Push]registerVivoPushCallback() called");
        VivoPushReceiver.setCallback(new OnVivoCallback() {
            @Override
            public void onTokenReceived(Context context, String token) {
                Logger3.info("[Push]vivo VivoPushReceiver onReceiveRegId token=[" + token + "].");
                // Receiver-delivered vivo tokens reach the same path as the getRegId result.
                handleToken(7, token);
            }
        });
    }

    /**
     * Runs on the main looper. Each message 11 is one poll that checks whether a token has
     * arrived.
     */
    public static class PushTokenHandler extends Handler {
        public PushTokenHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 11 is the only message code this handler acts on; setPushTokenToServer posts it.
            if (msg.what == 11) {
                // Counted before the checks. For example, starting from 0, the third poll makes
                // pollCount 3, which passes the > 2 tests below.
                pollCount++;
                if (!tokenReceived) {
                    // Last stage, already on Getui after three polls: the last saved token is
                    // uploaded under the current pushType, or push is turned off when none was
                    // saved.
                    if (pollCount > 2 && isGetuiFallback()) {
                        String token = BizSpConfig.getPushToken(AppContext.getAppContext());
                        Logger3.info("[Push]get token from sp:" + token);
                        // No saved token: LiveData is told that push is disabled, and the token is
                        // unregistered on the server.
                        if (TextUtils.isEmpty(token)) {
                            //token为空，关闭推送
                            DataRepoAlarm.getInstance().mLiveDataPushDisable.postValue(true);
                            unregisterPush();
                        } else {
                            PwSdk.PwModuleUser.setPushToken(getPushType(), token);
                        }
                    }
                    // First channel timed out: switch to Getui, reset the count, and start a fresh
                    // cycle of three polls.
                    if (pollCount > 2 && !isGetuiFallback()) {
                        //token为空，尝试切换到个推
                        setGetuiFallback(true);
                        //重置次数
                        setPollCount(0);
                        //重走流程
                        setPushTokenToServer(AppContext.getAppContext());
                        return;
                    }
                    // Otherwise registration runs again. After the fallback branch above,
                    // pollCount is 3, so setPushTokenToServer posts no new message and polling
                    // ends.
                    setPushTokenToServer(AppContext.getAppContext());
                } else {
                    // A token arrived, so the handler is dropped and the count is cleared.
                    resetPushHandler();
                }
            }
        }
    }

    /**
     * Created lazily on the main looper by setPushTokenToServer; releaseHandler sets it back to
     * null.
     */
    public static PushTokenHandler tokenHandler;
    //重试次数
    public static int pollCount = 0;

    /**
     * Called when a token arrives or polling ends.
     */
    public static void releaseHandler() {
        Logger3.info("[Push]releaseHandler()");
        if (tokenHandler != null) {
            // Pending polls must be removed before the reference is dropped; otherwise a delayed
            // message would still run.
            tokenHandler.removeMessages(11);
            tokenHandler = null;
        }
        // Resetting to 0 lets a later setPushTokenToServer call begin a full cycle again.
        pollCount = 0;
    }

    /**
     * 初始化push，注册push
     */
    public static void setPushTokenToServer(Context context) {
        Logger3.info("[Push]setPushTokenToServer()");

        // Polls are posted only while pollCount <= 2. Each poll calls this method again, so a
        // cycle is at most three polls about 3 s apart (about 9 s) before the handler acts.
        if (pollCount <= 2) {
            if (tokenHandler == null) {
                tokenHandler = new PushTokenHandler(Looper.getMainLooper());
            }
            //post延时消息，延时时间3s
            tokenHandler.sendEmptyMessageDelayed(11, 3000);
        }

        // Channel selection and registration run off the main thread because some SDK calls, such
        // as the Huawei getToken call, block.
        ThreadExecUtil.executeBackground("SetPushTokenToServer", () -> {
            Logger3.info("[Push]register push begin");
            // Once fallback is set, every vendor check below is skipped.
            if (isGetuiFallback()) {
                //如果使用个推
                Logger3.info("[Push]use push type=getui");
                setPushType(8);
                registerGetuiPush(context);
                return;
            }
            // The first matching check wins: Huawei, then Xiaomi, then OPPO, then vivo, then
            // Getui.
            if (RomVersionUtil.isHuaweiVersionAtLeast5()) {
                Logger3.info("[Push]use push type=hw");
                setPushType(5);
                registerHuaweiPush(context);
                return;
            }

            if (RomVersionUtil.isXiaomiVersionAtLeast7()) {
                Logger3.info("[Push]use push type=mi");
                setPushType(4);
                registerMiPush(context);
                return;
            }

            //初始化oppo
            HeytapPushManager.init(context, true);
            //判断设备是否支持OPPO Push推送
            boolean isSupportPush = HeytapPushManager.isSupportPush(context);
            // HeytapPushManager.init runs before isSupportPush, on every path that gets this far.
            if (isSupportPush) {
                Logger3.info("[Push]use push type=oppo");
                setPushType(6);
                registerOppoPush(context);
                return;
            }

            boolean isSupport = false;

            // vivo is tried only when this resource flag is true and the client reports support;
            // initialization errors are logged and leave isSupport false.
            boolean openVivoPush = ResourceUtils.readBoolean(context, R.bool.open_vivo_push);
            if (openVivoPush) {
                try {
                    PushPayload payload = new PushPayload.Builder().setEnabled(true).build();
                    VivoPushClient.getInstance(context).initialize(payload);
                    //判断当前手机是否有vivo push厂商通道
                    isSupport = VivoPushClient.getInstance(context).isSupport();
                } catch (VivoPushException e) {
                    Logger3.exception("[Push]initVivoPush error.", e);
                }
                Logger3.info("[Push]initVivoPush support=" + isSupport);
            }

            if (isSupport) {
                Logger3.info("[Push]push type=vivo isSupport.");
                setPushType(7);
                registerVivoPush(context);
                return;
            }

            //最后默认都使用个推
            setGetuiFallback(true);
            // Falling through to Getui also sets the fallback flag, so a later timeout goes to the
            // saved-token stage instead of switching channels again.
            Logger3.info("[Push]use push type=getui");
            setPushType(8);
            registerGetuiPush(context);
        });
    }

    public static boolean isTokenReceived() {
        return tokenReceived;
    }

    public static void resetPushHandler() {
        // Same effect as releaseHandler: pending polls are cancelled and the count is reset.
        releaseHandler();
    }

    /**
     * 注册并获取push token
     */
    public static boolean registerGetuiPush(Context context) {
        return initGetuiPush(context);
    }

    public static boolean registerHuaweiPush(Context context) {
        return initHuaweiPush(context);
    }

    public static boolean registerMiPush(Context context) {
        return initMiPush(context);
    }

    public static boolean registerOppoPush(Context context) {
        return initOppoPush(context);
    }

    public static boolean registerVivoPush(Context context) {
        return initVivoPush(context);
    }

    public static void unregisterPush() {
        // Asks the server to drop this device's token. The saved copy is left in place.
        PwSdk.PwModuleUser.unregisterPushToken();
    }

    public static int getPollCount() {
        return pollCount;
    }

    public static int setPollCount(int pollCount) {
        PushRegistrar.pollCount = pollCount;
        return pollCount;
    }

    public static int incrementPollCount() {
        // Post-increment: returns the old count. For example, 2 is returned and the field becomes
        // 3.
        return pollCount++;
    }

    public static boolean isGetuiFallback() {
        return getuiFallback;
    }

    public static boolean setGetuiFallback(boolean getuiFallback) {
        PushRegistrar.getuiFallback = getuiFallback;
        // Returns the value passed in, not the previous value.
        return getuiFallback;
    }

    public static int getPushType() {
        return pushType;
    }

    public static int setPushType(int pushType) {
        PushRegistrar.pushType = pushType;
        return pushType;
    }

}
