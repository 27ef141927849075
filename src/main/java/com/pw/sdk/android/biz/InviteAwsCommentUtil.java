/*
 * Builds and sends the in-app survey event request. getEventParam() gathers the user, app, locale,
 * region and device details into one URL-encoded form string, with the device list turned into
 * JSON by getDeviceInfo(). getEventUrl() chooses the endpoint from the server domain, and
 * checkUrlCanRequest() posts the form to it. supportInviteAwsComment() reports whether the feature
 * applies to this build.
 */
package com.pw.sdk.android.biz;

import app.check.ObjectUtil;
import app.log2.Logger3;

import com.blankj.utilcode.util.AppUtils;

import android.text.TextUtils;

import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.un.componentax.utils.AppContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

    public static String WEBEVENT_URL_EN = "https://support.global-service.example/Survey/event";
    public static String WEBEVENT_URL_SH = "https://support.cn-service.example:20443/Survey/event";

    /**
     * Positional form template; the nine arguments must keep this order, and each must already be
     * URL-encoded because the template adds no encoding.
     */
    private static String WEBEVENT_PARAM = "name=%1$s&user_id=%2$s&app_id=%3$s&region=%4$s&lan=%5$s&app_version=%6$s&event_type=%7$s&key=%8$s&device_info_list=%9$s";


    /**
     * Sends a blocking POST on the calling thread and returns true only for a 2xx status; any
     * other status or an IOException gives false, and try-with-resources closes the response.
     */
    public static boolean checkUrlCanRequest(String url, String param){
        Logger3.debug(  "checkUrlCanRequest url=%s,paramStr=%s",url ,param);

        Request request = PwHttpClient.getPostRequest(url,
                RequestBody.create(PwHttpClient.getFormMediaType(), param));
        try (Response response = PwHttpClient.getInstance().getHttpClient().newCall(request).execute()) {
            int code = response.code();
            Logger3.debug(  "checkUrlCanRequest url=%s,paramStr=%s code=%d",url ,param, code);

            if(code>=200&& code<300)
                return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger3.error(  "checkUrlCanRequest url=%s,paramStr=%s 有异常 e=%s",url ,param, e);
        }

        return  false;
    }


    public static String getEventUrl(String serverDomain) {
        Logger3.info("serverDomain: " + serverDomain);
        String eventUrl;
        // Only "sh", ignoring case, selects the second endpoint; null, empty or any other domain
        // falls back to the first.
        if (!TextUtils.isEmpty(serverDomain) && "sh".equalsIgnoreCase(serverDomain)) {
            eventUrl = WEBEVENT_URL_SH;
        } else {
            eventUrl = WEBEVENT_URL_EN;
        }
        Logger3.info("getEventUrl: " + eventUrl);
        return eventUrl;
    }

    public static String getEventParam(AppClient client, String eventType){
        // Adding an empty string makes the id text, so a numeric id becomes e.g. "42".
        String userId = client.getUserId() + "";
        String userName = client.getUserServerName();
        try {
            // Every value is URL-encoded before it goes into the form string. UTF-8 is always
            // supported, so the fallback to the raw name does not occur in practice.
            userName = URLEncoder.encode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // name is already encoded above, so it goes into the template as is and is not passed
        // through encodeParam a second time.
        String name = userName;
        String key = BizWeb.currentWebKey();
        String lan = Locale.getDefault().getLanguage();
        String app_id = String.valueOf(GlobalBuildConfig.getAppName());
        String app_version = String.valueOf(BizAppUtil.versionToInt(AppUtils.getAppVersionName()));
        String event_type = eventType;
        // The device list is serialised to JSON first and then URL-encoded as one value in the
        // format call below.
        String device_info_list = getDeviceInfo(DataRepoDevice.getInstance().getDeviceList());

        return String.format(WEBEVENT_PARAM, name, encodeParam(userId), encodeParam(app_id), encodeParam(DataRepoCountryCode.getInstance().get()), encodeParam(lan), encodeParam(app_version), encodeParam(event_type), encodeParam(key), encodeParam(device_info_list));
    }

    /**
     * String.valueOf turns null into the text "null"; if encoding fails, the raw text is returned
     * unencoded.
     */
    private static String encodeParam(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * True only when all three hold: the fingerprint build flag is on, an application context
     * exists, and the configured H5 URL equals "googleplay".
     */
    public static boolean supportInviteAwsComment() {
        if(!GlobalBuildConfig.isFingerprintEnabled()){
            return false;
        }

        if(!ObjectUtil.isNotNull(AppContext.getAppContext())){
            return false;
        }

        return TextUtils.equals("googleplay",GlobalBuildConfig.getH5Url());
    }

    /**
     * Returns a JSON object keyed by device MAC, each value an array of seven strings: id, name,
     * firmware version (empty when no Wi-Fi info is cached), device param, login server code,
     * "on"/"off", and "share"/"owner"; an empty list gives "{}", and a repeated MAC keeps only the
     * later device.
     */
    public static String getDeviceInfo(List<PwDeviceBase> deviceBaseList) {
        JSONObject jsonObject = new JSONObject();

        for (int i = 0; i < deviceBaseList.size(); i++) {
            List<String> deviceInfo = new ArrayList<>();

            int deviceId = deviceBaseList.get(i).getDeviceId();
            deviceInfo.add(deviceId + "");
            deviceInfo.add(deviceBaseList.get(i).getDeviceName());

            PwModDevWifiInfo devWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
            if (devWifiInfo == null) {
                deviceInfo.add("");
            } else {
                deviceInfo.add(devWifiInfo.getVersion());
            }
            deviceInfo.add(deviceBaseList.get(i).getDeviceParam() + "");
            deviceInfo.add(deviceBaseList.get(i).getLoginServerCode());
            deviceInfo.add(deviceBaseList.get(i).isOnline() ? "on" : "off");
            deviceInfo.add(deviceBaseList.get(i).isShared() ? "share" : "owner");

            JSONArray array = new JSONArray(deviceInfo);
            try {
                jsonObject.put(deviceBaseList.get(i).getMac(), array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }


}
