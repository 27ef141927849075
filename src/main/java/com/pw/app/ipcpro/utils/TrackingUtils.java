/*
 * Routes in-app links to native screens or web views, and sends tracking events to a push server.
 * gotoPageWithAdFrom parses the link's query parameters and takes the first matching path
 * fragment. That fragment opens the ability mall, the 4G traffic mall, a cloud storage mall, the
 * device message list, or an in-app or system web view. isActiveTracking checks a key against a
 * list held in the app's common config. pushTracking builds a form body from the signed-in user,
 * locale, country and app version, then posts it asynchronously and ignores the outcome.
 */
package com.pw.app.ipcpro.utils;

import net.zennora.ConnectivityUtils;

import app.device.WebUtil;

import app.check.ObjectUtil;

import app.log.LogUtil;

import app.log2.Logger3;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizDevice4g;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizCloud;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.PwHttpUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingUtils {
    /**
     * Prefix used in every log line written by this class.
     */
    public static String TAG = "TrackingPushUtils";

    public static String CN_PUSH_URL = "https://cn.push-server.example:20443/Tracking/push";
    public static String INT_PUSH_URL = "https://int.push-server.example/Tracking/push";

    public static String AD_FROM_KEY = "adFromKey";
    public static String MY_AD_FROM = "my";
    public static String HOME_FULL_AD_KEY = "homeFullAd";
    public static String HOME_TOP_AD_KEY = "homeTopAd";
    public static String HOME_BTM_AD_KEY = "homeBtmAd";
    public static String HOME_DEV_EMPTY_AD_KEY = "homeDevEmptyAd";

    /**
     * Server code SH, in any letter case, selects the domestic endpoint; any other code, null
     * included, selects the international one.
     */
    public static String getPushUrl(Application application) {
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        if ("SH".equalsIgnoreCase(serverCode)) { // 国内版的服务器
            return CN_PUSH_URL;
        } else { // 默认或者国际版跟国际版同组的非国内的所有版本
            return INT_PUSH_URL;
        }
    }

    public static void gotoMessagePage(FragmentActivity activity, String url) {
        // Same as gotoPage, but the title is the message-title string.
        gotoPageWithAdFrom(activity, activity.getString(R.string.str_message_title), url, null);
    }

    public static void gotoPage(FragmentActivity activity, String title, String url) {
        String adFrom = null;
        gotoPageWithAdFrom(activity, title, url, adFrom);
    }

    /**
     * Branches are tested in order and the first matching fragment wins, so a mall link that also
     * contains :// never reaches the web view. A link without :// that matches no fragment opens
     * nothing.
     */
    public static void gotoPageWithAdFrom(FragmentActivity activity, String title, String url, String adFrom) {

        Logger3.debug(TAG + " gotoPage - title: " + title + ", adFrom: " + adFrom + ", url: " + url);

        // Blank or whitespace-only links are dropped before any parsing.
        if (com.blankj.utilcode.util.StringUtils.isSpace(url)) {
            return;
        }
        Map<String, String> res = WebUtil.parseParameters(url);
        int userId = AppClient.getInstance().getUserId();

        // pageSign stays 0 when the parameter is absent or not an integer; a parse failure is only
        // logged.
        int pageSign = 0;
        String uuid = res.get("uuid");
        String pageSignStr = res.get("pageSign");
        if (!com.blankj.utilcode.util.StringUtils.isSpace(pageSignStr)) {
            try {
                pageSign = Integer.parseInt(pageSignStr);
            } catch (Exception ex) {
                Logger3.warn(TAG + " gotoPage - Exception: " + ex);
            }
        }

        if (url.contains("Index/Ability_Mall")) {
            String extraParams = null;
            if (url.contains("?")) {
                // Everything after the first ? is forwarded untouched as extra_params; for
                // example, a=1&b=2.
                extraParams = url.substring(url.indexOf("?") + 1);
            }
            Bundle bundle = new Bundle();
            if (extraParams != null) {
                bundle.putString("extra_params", extraParams);
            }
            String redirectAbility = res.get("redirectAbility");
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(redirectAbility)) {
                bundle.putString("redirect_ability", redirectAbility);
            }
            if (adFrom != null) {
                bundle.putString("from", adFrom);
            }
            LogUtil.info("[" + TAG + "]gotoPage() ActivityAppSettingAbilityMall" +
                    ", redirectAbility=[" + redirectAbility + "]" +
                    ", extraParams=[" + extraParams + "]" +
                    ", from=[" + adFrom + "]" +
                    ", url=[" + url + "].");
            com.un.componentax.component.ActivityLauncher.startActivityWithExtras(activity, ActivityAppSettingAbilityMall.class, bundle);
        } else if (url.contains("Index/DCP_index")) {
            Logger3.debug(TAG + " gotoPage 要跳转到4G商城 gotoBuy4GTrafficMall");

            // The 4G mall needs a device, so a blank uuid stops here, and an unknown device also
            // opens nothing.
            if (com.blankj.utilcode.util.StringUtils.isSpace(uuid)) {
                Logger3.debug(TAG + ":processWebServerNoti 跳转4G商城终止，uuid为空");
                return;
            }

            PwDeviceBase dev = DataRepoDevice.getInstance().getDeviceWithCheckLocal(uuid);
            if (ObjectUtil.isNotNull(dev)) {
                BizDevice4g.gotoBuy4GTrafficMall(activity, 0, pageSign, dev.getDeviceId(), false, null, false);
            }
        } else if (url.contains("Index/Sto_index")) {
            Logger3.debug(TAG + " gotoPage 要跳转到老的云商城 gotoBuyCloudPage");
            // Only the device lookup decides whether the cloud service page opens.
            PwDeviceBase dev = DataRepoDevice.getInstance().getDeviceWithCheckLocal(uuid);
            if (ObjectUtil.isNotNull(dev)) {
                BizCloud.gotoCloudService(activity, dev.getDeviceId(), pageSign, false);
            }
        } else if (url.contains("Index/ctn_index")) {
            if (com.blankj.utilcode.util.StringUtils.isSpace(uuid)) {
                Logger3.debug(TAG + " gotoPage :processWebServerNoti 跳转新云存储商城，uuid为空");
                // Without a uuid, the mall opens with the link's pageSign and an empty page URL.
                Intent intent = new Intent(activity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", pageSign);
                intent.putExtra("page_url", "");
                activity.startActivity(intent);
            } else {
                PwDeviceBase dev = DataRepoDevice.getInstance().getDeviceWithCheckLocal(uuid);
                if (ObjectUtil.isNotNull(dev)) {
                    Logger3.verboseFormat("%s: gotoPage processWebServerNoti 跳转新云存储商城，uuid=%s不为空", TAG, uuid);
                    Intent intent = new Intent(activity, ActivityAppSettingMall.class);
                    // With a known device, pageSign is set to 0 and the device MAC is passed as
                    // page_uuid.
                    intent.putExtra("pageSign", 0);
                    intent.putExtra("page_url", "");
                    intent.putExtra("page_uuid", dev.getMac());
                    activity.startActivity(intent);
                }
            }

            // Reached in both uuid cases, even when no device was found, so the subscription
            // re-request flag is cleared whenever a ctn link is handled.
            BizSpConfig.setSpKeySubsRequestAgain(activity, userId, false);
            Logger3.debug(TAG + " setSpKeySubsRequestAgain false");
        } else if (url.contains("/Message/index")) {
            Logger3.debug(TAG + " gotoPage 要跳转到消息 ActivityDeviceMessage");
            String tid = "";
            // tid is read only when the link text contains tid; otherwise an empty string is
            // passed.
            if (url.contains("tid")) {
                tid = res.get("tid");
            }
            Intent intent = new Intent(activity, ActivityDeviceMessage.class);
            intent.putExtra("tid", tid);
            activity.startActivity(intent);
        } else if (url.contains("://")) {
            if (url.contains("external_link=1")) {
                // The flag is removed together with its leading & when it has one. So
                // ?a=1&external_link=1 becomes ?a=1, while ?external_link=1&a=1 becomes ?&a=1.
                if (url.contains("&external_link=1")) {
                    url = url.replaceAll("&external_link=1", "");
                } else {
                    url = url.replaceAll("external_link=1", "");
                }

                Logger3.debug(TAG + " gotoPage 要跳转系统webView url：" + url);
                // Links marked external_link=1 leave the app through ACTION_VIEW; all other ://
                // links open in ActivityMoreMessage.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            } else {
                Logger3.debug(TAG + " gotoPage 要跳转app内webView url：" + url);
                ActivityMoreMessage.start(activity, title, url, true);
            }
        }
    }

    public static Boolean isActiveTracking(String key) {
        // The config value is read as a bracketed list; a null response counts as inactive.
        DdbStringResp response = PwSdk.PwModuleSystem.getAppCommonConf("active_tracking_list");
        if (response == null) {
            return false;
        }
        String keyArray = response.getResult();
        // A result under 3 characters, such as [], cannot hold any key.
        if (keyArray.length() < 3) {
            return false;
        }
        // [xxx,yyy,zzz]
        keyArray = keyArray.substring(1, keyArray.length()-1).replaceAll("\"", "");
        // Dropping the first and last characters and all double quotes turns ["a","b"] into a,b,
        // which splits into a and b. Matching is exact and case-sensitive, so a space after a
        // comma stops that key from matching.
        String[] keyArr = keyArray.split(",");

        Boolean isActive = false;
        for (String key1 : keyArr) {
            if (key1.equals(key)) {
                isActive = true;
                break;
            }
        }
        return isActive;
    }

    public static StringBuilder buildPushParams(String extra_info, String origin, Application application) {
        // Values are appended as given and joined with & in a fixed order, so the result serves
        // directly as the form body.
        StringBuilder params = new StringBuilder("");
        AppClient client = AppClient.getInstance();
        String userName = client.getUserServerName();
        int userId = client.getUserId();
        int appId = 165;
        // The country code is upper-cased, and the request key is generated anew on each call.
        String countryCode = DataRepoCountryCode.getInstance().get().toUpperCase();

        String appVerCode = BizAppUtil.versionToInt("8.12.0.6")+"";
        params.append("user_name=").append(userName)
                .append("&").append("user_id=").append(userId)
                .append("&").append("key=").append(PwHttpUtil.generateRequestKey())
                .append("&").append("lan=").append(Locale.getDefault().getLanguage())
                .append("&").append("app_id=").append(appId)
                .append("&").append("country_code=").append(countryCode)
                .append("&").append("app_version=").append(appVerCode)
                .append("&").append("origin=").append(origin)
                .append("&").append("extra_info=").append(extra_info);
        return params;
    }

    public static void pushTracking(String extra_info, String origin, Application application) {
        // 没有网络连接时不推送
        if (!ConnectivityUtils.hasInternetAccess(application)) {
            return;
        }

        // The endpoint depends on the server code the SDK is connected to at send time.
        String url = getPushUrl(application);

        final StringBuilder params = buildPushParams(extra_info, origin, application);

        // A new client is made for each call; enqueue runs the request on OkHttp's own threads, so
        // this method returns at once.
        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, params.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are ignored, and nothing retries the request.
                done();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200 ) {
                    // Only a 200 reply is read. result_code is looked up just to check the JSON,
                    // and its value is discarded; a missing key or a malformed body only prints a
                    // stack trace.
                    String respBody = response.body().string();
                    try {
                        JSONObject result = new JSONObject(respBody);
                        result.getString("result_code");
                    }catch (JSONException jsonException){
                        jsonException.printStackTrace();
                    }
                }
                // Closing releases the connection for 200 and for all other replies.
                response.close();
                done();
            }

            public final void done() {
                // 推送结束后无需额外处理
            }
        });
    }
}
