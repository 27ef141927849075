/*
 * Routes a tapped push notification to the screen that fits it, then closes the hosting activity.
 * initData reads the title, message, type text and a JSON AndroidPushMsg from the launching
 * intent, logs every extra, and turns the type text into an int with parseType. While the app is
 * running, the type picks one branch: device alarm, web message (13), alarm suppression (14),
 * cloud video list (19), mall (20), or toActivityStartUp for anything else. When the app is not
 * running, every message goes to toActivityStartUp. Every branch finishes the activity, so it only
 * passes the user on; gotoPlayPage does this later on a background thread.
 */
package com.pw.app.ipcpro.presenter.common;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;
import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;
import com.calviza.lib_common_base.base.model.base.push.WebNotiMsgInfo;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.IActivityDevicePlay;
import com.pw.app.ipcpro.component.main.alarm.ActivityAlarm;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.Notification;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.viewholder.VhPushHelper;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.constant.PwConstPush;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Set;

/**
 * 推送 帮助类
 * [PW][Push]
 */
public class PresenterPushHelper extends AndroidPresenterBase {
    /**
     * Extra keys read by initData; toActivityStartUp writes the message, type and push-message
     * keys again for the startup screen.
     */
    private static final String TAG = "PresenterPushHelper";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_MESSAGE = "message";
    public static final String INTENT_MESSAGE_TYPE = "messageType";
    public static final String INTENT_MESSAGE_ANDROID_MSG = "android_msg";
    public static final String INTENT_PUSH_SOURCE = "pushSource";

    /**
     * Values for the push source extra.
     */
    public static final String PUSH_SOURCE_GETUI = "getui";
    public static final String PUSH_SOURCE_XIAOMI = "xiaomi";
    public static final String PUSH_SOURCE_HUAWEI = "huawei";
    public static final String PUSH_SOURCE_OPPO = "oppo";
    public static final String PUSH_SOURCE_VIVO = "vivo";
    public static final String PUSH_SOURCE_GOOGLE = "google";

    /**
     * Retention SOURCE means the compiler drops this marker annotation, so it has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushSource {
    }

    VhPushHelper vh;

    @Override
    public void initData(FragmentActivity fa) {
        // With no intent there is nothing to route, so the activity closes at once.
        Intent intent = fa.getIntent();
        if (intent == null) {
            fa.finish();
            return;
        }

        String intentTitle = intent.getStringExtra(INTENT_TITLE);
        String intentMessage = intent.getStringExtra(INTENT_MESSAGE);
        String intentMessageType = intent.getStringExtra(INTENT_MESSAGE_TYPE);
        String androidMsgJson = intent.getStringExtra(INTENT_MESSAGE_ANDROID_MSG);

        // The push payload comes as JSON in its own extra and is turned back into an
        // AndroidPushMsg here.
        AndroidPushMsg androidPushMsg = GsonUtils.fromJson(androidMsgJson, AndroidPushMsg.class);
        Logger3.logInfo("[PresenterPushHelper][Push]initData() androidPushMsg = [" + androidPushMsg + "].");

        // 此处打印的部分数据
        String intentUri = intent.toUri(Intent.URI_INTENT_SCHEME);
        Logger3.logInfo("[PresenterPushHelper][Push]initData() intentUri = ["+ intentUri +"].");

        // An empty message stands in for a missing one so the handlers below, which take it as
        // @NonNull, can run; they then find no inner info and finish.
        if (androidPushMsg == null) {
            androidPushMsg = new AndroidPushMsg();
        }

        //打印传递进来的全部数据
        Bundle bundle = intent.getExtras();
        // Builds a log text such as {title:A;messageType:13;} from every non-empty key;
        // Bundle.getString gives null for values that are not strings, so those appear as null.
        StringBuilder sb1 = new StringBuilder();
        sb1.append("{");
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) continue;
                String value = bundle.getString(key);
                sb1.append(key).append(":").append(value).append(";");
            }
        }
        sb1.append("}");


        // When the app is not running, all types go to the startup screen instead of opening a
        // feature page directly.
        boolean appRunning = AppProject.isAppRunning();
        int type = parseType(intentMessageType);

        Logger3.logInfo(TAG + " [Push]initData" + " - intent data: " + sb1 +
                        "\n" + ", appRunning: " + appRunning + ", type: " + type);

        if (appRunning) {
            // The checks run in this order, so a type the device-alarm check accepts never reaches
            // the later branches.
            if (PwConstPush.isDeviceAlarmType(type)) { // 设备报警
                gotoPlayPage(androidPushMsg, fa);
            } else if (isWebPushType(type)) { // web 消息
                handleWebPushMessage(type, androidPushMsg, fa);
            } else if (isAlarmSuppression(type)) { // 报警屏蔽
                handleAlarmSuppressionMessage(fa, intentTitle, intentMessage, androidPushMsg);
            } else if (type == 19) {
                // Device id 0 means no device, so the list is skipped but the activity still
                // closes.
                int ipcDeviceId = androidPushMsg.getCommonDeviceId();
                if (ipcDeviceId != 0) {
                    ActivityCloudVideoList.start(fa, ipcDeviceId, System.currentTimeMillis(), false);
                }
                fa.finish();
            } else if (type == 20) {
                String nation = "7";
                Intent mallIntent = ActivityAppSettingAbilityMall.newStarter(
                        fa, nation, "Push");
                fa.startActivity(mallIntent);
                fa.finish();
            } else { // 未针对的消息
                toActivityStartUp(fa, intentMessage, type, androidPushMsg);
            }
        } else {
            //应用未启动
            toActivityStartUp(fa, intentMessage, type, androidPushMsg);
        }
    }

    /**
     * Needs the web info inside the message; its redirect URL is handed to
     * TrackingUtils.gotoMessagePage. The activity closes on both the success and the failure path.
     */
    private static void handleWebPushMessage(int type, @NonNull AndroidPushMsg androidPushMsg, @NonNull FragmentActivity fa) {
        WebNotiMsgInfo webNotiMsgInfo = androidPushMsg.getWebNotiMsgInfo();
        if (webNotiMsgInfo == null) {
            Logger3.logInfo("[PresenterPushHelper][Push]handleWebPushMessage() fail, webNotiMsgInfo is null. type = [" + type + "], androidPushMsg = [" + androidPushMsg + "], activity = [" + fa + "]");
            fa.finish();
            return;
        }

        String pageUrl = webNotiMsgInfo.getRedirectUrl();
        TrackingUtils.gotoMessagePage(fa, pageUrl);
        fa.finish();
    }

