/*
 * Builds analytics log events with account, phone and tracking details and posts them to the
 * big-data server picked by the login server code. Each uploader resolves its base URL through
 * AppClient and then sends asynchronously through a Retrofit callback. Bind events are saved in
 * AppStorage when an upload fails and cleared when it succeeds, and checkUploadBindEvent later
 * reads that saved JSON and sends it again. Ad display events are throttled per type through an
 * in-memory timestamp map and are not retried. Every uploader returns without sending while the
 * SDK is in local mode.
 */
package com.pw.sdk.android.util.commonutil;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.net.BigDataServiceApi;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.cache.CacheManager;
import net.renladex.RetrofitManager;
import sysprops.SystemProps;
import app.log2.Logger3;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.AccountInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.EventInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.PhoneInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.PhoneNetworkInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.SubEvents;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubAdDisplay;
import com.un.utila.net.NetUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppLogEventUtil {
    //各事件类型上次上传的时间(ms)
    private static Map<String, Long> lastUploadEventDatetime = new HashMap<>();
    public static final String TAG = "AppLogEventUtil";

    /**
     * Resends a bind event that a failed upload left in storage. The guards run in order (null
     * context, local mode, then empty stored JSON), and each one returns without touching storage.
     */
    public static void checkUploadBindEvent(Context context) {
        if (context == null) {
            Logger3.log("[AppLogEventUtil]checkUploadBindEvent() called with: context = [" + context + "]");
            return;
        }
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            Logger3.log("[AppLogEventUtil]uploadAdDisplayEvent() cancel, localMode is true.");
            return;
        }
        // The application context is captured because the callbacks below build AppStorage from it
        // after this method has returned.
        final Context appCtx = context.getApplicationContext();
        AppStorage storage = new AppStorage(appCtx);
        String json = storage.getAppLogEventBind();
        if(TextUtils.isEmpty(json)){
            Logger3.log("[AppLogEventUtil]checkUploadBindEvent() cancel, log=[" +json +"] is empty.");
            return;
        }
        // The stored copy is cleared before parsing, so a string that fails to parse is dropped
        // instead of failing again on the next check. Only a failed upload puts it back.
        storage.removeAppLogEventBind();
        LogEventES logEventES = null;
        try {
            logEventES = GsonUtils.fromJson(json, LogEventES.class);
        } catch (JsonSyntaxException e) {
            Logger3.error("[AppLogEventUtil]checkUploadBindEvent() parse fail, str=[" + json +"]." , e);
        }

        if (logEventES == null) {
            Logger3.warn("[AppLogEventUtil]checkUploadBindEvent() cancel, logEventES is null. str=["+ json +"].");
            return;
        }

        // The big-data host is looked up from the login server code.
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String baseUrl = AppClient.getInstance().getWebBigdataServerIp(serverCode);

        // The JSON as read is kept, so a failed resend stores exactly that text and not a
        // re-serialized copy.
        final String ps = json;
        RetrofitManager.getInstance().getService(BigDataServiceApi.class, baseUrl)
                .uploadAppLogEvent(logEventES).enqueue(new Callback<PwNetDataBase<Object>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
                        PwNetDataBase<Object> body = response.body();
                        AppStorage storage = new AppStorage(appCtx);
                        // A response counts as a success only when its body is non-null and
                        // isSuccess is true. An HTTP error or an unsuccessful body stores the JSON
                        // again for a later check.
                        if (body != null && body.isSuccess()) {
                            Logger3.log("[AppLogEventUtil]uploadBindEvent() suc, resp data=[" + body +"], param=["+ ps +"].");
                            storage.removeAppLogEventBind();
                        } else {
                            Logger3.debug("[AppLogEventUtil]uploadBindEvent() fail, resp data=[" + body +"], param=["+ ps +"].");
                            storage.setAppLogEventBind(ps);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                        Logger3.error("[AppLogEventUtil]uploadBindEvent() fail, param=[" + ps +"]." , t);
                        AppStorage storage = new AppStorage(appCtx);
                        storage.setAppLogEventBind(ps);
                    }
                });
    }

    /**
     * Builds a "bo" category event stamped with the current time. The parameters map by position
     * onto tracking keys: productType to pw_feature_name, adPage to pw_page_name, adTitle to
     * pw_source_entry, navBarTitle to pw_button_name and buttonName to pw_remarks_str1. The rest
     * of the tracking map repeats app, user, locale and device fields next to the AccountInfo and
     * PhoneInfo objects.
     */
    @NonNull
    public static LogEventES createBoFeatureLogEvent(String eventType, String productType, String adPage, String adTitle, String navBarTitle, String buttonName) {
        LogEventES logEventES = new LogEventES();
        logEventES.setEventType(eventType);
        logEventES.setEventDateTime(System.currentTimeMillis());
        logEventES.setEventVersion(1);
        logEventES.setAppCode(GlobalBuildConfig.getAppVersionCode());
        logEventES.setAppVersion(AppUtils.getAppVersionName());
        logEventES.setOsType(getOsName());

        logEventES.setIndexCategory("bo");
        Map<String, Object> mapInfotracking = new HashMap<>();
        mapInfotracking.put("pw_feature_name", productType);
        mapInfotracking.put("pw_page_name", adPage);
        mapInfotracking.put("pw_source_entry", adTitle);
        mapInfotracking.put("pw_button_name", navBarTitle);
        mapInfotracking.put("pw_remarks_str1", buttonName);

        mapInfotracking.put("pw_app_vers", AppUtils.getAppVersionName());
        mapInfotracking.put("pw_app_id", GlobalBuildConfig.getAppVersionCode());
        mapInfotracking.put("pw_user_id", AppClient.getInstance().getUserId());
        mapInfotracking.put("pw_account_country", PwMkvSdkHelper.getCountryCode());
        mapInfotracking.put("pw_time_zone", TimeZone.getDefault().getID());

        // The same default-locale language fills both the phone language key and the app language
        // key.
        mapInfotracking.put("pw_phone_language", Locale.getDefault().getLanguage());
        mapInfotracking.put("pw_app_language", Locale.getDefault().getLanguage());
        mapInfotracking.put("pw_phone_type", Build.MODEL);
        mapInfotracking.put("pw_phone_brand", Build.BRAND);
        mapInfotracking.put("pw_sys_type", getOsName());
        mapInfotracking.put("pw_sys_vers", getOsVersion());

        EventInfo eventInfo = new EventInfo();
        eventInfo.setAccountInfo(getAccountInfo());
        eventInfo.setPhoneInfo(getPhoneInfo());
        eventInfo.setTrackingInfo(mapInfotracking);
        logEventES.setEventInfo(eventInfo);
        return logEventES;
    }

    /**
     * Same layout as createBoFeatureLogEvent, but with ad-oriented keys and one extra remark:
     * productType to pw_product_type, adPage to pw_ad_type, adTitle to pw_ad_page, navBarTitle to
     * pw_ad_title, buttonName to pw_button_name and remarkStr1 to pw_remarks_str1.
     */
    @NonNull
    public static LogEventES createBoLogEvent(String eventType, String productType, String adPage, String adTitle, String navBarTitle, String buttonName, String remarkStr1) {
        LogEventES logEventES = new LogEventES();
        logEventES.setEventType(eventType);
        logEventES.setEventDateTime(System.currentTimeMillis());
        logEventES.setEventVersion(1);
        logEventES.setAppCode(GlobalBuildConfig.getAppVersionCode());
        logEventES.setAppVersion(AppUtils.getAppVersionName());
        logEventES.setOsType(getOsName());

        logEventES.setIndexCategory("bo");
        Map<String, Object> mapInfotracking = new HashMap<>();
        mapInfotracking.put("pw_product_type", productType);
        mapInfotracking.put("pw_ad_type", adPage);
        mapInfotracking.put("pw_ad_page", adTitle);
        mapInfotracking.put("pw_ad_title", navBarTitle);
        mapInfotracking.put("pw_button_name", buttonName);
        mapInfotracking.put("pw_remarks_str1", remarkStr1);

        mapInfotracking.put("pw_app_vers", AppUtils.getAppVersionName());
        mapInfotracking.put("pw_app_id", GlobalBuildConfig.getAppVersionCode());
        mapInfotracking.put("pw_user_id", AppClient.getInstance().getUserId());
        mapInfotracking.put("pw_account_country", PwMkvSdkHelper.getCountryCode());
        mapInfotracking.put("pw_time_zone", TimeZone.getDefault().getID());

        mapInfotracking.put("pw_phone_language", Locale.getDefault().getLanguage());
        mapInfotracking.put("pw_app_language", Locale.getDefault().getLanguage());
        mapInfotracking.put("pw_phone_type", Build.MODEL);
        mapInfotracking.put("pw_phone_brand", Build.BRAND);
        mapInfotracking.put("pw_sys_type", getOsName());
        mapInfotracking.put("pw_sys_vers", getOsVersion());

        EventInfo eventInfo = new EventInfo();
        eventInfo.setAccountInfo(getAccountInfo());
        eventInfo.setPhoneInfo(getPhoneInfo());
        eventInfo.setTrackingInfo(mapInfotracking);
        logEventES.setEventInfo(eventInfo);
        return logEventES;
    }

    /**
     * Base event with the caller's timestamp and no index category or tracking map.
     * uploadAdDisplayEvent starts from this event and adds a sub-event to it.
     */
    @NonNull
    public static LogEventES createLogEvent(String eventType, long eventDatetime) {
        LogEventES logEventES = new LogEventES();
        logEventES.setEventType(eventType);
        logEventES.setEventDateTime(eventDatetime);
        logEventES.setEventVersion(1);
        logEventES.setAppCode(GlobalBuildConfig.getAppVersionCode());
        logEventES.setAppVersion(AppUtils.getAppVersionName());
        logEventES.setOsType(getOsName());

        EventInfo eventInfo = new EventInfo();
        eventInfo.setAccountInfo(getAccountInfo());
        eventInfo.setPhoneInfo(getPhoneInfo());

        logEventES.setEventInfo(eventInfo);
        return logEventES;
    }

    /**
     * Takes a snapshot of the current login state from AppClient plus the device's default time
     * zone ID. Values are read on each call, not cached.
     */
    public static AccountInfo getAccountInfo() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUserAccount(AppClient.getInstance().getUserServerName());
        accountInfo.setCountryCode(PwMkvSdkHelper.getCountryCode());
        accountInfo.setServerCode(AppClient.getInstance().getSdkConnectedServerCode());
        accountInfo.setMgrIp(AppClient.getInstance().getInitSdkServerIp());
        // The user ID is cast to long for the AccountInfo field.
        accountInfo.setUserId((long) AppClient.getInstance().getUserId());
        accountInfo.setTimeZone(TimeZone.getDefault().getID());
        return accountInfo;
    }

    private static String getOsName() {
        return SystemProps.isHarmonyOs() ? "harmony(Android)" : "Android";
    }

    /**
     * On HarmonyOS the platform version comes first, with the Android release in brackets. For
     * example, platform "2.0.0" and release "10" give "2.0.0(10)". On other systems only the
     * release string is returned.
     */
    private static String getOsVersion() {
        String vers = Build.VERSION.RELEASE;
        return SystemProps.isHarmonyOs() ? SystemProps.getPlatformVersion() + "(" + vers + ")" : vers;
    }

    /**
     * Uses the same OS name and version strings as the tracking map, so both parts of an event
     * agree.
     */
    public static PhoneInfo getPhoneInfo() {
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setPhoneModel(Build.MODEL);
        phoneInfo.setPhoneOsType(getOsName());
        phoneInfo.setPhoneOsVersion(getOsVersion());
        phoneInfo.setPhoneBrandType(Build.BRAND);
        return phoneInfo;
    }

    /**
     * Classifies the current connection. As a side effect it stores the result in CacheManager, so
     * the cache holds the latest value after each call.
     */
    @NonNull
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static PhoneNetworkInfo getPhoneNetworkInfo(@NonNull Context context) {
        Context rawCtx = Objects.requireNonNull(context);
        Context appCtx = rawCtx.getApplicationContext();
        // Wi-Fi is checked first, so a device with both Wi-Fi and mobile data connected reports
        // "WiFi". Any mobile connection is labelled "4g".
        boolean isNetworkWiFi = NetUtil.isWifiConnected(appCtx);
        boolean isNetwork4g = NetUtil.isMobileConnected(appCtx);
        PhoneNetworkInfo phoneNetworkInfo = new PhoneNetworkInfo();
        if (isNetworkWiFi) {
            phoneNetworkInfo.setNetworkMode("WiFi");
            int wifiDb = NetUtil.getWifiStrength(appCtx);
            String wifiDbStr = String.valueOf(wifiDb);
            // A strength of -1 from NetUtil becomes "unknown". Any other value is stored as its
            // decimal string, so -55 gives "-55".
            phoneNetworkInfo.setWifiStrength((wifiDb == -1) ? "unknown" : wifiDbStr);
        } else if (isNetwork4g) {
            phoneNetworkInfo.setNetworkMode("4g");
        } else {
            phoneNetworkInfo.setNetworkMode("unknown");
        }
        //更新下缓存中的数据
        CacheManager.setPhoneNetworkInfo(phoneNetworkInfo);
        return phoneNetworkInfo;
    }

    //上传广告展示事件，同一事件类型30分钟内只上传一次
    public static void uploadAdDisplayEvent(String adType, String adDisplayJson) {
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            Logger3.log("[AppLogEventUtil]uploadAdDisplayEvent() cancel, localMode is true.");
            return;
        }
        Date now = new Date();
        if (lastUploadEventDatetime.get(adType) != null) {
            if (now.getTime() - lastUploadEventDatetime.get(adType) < 1800000) {//0.5h(30min)认为是有效事件间隔，每次时间间隔在0.5h以上才会为有效数据
                return;
            }
        }
        // The mark is recorded before sending, so a failed upload still blocks that type for 30
        // minutes. Failures are only logged.
        lastUploadEventDatetime.put(adType, now.getTime());
        LogEventES logEventES = createLogEvent(adType, now.getTime());

        // The ad payload is wrapped in SubAdDisplay, serialized to a JSON string, and appended as
        // an "adDisplay" sub-event to the list the event info returns.
        EventInfo eventInfo = logEventES.getEventInfo();
        if (eventInfo != null) {
            List<SubEvents> subEvents = eventInfo.getSubEvents();
            SubEvents subEvents1 = new SubEvents("adDisplay");
            SubAdDisplay subAdDisplay = new SubAdDisplay(adDisplayJson);
            subEvents1.setData(GsonUtils.toJson(subAdDisplay, SubAdDisplay.class));
            subEvents.add(subEvents1);
        }
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String baseUrl = AppClient.getInstance().getWebBigdataServerIp(serverCode);
        // Serialized only for the log lines in the callback.
        final String ps = GsonUtils.toJson(logEventES);
        RetrofitManager.getInstance().getService(BigDataServiceApi.class, baseUrl)
                .uploadAppLogEvent(logEventES).enqueue(new Callback<PwNetDataBase<Object>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
                        PwNetDataBase<Object> body = response.body();
                        if (body != null && body.isSuccess()) {
                            Logger3.log("[AppLogEventUtil]uploadAdDisplayEvent() suc, resp data=[" + body +"], param=["+ ps +"].");
                        } else {
                            Logger3.debug("[AppLogEventUtil]uploadAdDisplayEvent() fail, resp data=[" + body +"], param=["+ ps +"].");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                        Logger3.error("[AppLogEventUtil]uploadAdDisplayEvent() fail, param=[" + ps +"]." , t);
                    }
                });
    }

    /**
     * Sends a freshly built bind event. On success any stored bind event is removed. On a failed
     * response or call failure the serialized event is stored so checkUploadBindEvent can resend
     * it later. Returns without sending when the context or event is null or local mode is on.
     */
    public static void uploadBindEvent(Context context, LogEventES logEventES) {
        if (context == null) {
            Logger3.log("[AppLogEventUtil]uploadBindEvent() cancel, context = null.");
            return;
        }
        // The application context is taken before the null-event check and kept for the callbacks,
        // which create AppStorage after this method returns.
        final Context appCtx = context.getApplicationContext();
        if (logEventES == null) {
            Logger3.log("[AppLogEventUtil]uploadBindEvent() cancel, logEventES = [" + logEventES + "]");
            return;
        }
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            Logger3.log("[AppLogEventUtil]uploadBindEvent() cancel, localMode is true.");
            return;
        }
        Logger3.log("[AppLogEventUtil]uploadBindEvent() begin.");
        // Serialized before enqueueing, so the stored retry copy matches the event as it was sent.
        final String ps = GsonUtils.toJson(logEventES);
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String baseUrl = AppClient.getInstance().getWebBigdataServerIp(serverCode);
        RetrofitManager.getInstance().getService(BigDataServiceApi.class, baseUrl)
                .uploadAppLogEvent(logEventES).enqueue(new Callback<PwNetDataBase<Object>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
                        PwNetDataBase<Object> body = response.body();
                        AppStorage storage = new AppStorage(appCtx);
                        if (body != null && body.isSuccess()) {
                            Logger3.log("[AppLogEventUtil]uploadBindEvent() suc, resp data=[" + body +"], param=["+ ps +"].");
                            storage.removeAppLogEventBind();
                        } else {
                            Logger3.debug("[AppLogEventUtil]uploadBindEvent() fail, resp data=[" + body +"], param=["+ ps +"].");
                            storage.setAppLogEventBind(ps);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                        Logger3.error("[AppLogEventUtil]uploadBindEvent() fail, param=[" + ps +"]." , t);
                        AppStorage storage = new AppStorage(appCtx);
                        storage.setAppLogEventBind(ps);
                    }
                });
    }
}
