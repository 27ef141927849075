/*
 * Supports a comment-invite event report. A gate checks for an active session and two build
 * settings, and a server code picks one of two event endpoints. getEventParam builds a form body
 * from account, app and locale details plus a JSON summary of every device listed by
 * DataRepoDevices. checkUrlCanRequest posts such a body synchronously and reduces the reply to a
 * yes or no on a 2xx status.
 */
package com.pw.sdk.android.ext.biz;

import app.log2.AppLog;

import session.SessionHolder;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.calviza.lib_common_base.base.biz.BizWeb;
import app.check.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteAwsCommentUtil {

    public static String WEBEVENT_URL_EN = "https://support.survey-en.example/Survey/event";
    public static String WEBEVENT_URL_SH = "https://support.survey-cn.example:20443/Survey/event";
    /**
     * Values are inserted as given, so any value that may hold & or = must be encoded before
     * formatting.
     */
    private static String WEBEVENT_PARAM = "name=%1$s&user_id=%2$s&app_id=%3$s&region=%4$s&lan=%5$s"
            + "&app_version=%6$s&event_type=%7$s&key=%8$s&device_info_list=%9$s";

    public static boolean supportInviteAwsComment() {
        // Without a session holder this returns false, whatever the build settings.
        if (!ObjectUtil.isNotNull(SessionHolder.get())){
            return false;
        }

        // Both the market flavor, compared ignoring case, and the build flag must match.
        return GlobalBuildConfig.FLAVOR_MARKET.equalsIgnoreCase("googleplay")  && GlobalBuildConfig.IS_SUPPORT_INVITE_AWS_COMMENT;
    }

    public static String getEventUrl(String serverCode){
        AppLog.info("serverDomain: "+serverCode);
        String webEventUrl = WEBEVENT_URL_EN;
        // Only the code "sh", in any case, selects the second endpoint; null, empty and every
        // other code fall back to the first.
        if (!TextUtils.isEmpty(serverCode)){
            if ("sh".equalsIgnoreCase(serverCode)){
                webEventUrl = WEBEVENT_URL_SH;
            }
        }
        AppLog.info("getEventUrl: "+webEventUrl);
        return webEventUrl;
    }

    public static boolean checkUrlCanRequest(String url, String dataParamString) {
        AppLog.warn("checkUrlCanRequest url=%s,paramStr=%s",url, dataParamString);
        RequestBody requestBody = RequestBody.create(PwHttpClient.getFormMediaType(), dataParamString);
        Request request = PwHttpClient.getPostRequest(url, requestBody);
        // execute blocks the calling thread until the reply arrives; try-with-resources closes the
        // response on every path.
        try (Response response = PwHttpClient.getInstance().getHttpClient().newCall(request).execute()) {
            int code = response.code();
            AppLog.warn("checkUrlCanRequest url=%s,paramStr=%s code=%d",url, dataParamString,code);
            // Only statuses 200 to 299 count as success: 204 returns true, while 302 or 500 return
            // false, as does an IOException.
            if (code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE) {
                return true;
            }
        }catch (IOException e){
            e.printStackTrace();
            AppLog.error("checkUrlCanRequest url=%s,paramStr=%s 有异常 e=%s",url, dataParamString, e);
        }
        return false;
    }


    /**
     * Builds one JSON object keyed by each device's MAC, so a later device with the same MAC
     * replaces the earlier entry. Each value is a seven-element array: id as text, name, wifi
     * version or "" when uncached, device param as text, login server code, "on"/"off", and
     * "share"/"owner". An empty list gives "{}", and the list itself must not be null.
     */
    public static String getDeviceInfo(List<PwDevice> deviceList) {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < deviceList.size(); i++) {
            Object[] config = new Object[7];
            config[0] = "" + deviceList.get(i).getDeviceId();
            config[1] = deviceList.get(i).getDeviceName();
            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceList
                    .get(i).getDeviceId());
            config[2] = wifiInfo == null ? "" : wifiInfo.getVersion();
            config[3] = "" + deviceList.get(i).getDeviceParam();
            config[4] = deviceList.get(i).getLoginServerCode();
            config[5] = deviceList.get(i).isOnline() ? "on" : "off";
            config[6] = deviceList.get(i).isShared() ? "share" : "owner";
            ArrayList<Object> configList = new ArrayList<>();
            for (Object o : config){
                configList.add(o);
            }
            JSONArray configArray = new JSONArray(configList);
            try {
                jsonObject.put(deviceList.get(i).getMac(), configArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        result = jsonObject.toString();
        return result;
    }

    /**
     * Fills WEBEVENT_PARAM positionally: params[0] goes into %1$s, and so on up to params[8] in
     * %9$s. The user name, region, language, event type, key and the device JSON are
     * URL-encoded. Java always supports UTF-8, so the catch does not run in practice.
     */
    public static String getEventParam(AppClient appClient, String eventType) {
        String userId = appClient.getUserId() + "";
        String userName = appClient.getUserServerName();
        try {
            userName = URLEncoder.encode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Object[] params = new Object[9];
        params[0] = userName;
        params[1] = userId;
        params[2] = GlobalBuildConfig.SDK_APP_CODE+"" ;
        // The key from BizWeb.genWebKey is generated on each call and encoded like the other text
        // values.
        String key = BizWeb.genWebKey();
        // encodeFormValue passes null through, and String.format writes a null argument as the
        // text "null".
        params[3] = encodeFormValue(DataRepoCountryCode.getInstance().get());
        params[4] = encodeFormValue(Locale.getDefault().getLanguage());
        params[5] = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME)+"" ;
        params[6] = encodeFormValue(eventType);
        params[7] = encodeFormValue(key) ;

        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        String deviceInfoList = getDeviceInfo(deviceList);
        // The device JSON is encoded so its braces, quotes and commas do not break the form body.
        params[8] = encodeFormValue(deviceInfoList);
        String format = String.format(WEBEVENT_PARAM, params);
        return format;
    }

    /**
     * Returns null for null, and the raw value if UTF-8 encoding were to fail.
     */
    private static String encodeFormValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }
}