    /**
     * Checks the alarm info and a non-zero device id on the calling thread, then does the device
     * lookup and navigation on a background thread. Each exit finishes the given activity.
     */
    public void gotoPlayPage(@NonNull AndroidPushMsg androidPushMsg, Activity activity) {
        IpcNotiMsgInfo ipcNotiMsgInfo =  androidPushMsg.getIpcNotiMsgInfo();
        if (ipcNotiMsgInfo == null) {
            Logger3.logInfo("[PresenterPushHelper][Push]gotoPlayPage() fail, msgInfo is null." + "pushMessage = ["+ androidPushMsg + "].");
            activity.finish();
            return;
        }

        int deviceId = ipcNotiMsgInfo.getDeviceId();
        if (deviceId == 0) {
            Logger3.logInfo("[PresenterPushHelper][Push]gotoPlayPage() fail, dev=0." + "pushMessage = ["+ androidPushMsg + "].");
            activity.finish();
            return;
        }
        // 处理点击报警推送后的跳转
        ThreadExecUtil.executeBackground("gotoPlayPage", new Runnable() {
            @Override
            public void run() {
                // A device unknown to the repository ends the flow without opening any page.
                DataRepoDevice dataRepoDevice = DataRepoDevice.getInstance();
                PwDeviceBase deviceBase = dataRepoDevice.getDevice(deviceId);
                if (deviceBase == null) {
                    Logger3.logInfo("[PresenterPushHelper]gotoPlayPage fail, dev=[" + deviceId + "] info is null.");
                    activity.finish();
                    return;
                }
                // The alarm repository's selected device is set before a foreground activity is
                // checked, so it changes even when no page is opened.
                DataRepoAlarm.getInstance().setSelectedDevice(deviceId, activity);
                Activity current = AppProject.getCurrActivity();
                if (current == null) {
                    Logger3.logInfo("[Push]gotoPlayPage deviceId=" + deviceId + " current is null");
                    activity.finish();
                    return;
                }
                String name = current.getClass().getSimpleName();
                Logger3.logInfo("[Push]gotoPlayPage() deviceId=" + deviceId + " currentActivity name=" + name);
                // If a device play screen is already in front, nothing new is started; only this
                // activity closes.
                if (current instanceof IActivityDevicePlay) {
                    activity.finish();
                    return;
                }


                // The network-log build flag picks the target: with it off the play page opens;
                // with it on the alarm detail page opens.
                if (!GlobalBuildConfig.isNetworkLogEnabled()) {
                    Logger3.logInfo("[PresenterPushHelper][Push]gotoPlayPage directly"+ ", dev=[" + deviceId + "].");
                    ActivityPlay.start(mFragmentActivity, deviceId, false);
                    activity.finish();
                    return;
                }

                Logger3.logInfo("[PresenterPushHelper][Push]go to alarm page" +  ", dev=[" + deviceId + "].");
                // The settings repository gets the device id before the alarm detail page is
                // started with the push info.
                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                // 进入 报警详情页
                ActivityAlarm.startActAlarmDetailFromAlarmPush(mFragmentActivity, deviceId, ipcNotiMsgInfo);
                activity.finish();
            }
        });
    }

