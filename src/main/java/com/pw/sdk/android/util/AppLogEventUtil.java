/*
 * Builds analytics event records (LogEventES) describing the app, the signed-in account and the
 * phone, and posts them asynchronously to a big-data server whose base URL is looked up from the
 * login server code. Bind events go through uploadBindEvent; if the upload fails or the reply is
 * not a success, their JSON is saved through AppStorage. checkUploadBindEvent later reads that
 * saved JSON, clears it and sends it again, so the storage slot holds one pending retry. Ad
 * display events are throttled per event type in memory and are not saved when they fail. All
 * three upload methods return early in local mode.
 */
package com.pw.sdk.android.util;

import app.log2.AppLog;

import device.CleanScreenHandler;

import httpclient.Call;
import httpclient.Callback;
import httpclient.Response;

import net.renladex.RetrofitManager;

import network.NetworkUtils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.PwServiceApi;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.cache.CacheManager;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.AccountInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.EventInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.PhoneInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.PhoneNetworkInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.SubEvents;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.sub.SubAdDisplay;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class AppLogEventUtil {
  public static final String TAG = "AppLogEventUtil";
  /**
   * Maps an event type to the epoch-millisecond time of its last ad display upload attempt. It
   * lives only in process memory, so the throttle starts over after a restart.
   */
  private static Map<String,Long> lastUploadEventDatetime = new HashMap<>();

  public static void checkUploadBindEvent(Context context){
    if(context == null){
      AppLog.info("["+TAG+"]checkUploadBindEvent() called with: context = [" + context + "]");
      return;
    }
    if(PwSdk.PwModuleSystem.isLocalMode()){
      AppLog.info("["+TAG+"]uploadAdDisplayEvent() cancel, localMode is true.");
      return;
    }
    final Context appCtx = context.getApplicationContext();
    AppStorage appStorage = new AppStorage(appCtx);
    // The stored string is the JSON of a bind event whose earlier upload did not succeed.
    String str = appStorage.getAppLogEventBind();
    if(TextUtils.isEmpty(str)){
      AppLog.info("["+TAG+"]checkUploadBindEvent() cancel, log=[" + str + "] is empty.");
      return;
    }
    // The slot is cleared before parsing and sending, so unparseable JSON is dropped instead of
    // being retried on every call. The callbacks below write the original string back if this
    // attempt fails too.
    appStorage.removeAppLogEventBind();
    LogEventES logEventES = null;
    try{
      logEventES = GsonUtils.fromJson(str, LogEventES.class);
    }catch (JsonSyntaxException exception){
      AppLog.error("["+TAG+"]checkUploadBindEvent() parse fail, str=["+str+"].", exception);
    }
    // Reached both when parsing threw and when the parser returned null.
    if (logEventES == null) {
      AppLog.notice("["+TAG+"]checkUploadBindEvent() cancel, logEventES is null. str=["+str+"].");
      return;
    }

    // The login server code selects which big-data server receives the event.
    String mgrServerCode = AppClient.getInstance().getLoginServerCode();
    String baseUrl = AppClient.getInstance().getWebBigdataServerIp(mgrServerCode);
    PwServiceApi api = RetrofitManager.getInstance().getService(PwServiceApi.class, baseUrl);
    api.uploadAppLogEvent(logEventES).enqueue(new Callback<PwNetDataBase<Object>>() {
      @Override
      public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
        PwNetDataBase<Object> body = response.body();
        AppStorage appStorage1 = new AppStorage(appCtx);
        if(body != null && body.isSuccess()){
          AppLog.info("["+TAG+"]uploadBindEvent() suc, resp data=[" + body + "], param=["+str+"].");
          appStorage1.removeAppLogEventBind();
        }
        else{
          AppLog.warn("["+TAG+"]uploadBindEvent() fail, resp data=[" + body + "], param=["+str+"].");
          // The original string str is written back, not a new serialization, so the next retry
          // sends exactly the same payload.
          appStorage1.setAppLogEventBind(str);
        }
      }

      @Override
      public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
        AppLog.error("["+TAG+"]uploadBindEvent() fail, param=["+str+"].", t);
        new AppStorage(appCtx).setAppLogEventBind(str);
      }
    });
  }

  @NonNull
  public static LogEventES createLogEvent(String eventType, long eventDateTime) {
    LogEventES logEventES = new LogEventES();
    logEventES.setEventType(eventType);
    logEventES.setEventDateTime(eventDateTime);
    logEventES.setEventVersion(1);
    logEventES.setAppCode(GlobalBuildConfig.SDK_APP_CODE);
    logEventES.setAppVersion(AppUtils.getAppVersionName());
    logEventES.setOsType(getOsName());
    EventInfo eventInfo = new EventInfo();
    eventInfo.setAccountInfo(getAccountInfo());
    eventInfo.setPhoneInfo(getPhoneInfo());
    logEventES.setEventInfo(eventInfo);
    return logEventES;
  }

  /**
   * Takes a snapshot of the current session from AppClient at call time. The user id is widened to
   * long. The time zone is the default zone ID, such as "Asia/Shanghai".
   */
  public static AccountInfo getAccountInfo(){
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setUserAccount(AppClient.getInstance().getUserServerName());
    accountInfo.setCountryCode(PwMkvSdkHelper.getCountryCode());
    accountInfo.setServerCode(AppClient.getInstance().getSdkConnectedServerCode());
    accountInfo.setMgrIp(AppClient.getInstance().getInitSdkServerIp());
    accountInfo.setUserId((long)AppClient.getInstance().getUserId());
    String timeZoneInfo =TimeZone.getDefault().getID() ;
    accountInfo.setTimeZone(timeZoneInfo);

    return accountInfo;
  }

  /**
   * The same string is used for the event's osType and the phone's OS type.
   */
  private static String getOsName() {
    return CleanScreenHandler.isHarmonyOs() ? "harmony(Android)" : "Android";
  }

  /**
   * On Harmony, a system name of N and a release of "10" give "N(10)". Otherwise the result is
   * just "10".
   */
  private static String getOsVersion() {
    String osVersion = android.os.Build.VERSION.RELEASE;
    return CleanScreenHandler.isHarmonyOs() ?
       CleanScreenHandler.getHarmonyOsName() + "(" + osVersion + ")"
      : osVersion;
  }

  public static PhoneInfo getPhoneInfo(){
    PhoneInfo phoneInfo = new PhoneInfo();
    phoneInfo.setPhoneModel(android.os.Build.MODEL);
    phoneInfo.setPhoneOsType(getOsName());
    phoneInfo.setPhoneOsVersion(getOsVersion());
    phoneInfo.setPhoneBrandType(android.os.Build.BRAND);
    return phoneInfo;
  }

  @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
  @NonNull
  public static PhoneNetworkInfo getPhoneNetworkInfo(@NonNull Context context) {
    // @NonNull is not enforced at runtime, so this makes a null context fail right away with a
    // NullPointerException.
    Objects.requireNonNull(context);

    final Context appCtx = context.getApplicationContext();
    boolean isWifi = NetworkUtils.isWifiConnected(appCtx);
    boolean is4g = NetworkUtils.is4gConnected(appCtx);
    PhoneNetworkInfo phoneNetworkInfo = new PhoneNetworkInfo();
    if(isWifi){
      phoneNetworkInfo.setNetworkMode("WiFi");
      int wifiStrength = NetworkUtils.getWifiStrength(appCtx);
      phoneNetworkInfo.setWifiStrength(wifiStrength != -1 ? String.valueOf(wifiStrength) : "unknown");
    }
    else if(is4g){
      phoneNetworkInfo.setNetworkMode("4g");
    }
    else{
      phoneNetworkInfo.setNetworkMode("unknown");
    }
    CacheManager.setPhoneNetworkInfo(phoneNetworkInfo);
    return phoneNetworkInfo;
  }


  /**
   * Sends at most one event per event type in any 30-minute window. There is no retry: a failure
   * is only logged.
   */
  public static void uploadAdDisplayEvent(String eventType, String adData) {
    if(PwSdk.PwModuleSystem.isLocalMode()){
      AppLog.info("["+TAG+"]uploadAdDisplayEvent() cancel, localMode is true.");
      return;
    }
    Date curDate = new Date();
    Long lastTime = lastUploadEventDatetime.get(eventType);
    // the same event type is uploaded at most once every 30 minutes
    long offset = 1000 * 60 * 30;
    // offset is 1,800,000 ms. If the last attempt was 20 minutes ago, the difference is 1,200,000
    // ms and the call is dropped. At 31 minutes it goes through.
    if(lastTime != null && (curDate.getTime() - lastTime) < offset){
      return;
    }
    // The time is recorded before the request is sent, so a failed upload still blocks that type
    // for the full 30 minutes.
    lastUploadEventDatetime.put(eventType, curDate.getTime());
    LogEventES logEventES = createLogEvent(eventType, curDate.getTime());
    EventInfo eventInfo = logEventES.getEventInfo();
    // Attaches an "adDisplay" sub-event whose data is the ad data wrapped in SubAdDisplay and
    // serialized to a JSON string.
    if(eventInfo != null){
      List<SubEvents> subEvents = eventInfo.getSubEvents();
      SubEvents subEvent = new SubEvents("adDisplay");
      subEvent.setData(GsonUtils.toJson(new SubAdDisplay(adData), SubAdDisplay.class));
      subEvents.add(subEvent);
    }


    String mgrServerCode = AppClient.getInstance().getLoginServerCode();
    String baseUrl = AppClient.getInstance().getWebBigdataServerIp(mgrServerCode);
    PwServiceApi api = RetrofitManager.getInstance().getService(PwServiceApi.class, baseUrl);

    // The request is serialized once here only so the callbacks can log it.
    final String jsonData = GsonUtils.toJson(logEventES);
    api.uploadAppLogEvent(logEventES).enqueue(new Callback<PwNetDataBase<Object>>() {
      @Override
      public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
        PwNetDataBase<Object> body = response.body();
        if(body != null && body.isSuccess()){
          AppLog.info("["+TAG+"]uploadAdDisplayEvent() suc, resp data=[" + body + "], param=["+jsonData+"].");
        }
        else{
          AppLog.warn("["+TAG+"]uploadAdDisplayEvent() fail, resp data=[" + body + "], param=["+jsonData+"].");
        }
      }

      @Override
      public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
        AppLog.error("["+TAG+"]uploadAdDisplayEvent() fail, param=["+jsonData+"].", t);
      }
    });
  }

  // on failure the event is stored and retried later by checkUploadBindEvent
  public static void uploadBindEvent(Context context, LogEventES logEventES) {
    // Null arguments are checked before local mode, so these return with their own log messages.
    if(context == null){
      AppLog.info("["+TAG+"]uploadBindEvent() cancel, context = null.");
      return;
    }
    final Context appCtx = context.getApplicationContext();
    if(logEventES == null){
      AppLog.info("["+TAG+"]uploadBindEvent() cancel, logEventES = ["+logEventES+"]");
      return;
    }
    if(PwSdk.PwModuleSystem.isLocalMode()){
      AppLog.info("["+TAG+"]uploadAdDisplayEvent() cancel, localMode is true.");
      return;
    }
    AppLog.info("["+TAG+"]uploadBindEvent() begin.");
    // This JSON is both logged and, on failure, stored for checkUploadBindEvent to resend.
    final String jsonData = GsonUtils.toJson(logEventES);
    String mgrServerCode = AppClient.getInstance().getLoginServerCode();
    String baseUrl = AppClient.getInstance().getWebBigdataServerIp(mgrServerCode);
    PwServiceApi api = RetrofitManager.getInstance().getService(PwServiceApi.class, baseUrl);
    api.uploadAppLogEvent(logEventES).enqueue(new Callback<PwNetDataBase<Object>>() {
      @Override
      public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
        PwNetDataBase<Object> body = response.body();
        AppStorage appStorage1 = new AppStorage(appCtx);
        if(body != null && body.isSuccess()){
          AppLog.info("["+TAG+"]uploadBindEvent() suc, resp data=[" + body + "], param=["+jsonData+"].");
          // A success also clears any stored pending bind event.
          appStorage1.removeAppLogEventBind();
        }
        else{
          AppLog.warn("["+TAG+"]uploadBindEvent() fail, resp data=[" + body + "], param=["+jsonData+"].");
          appStorage1.setAppLogEventBind(jsonData);
        }
      }

      @Override
      public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
        AppLog.error("["+TAG+"]uploadBindEvent() fail, param=["+jsonData+"].", t);
        new AppStorage(appCtx).setAppLogEventBind(jsonData);
      }
    });
  }
}
