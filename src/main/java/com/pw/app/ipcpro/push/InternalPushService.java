/*
 * Builds sample push notifications on demand: onHandleIntent runs on the IntentService worker
 * thread, reads an int "type" extra and calls one of three builders. Each builder logs, then posts
 * a Runnable to the main looper. That Runnable fills an AppPushMessage with a type, title and
 * content, with the rich variants also attaching a WebNotiMsgInfo inside an AndroidPushMsg, and
 * hands it to a fresh NotificationHelper.
 */
package com.pw.app.ipcpro.push;

import app.log2.Logger3;

import notification.NotificationHelper;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;
import com.calviza.lib_common_base.base.model.base.push.AppPushMessage;
import com.calviza.lib_common_base.base.model.base.push.WebNotiMsgInfo;

public class InternalPushService extends IntentService {
    /**
     * The no-argument constructor names the worker thread after the current elapsedRealtime value,
     * turned into a string.
     */
    public InternalPushService() {
        this(SystemClock.elapsedRealtime() + "");
    }

    /**
     * Bound to the main looper, so each posted Runnable builds and shows its notification on the
     * main thread rather than on the worker thread that called the builder.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Posts a message of type 0 with no attached message data.
     */
    public final void pushAlarm() {
        Logger3.logFormatted("%s:pushAlarm() called","InternalPushService");
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper mNotificationHelper = new NotificationHelper(InternalPushService.this);
                AppPushMessage chatMessage = new AppPushMessage();
                chatMessage.setMessageType(0);
                chatMessage.setMessageTitle("告警");
                chatMessage.setMessageContent("您有一个告警信息，设备名称:001406A8E5E2A3F");

                mNotificationHelper.onNotificationReceived(chatMessage);
            }
        });
    }


    /**
     * Posts a message of type 11 whose AndroidPushMsg carries an image URL and a redirect URL.
     */
    public final void pushRich() {
        Logger3.logFormatted("%s:pushRich() called","InternalPushService");
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper mNotificationHelper = new NotificationHelper(InternalPushService.this);
                AppPushMessage chatMessage = new AppPushMessage();
                chatMessage.setMessageType(11);
                chatMessage.setMessageTitle("标题");
                chatMessage.setMessageContent("您有一个服务器的推送消息，请查看详情");

                WebNotiMsgInfo himsg = new WebNotiMsgInfo();
                himsg.setImageUrl("http://192.168.10.215/alarm/image/download/" + "EYQDJIdWBeqZ6tQqP8FQYO8psUZKEkD5lJIQqC5Yjo4");
                himsg.setRedirectUrl("https://www/baidu.com?title=百度");

                AndroidPushMsg message = new AndroidPushMsg();
                message.setWebNotiMsgInfo(himsg);
                chatMessage.setMessageData(message);

                mNotificationHelper.onNotificationReceived(chatMessage);
            }
        });
    }

    /**
     * Same shape as pushRich, but with message type 12 and a different image URL.
     */
    public final void pushRichImage() {
        Logger3.logFormatted("%s:pushRich() called","InternalPushService");
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper mNotificationHelper = new NotificationHelper(InternalPushService.this);
                AppPushMessage chatMessage = new AppPushMessage();
                WebNotiMsgInfo himsg = new WebNotiMsgInfo();

                chatMessage.setMessageType(12);
                chatMessage.setMessageTitle("标题");
                chatMessage.setMessageContent("您有一个服务器的推送消息，请查看详情");

                himsg.setImageUrl("http://n1-q.mafengwo.net/s10/M00/2F/CB/wKgBZ1idKsOAMRKlADToHwDoUGo761.png");
                himsg.setRedirectUrl("https://www/baidu.com?title=百度");

                AndroidPushMsg message = new AndroidPushMsg();
                message.setWebNotiMsgInfo(himsg);
                chatMessage.setMessageData(message);

                mNotificationHelper.onNotificationReceived(chatMessage);
            }
        });
    }

    /**
     * Creates an IntentService.  Invoked by the no-argument constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public InternalPushService(String name) {
        super(name);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        Logger3.logMessage("InternalPushService:onHandleIntent() intent = [" + intent + "]");
        // A null intent and a missing extra both leave type at 0, so either one falls through to
        // pushAlarm.
        int type = 0;
        if (intent != null) {
            type = intent.getIntExtra("type",0);
        }
        // Extra values map to builders as 0 to pushAlarm, 11 to pushRich and 13 to pushRichImage;
        // any other value posts nothing.
        switch (type) {
            case 0:
                pushAlarm();
                break;
            case 11:
                pushRich();
                break;
            case 13:
                pushRichImage();
                break;
        }
    }
}
