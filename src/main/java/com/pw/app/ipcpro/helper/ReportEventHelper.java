/*
 * Sends analytics events through one of two reporters, chosen per call by ChannelUtil.isGooglePlay
 * with a fixed channel string. When that returns false, each method fills a string map with app
 * code 165, the current user id and its own fields and passes it to UmengUtil.onEvent. When it
 * returns true, each method puts the event name under an empty-string key in a Bundle, adds its
 * fields and passes it to BundleTracker.trace. Parameters are converted to strings and sent as
 * given, with no checks.
 */
package com.pw.app.ipcpro.helper;

import tracking.BundleTracker;

import app.umeng.UmengUtil;

import app.market.ChannelUtil;

import app.log2.Logger3;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.pw.sdk.android.init.AppClient;

import java.util.HashMap;

/**
 * @describe 上报事件(setAdClickEvent:广告点击统计上报)
 */
public class ReportEventHelper {

    /**
     * 上报事件 - 绑定设备成功
     *
     * @param deviceId 设备ID
     */
    public static void reportDeviceBindSuccess(int deviceId) {
        if (!ChannelUtil.isGooglePlay("othermarket")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("event_appCode", String.valueOf(165));
            // The user id is read from AppClient at send time, not cached.
            map.put("event_userId", String.valueOf(AppClient.getInstance().getUserId()));

            map.put("deviceId", String.valueOf(deviceId));
            UmengUtil.onEvent("device_bind_success", map);
        } else {
            Bundle bundle = new Bundle();
            // The event name goes into the bundle under an empty key as well as being passed as
            // the trace name.
            bundle.putString("", "device_bind_success");
            bundle.putString("deviceId", String.valueOf(deviceId));
            BundleTracker.trace("device_bind_success", bundle);
        }
    }

    /**
     * 上报事件 - 云服务版位点击量
     *
     * @param pageNo 页面序号
     */
    public static void reportCloudService(int pageNo) {
        if (!ChannelUtil.isGooglePlay("othermarket")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("event_appCode", String.valueOf(165));
            map.put("event_userId", String.valueOf(AppClient.getInstance().getUserId()));

            map.put("pageNo", String.valueOf(pageNo));
            UmengUtil.onEvent("cloud_service", map);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("", "cloud_service");
            bundle.putString("pageNo", String.valueOf(pageNo));
            BundleTracker.trace("cloud_service", bundle);
        }
    }

    /**
     * 上报事件 - 账户注册
     */
    public static void reportSignUp() {
        if (!ChannelUtil.isGooglePlay("othermarket")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("event_appCode", String.valueOf(165));
            map.put("event_userId", String.valueOf(AppClient.getInstance().getUserId()));
            UmengUtil.onEvent("sign_up", map);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("", "sign_up");
            BundleTracker.trace("sign_up", bundle);
        }
    }

    /**
     * 上报事件 - 广告点击统计上报
     *
     * @param eventId    事件ID
     * @param position   广告位置
     * @param remoteAdId 广告ID
     */
    public static void reportAdClick(@NonNull String eventId, String position, String remoteAdId) {
        if (!ChannelUtil.isGooglePlay("othermarket")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("event_appCode", String.valueOf(165));
            // Keys differ between branches: here the ad id goes under event_aid and a formatted
            // send time is added, while the bundle branch uses ad_id and no time. Null position or
            // id values are stored as null.
            map.put("event_userId", String.valueOf(AppClient.getInstance().getUserId()));

            // 点击的广告id
            map.put("event_aid", remoteAdId);
            // 点击的广告位
            map.put("ad_position", position);
            // 事件的产生时间
            map.put("event_date", TimeUtils.millis2String(System.currentTimeMillis()));
            UmengUtil.onEvent(eventId, map);
        } else {
            // 上报广告点击
            Bundle bundle = new Bundle();
            // In this method the event name comes from the caller, unlike the fixed names used by
            // the other methods.
            bundle.putString("", eventId);
            bundle.putString("ad_position", position);
            bundle.putString("ad_id", remoteAdId);

            Logger3.d("ReportEventHelper [FirebaseEvent]setAdClickEvent" + " - bundle: " + bundle);
            BundleTracker.trace(eventId, bundle);
        }
    }

}
