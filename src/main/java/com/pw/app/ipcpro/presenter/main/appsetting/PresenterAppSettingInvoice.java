/*
 * Builds a form-encoded POST body that describes the signed-in user, locale, time zone and the
 * account's devices, and loads a fixed invoice page with it. onInitView stores the country code
 * and then calls initWebView. That method installs a web client which moves the progress bar,
 * hands file-chooser requests to the picture chooser and sends third-party pay URLs on with the
 * invoice URL. It then posts the body. reload() only raises a flag, and the lifecycle observer
 * added in onAfterInit reloads the page without cache on the next resume. The picture chooser is
 * attached in initData and released when the activity is destroyed.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log2.Logger3;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhAppSettingInvoice;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingInvoice;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresenterAppSettingInvoice extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {

    private static final String INVOICE_CN_URL = "https://payment.vendor-cn.example:20001/Invoice/index";
    /**
     * Eleven positional slots, filled in this order by getHelpParam. Values that can hold '&' or
     * '=' are URL-encoded before they are placed here, so each stays one form field.
     */
    private static final String INVOICE_NET_PARAM = "name=%1$s&user_id=%2$s&nickname=%3$s&key=%4$s&lan=%5$s&app_id=%6$s&region=%7$s&app_version=%8$s&api_version=%9$s&zone=%10$s&device_info_list=%11$s";
    /**
     * %1$s takes a number; with 165, as getHelpParam passes it, the result is "Android.165.001".
     */
    public static final String API_VERSION = "Android.%1$s.001";

    private static final String TAG = "PresenterAppSettingInvoice";

    VhAppSettingInvoice vh;
    VmAppSettingInvoice vm;
    /**
     * Raised by reload() and cleared by the onResume handler after it reloads, so each request
     * causes at most one reload.
     */
    private boolean isJump = false;
    private WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();

    /**
     * Set in onInitView before the page loads; getHelpParam sends it as the region field.
     */
    private String countryCode;


    /**
     * Returns a JSON object keyed by each device's MAC. Each value is an array of seven strings:
     * id, name, cached firmware version, device param, login server code, "on"/"off" and
     * "share"/"owner". For example, an online owned device with id 7 and no cached Wi-Fi info
     * gives ["7", name, "", param, code, "on", "owner"]. An empty list gives "{}", and a later
     * device with the same MAC replaces the earlier one.
     */
    public static String getDeviceInfo(List<PwDeviceBase> deviceList) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < deviceList.size(); i++) {
            List<String> strings = new ArrayList<>();
            int deviceId = deviceList.get(i).getDeviceId();
            strings.add(deviceId + "");
            strings.add(deviceList.get(i).getDeviceName());
            PwModDevWifiInfo devWifiInfoFromCache =
                    PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
            // An empty string keeps the later entries at fixed positions when the cache has no
            // info for this device.
            if (devWifiInfoFromCache == null) {
                strings.add("");
            } else {
                strings.add(devWifiInfoFromCache.getVersion());
            }
            strings.add(deviceList.get(i).getDeviceParam() + "");
            strings.add(deviceList.get(i).getLoginServerCode());
            strings.add(deviceList.get(i).isOnline() ? "on" : "off");
            strings.add(deviceList.get(i).isShared() ? "share" : "owner");
            JSONArray jsonArray = new JSONArray(strings);
            try {
                jsonObject.put(deviceList.get(i).getMac(), jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    @Override
    public void reload() {
        // The reload is deferred to onResume, so it happens when this screen comes back to the
        // front.
        isJump = true;
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }


    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        mWebViewPictureChooser.attach(activity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                mWebViewPictureChooser.release();
                super.onDestroy();
            }
            @Override
            public void onResume() {
                super.onResume();
                if (isJump) {
                    // The reload skips the cache so that the page is fetched again.
                    vh.vPwWebView.reloadWithoutCache();
                    isJump = false;
                }
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        Logger3.log("PresenterAppSettingInvoice onBeforeInit===========================");
    }


    @Override
    public void onInitView() {
        super.onInitView();
        Logger3.log("PresenterAppSettingInvoice onInitView===========================");
        // This must come before initWebView, because the POST body built there reads countryCode.
        countryCode = DataRepoCountryCode.getInstance().get();
        initWebView();
    }

    private void initWebView() {
        // The bar shows a small value before the first progress callback arrives.
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);

        vh.vPwWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
            @Override
            public void onProgressChanged(PwWebView webView, int newProgress) {
                updateProgressBar(vh.vProgressBar, newProgress);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void loadThirdPayUrl(PwWebView webView, String url) {
                // The pay URL goes to the base handler together with the invoice URL.
                loadThirdPayUrl(webView, url, getHelpUrl());
            }
        });
        loadHelpPage();
    }

    private void loadHelpPage() {
        // WebView calls must run on the UI thread, so the load is posted there.
        mFragmentActivity.runOnUiThread(() -> {
            String url = getHelpUrl();
            byte[] postData = getHelpParam().getBytes();
            vh.vPwWebView.postUrl(url, postData);
        });
    }

    private String getHelpParam() {
        String name = null;
        try {
            name = URLEncoder.encode(PwSdk.PwModuleUser.getPrefixAccount(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Locale.ROOT keeps the user id in plain ASCII digits whatever the device locale is.
        String userId = String.format(Locale.ROOT, "%d", AppClient.getInstance().getUserId());
        String key = BizWeb.currentWebKey();
        String lan = Locale.getDefault().getLanguage();
        String appVersion = String.valueOf(BizAppUtil.versionToInt("8.12.0.6"));
        String api_version = String.format(API_VERSION, 165);
        // Integer division by 1000; for example, 28800000 becomes 28800.
        int zoneOffset = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
        String deviceInfo = getDeviceInfo(DataRepoDevice.getInstance().getDeviceList());
        String nickName = LocalAccountInfoSource.getInstance().
                getAccountNickname(mFragmentActivity, AppClient.getInstance().getUserId());
        try {
            nickName = URLEncoder.encode(nickName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // The device JSON holds braces, quotes and commas, so it is encoded to stay a single
            // form value.
            deviceInfo = URLEncoder.encode(deviceInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The argument order must match the template slots; the number 165 fills the app_id slot.
        String param = String.format(INVOICE_NET_PARAM, name, userId, nickName, key, lan,
                165, countryCode, appVersion,api_version,zoneOffset, deviceInfo);
        Log.d(TAG, "getHelpParam: param: " + param);
        return param;
    }

    private String getHelpUrl() {
        Logger3.log("PresenterAppSettingInvoice getAssistanceUrl_url: " + INVOICE_CN_URL);
        return INVOICE_CN_URL;
    }

}