    /**
     * Returns the number for numeric text, for example 13 for "13". Null or empty text gives -1,
     * and text such as "abc" logs the parse error and also gives -1. -1 matches none of the fixed
     * numbers checked in initData.
     */
    private int parseType(String type) {
        if (!TextUtils.isEmpty(type)) {
            try {
                return Integer.parseInt(type);
            } catch (Exception e) {
                Logger3.logError(TAG + " [Push]parseType" + " - e: " + e);
            }
        }

        return -1;
    }


    /**
     * 是否为报警屏蔽消息
     */
    private boolean isAlarmSuppression(int type) {
        // Type 14 selects handleAlarmSuppressionMessage in initData.
        return type == 14;
    }

    private boolean isCall(int msgType) {
        return msgType == 1;
    }

    /**
     * Type 13 selects handleWebPushMessage in initData.
     */
    private boolean isWebPushType(int pushType) {
        return pushType == 13;
    }

    /**
     * 处理报警屏蔽通知
     */
    private void handleAlarmSuppressionMessage(FragmentActivity fa, String intentTitle,
                                               String intentMessage, @NonNull AndroidPushMsg androidPushMsg) {
        // Runs the same checks as gotoPlayPage, but on the calling thread. It sets the selected
        // device before passing the push on.
        IpcNotiMsgInfo ipcNotiMsgInfo = androidPushMsg.getIpcNotiMsgInfo();
        if (ipcNotiMsgInfo == null) {
            Logger3.logInfo("[PresenterPushHelper][Push]handleAlarmSuppressionMessage() fail, msgInfo is null." + " pushMessage = ["+ androidPushMsg + "].");
            fa.finish();
            return;
        }

        int deviceId = ipcNotiMsgInfo.getDeviceId();
        if (deviceId == 0) {
            Logger3.logInfo("[PresenterPushHelper][Push]handleAlarmSuppressionMessage() fail, dev=0." + " pushMessage = ["+ androidPushMsg + "].");
            fa.finish();
            return;
        }

        DataRepoAlarm.getInstance().setSelectedDevice(deviceId, fa);

        onReceiveAlarmSuppressionPush(deviceId, intentTitle, intentMessage, androidPushMsg, fa);
    }

    /**
     * 报警屏蔽设置
     */
    private void onReceiveAlarmSuppressionPush(int deviceId, String title, String msg, AndroidPushMsg androidPushMsg, Activity activity) {
        // Needs a foreground activity; without one the push is dropped and only this activity
        // closes.
        Activity current = AppProject.getCurrActivity();
        if (current == null) {
            Logger3.logInfo("[Push]onReceiveAlarmSuppressionPush deviceId=" + deviceId
                    + " current is null");
            activity.finish();
            return;
        }

        // Wraps the intent's title and message with type 14. LiveData.postValue delivers the
        // wrapped push to observers on the main thread, so it may be called from any thread.
        Notification notification = new Notification(14,
                title, msg, androidPushMsg);
        DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.postValue(notification);
        activity.finish();
    }

    /**
     * Sends the push on to the startup screen in a new task. The type now travels as an int, and
     * the message, which initData never leaves null, is turned back into JSON.
     */
    private void toActivityStartUp(FragmentActivity context, String msg, int msgType, AndroidPushMsg androidPushMsg) {
        Intent intent  = new Intent(context, ActivityStartUp.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_MESSAGE, msg);
        intent.putExtra(INTENT_MESSAGE_TYPE, msgType);
        intent.putExtra(INTENT_MESSAGE_ANDROID_MSG, GsonUtils.toJson(androidPushMsg, AndroidPushMsg.class));
        context.startActivity(intent);
        context.finish();
    }

}
