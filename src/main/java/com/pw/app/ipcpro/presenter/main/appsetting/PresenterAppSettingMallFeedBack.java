/*
 * Loads a feedback web page by POST, with user, locale and app details, and device details when
 * the H5 mode is on. initData reads the action URL from the intent, the stored country code and a
 * boolean resource that picks H5 mode, and attaches the picture chooser. onInitView sets the title
 * and calls initWebView. That method installs a web client whose redirect and pay handlers, like
 * the first load, target the URL chosen by selectUrl. getHelpParam builds the body from two
 * templates plus an extra JSON field and optional key/value pairs. reload() raises a flag that the
 * resume handler uses to reload once. On destroy the chooser is released and the web view
 * destroyed.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log.LogUtil;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhAppSettingMallFeedBack;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingMallFeedBack;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.convert.JsonUtil;
import app.resource.ResourceUtils;

public class PresenterAppSettingMallFeedBack extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {

    private static final String TAG = "PresenterAppSettingMallFeedBack";
    /**
     * This intent extra is read in initData; it is null when the caller did not supply it.
     */
    public static final String KEY_ACTION_URL = "action_url";
    VhAppSettingMallFeedBack vh;
    VmAppSettingMallFeedBack vm;

    private static final String NetFeedBackUrl = "https://www.homecam.example/Support/feedback";
    private static final String H5NetFeedBackUrlCN = "https://support.vendor-cn.example:20443/Support/feedback";
    private static final String H5NetFeedBackUrlEN = "https://support.vendor.example/Support/feedback";
    /**
     * Used in H5 mode. It has one more slot than NetFeedBackParam, for the encoded device JSON.
     */
    private static final String H5NetFeedBackParam = "user_name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&lan=%6$s&app_version=%7$s&device_info_list=%8$s";
    private static final String NetFeedBackParam = "user_name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&lan=%6$s&app_version=%7$s";
    /**
     * This intent extra marks a signed-out visit. When it is true, getHelpParam sends
     * "un_login_in" as the user name and 0 as the user id.
     */
    public static String NO_LOGIN = "isLogin";
    private boolean isJump = false;
    private WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();

    /**
     * Builds the same MAC-keyed JSON of seven-string arrays as the invoice presenter. Uncached
     * firmware becomes "", an empty list gives "{}", and a repeated MAC keeps only the last
     * device.
     */
    public static String getDeviceInfo(List<PwDeviceBase> deviceList) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0;i < deviceList.size(); i ++) {
            List<String> strings = new ArrayList<>();
            int deviceId = deviceList.get(i).getDeviceId();
            strings.add(deviceId + "");
            strings.add(deviceList.get(i).getDeviceName());
            PwModDevWifiInfo devWifiInfoFromCache =
                    PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
            if (devWifiInfoFromCache == null) {
                strings.add("");
            } else {
                strings.add(devWifiInfoFromCache.getVersion());
            }
            strings.add(deviceList.get(i).getDeviceParam() + "");
            strings.add(deviceList.get(i).getLoginServerCode());
            strings.add(deviceList.get(i).isOnline()?"on":"off");
            strings.add(deviceList.get(i).isShared()?"share":"owner");
            JSONArray jsonArray = new JSONArray(strings);
            try {
                jsonObject.put(deviceList.get(i).getMac(),jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    @Override
    public void reload() {
        isJump = true;
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        String extra = mFragmentActivity.getIntent().getStringExtra(KEY_ACTION_URL);
        vm.setActionUrl(extra);
        vm.setCountryCode(DataRepoCountryCode.getInstance().get());
        // The resource flag decides both the target URL in selectUrl and which parameter template
        // is used.
        vm.setSupportH5Feedback(ResourceUtils.readBoolean(mFragmentActivity, R.bool.use_h5_feedback));
        mWebViewPictureChooser.attach(activity);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The throttled listener keeps rapid repeat taps from calling finish several times.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                mWebViewPictureChooser.release();
                // The web view is destroyed after the chooser is released, before the base destroy
                // handling runs.
                clear();
                super.onDestroy();
            }
            @Override
            public void onResume() {
                super.onResume();
                if (isJump) {
                    // Runs only after reload() asked for it; the flag is then cleared so later
                    // resumes do not reload again.
                    vh.vWebView.reloadWithoutCache();
                    isJump = false;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTitle.setText(mFragmentActivity.getString(R.string.str_feedback));
        initWebView();
    }

    public void clear() {
        if (vh.vWebView != null) {
            vh.vWebView.destroyWebView();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
            @Override
            public void onProgressChanged(PwWebView webView, int newProgress) {
                // The bar hides at 100 and otherwise shows the current value; super is still
                // called so the base client sees every update.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void setTitleBarVisible(boolean visible) {
                // The page can hide or show the native title bar, and its divider follows the same
                // state.
                int visibility = visible ? View.VISIBLE : View.GONE;
                vh.vTitleBar.setVisibility(visibility);
                vh.vTitleBarDivider.setVisibility(visibility);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void redirectUrl(PwWebView webView, String url) {
                // The URL from the page is not used; the redirect always goes to the address that
                // selectUrl currently chooses.
                redirectUrl(mFragmentActivity, webView, selectUrl());
            }

            @Override
            public void loadThirdPayUrl(PwWebView webView, String url) {
                loadThirdPayUrl(webView, url, selectUrl());
            }
        });
        loadFeedBackPage();
    }

    private void loadFeedBackPage() {
        String url = selectUrl();
        String param = getHelpParam();
        Logger3.log("PresenterAppSettingMallFeedBack loadFeedBackPage - url: " + url
        + "\n param: " + param);
        // The parameters are already encoded text, so the body is sent as its bytes with no
        // further form encoding.
        byte[] postData = param.getBytes();
        vh.vWebView.postUrl(url, postData);
    }

    /**
     * With H5 off the result is always NetFeedBackUrl. With H5 on, a country code that
     * DataRepoCountryCode counts as China (China is its default) picks the CN address; any other
     * code picks the EN address.
     */
    private String selectUrl() {
        if (vm.isSupportH5Feedback()) {
            if(DataRepoCountryCode.isCnCodeWithDefaultCn(mFragmentActivity)) {
                return H5NetFeedBackUrlCN;
            }
            return H5NetFeedBackUrlEN;
        } else {
            return NetFeedBackUrl;
        }
    }

    private String getHelpParam() {
        AppClient appClient = AppClient.getInstance();
        // A missing extra counts as signed in, because the default false is inverted.
        boolean isLogin = !mFragmentActivity.getIntent().getBooleanExtra(NO_LOGIN, false);
        Logger3.log("PresenterAppSettingMallFeedBack getHelpParam - isLogin: " + isLogin);
        String user = isLogin? appClient.getUserServerName(): "un_login_in";
        int userId = isLogin? appClient.getUserId(): 0;
        String webKey = BizWeb.currentWebKey();
        String appVersion = String.valueOf(BizAppUtil.versionToInt("8.12.0.6"));
        StringBuilder sbParam = new StringBuilder();
        if (vm.isSupportH5Feedback()) {
            String deviceInfo = getDeviceInfo(DataRepoDevice.getInstance().getDeviceList());
            sbParam.append(
                    String.format(H5NetFeedBackParam,
                            encodeParam(user), userId, encodeParam(webKey),
                            165, encodeParam(vm.getCountryCode()),
                            encodeParam(Locale.getDefault().getLanguage()), encodeParam(appVersion), encodeParam(deviceInfo)));
        } else {
            sbParam.append(
                    String.format(NetFeedBackParam,
                            encodeParam(user), userId, encodeParam(webKey),
                            165, encodeParam(vm.getCountryCode()),
                            encodeParam(Locale.getDefault().getLanguage()), encodeParam(appVersion)));
        }
        // The extra field carries the custom Android id as JSON, for example
        // extra={"customAndroidId":"..."}. If reading the id throws, the error is logged and no
        // extra field is added.
        try {
            JsonObject appJson = new JsonObject();
            String androidId = new AppStorage(vm.getApplication()).getCustomAndroidDeviceId();
            appJson.addProperty("customAndroidId", androidId);
            String extraJson = appJson.toString();
            sbParam.append("&extra=");
            sbParam.append(extraJson);
            Logger3.log("[PresenterAppSettingMallFeedBack]getHelpParam() extraJson=" + extraJson);
        } catch (Exception e) {
            LogUtil.warnFormat("[PresenterAppSettingMallFeedBack]getHelpParam() extraJson err =" + e, e);
        }

        String pValue = vm.getPValue();
        // With no pValue the body ends with the template fields and the extra field.
        if (pValue == null) {
            Logger3.log("[PresenterAppSettingMallFeedBack]getHelpParam() sbParam=[" + sbParam + "].");
            return sbParam.toString();
        }
        try {
            JSONObject jsonObject = JsonUtil.parseJsonObject(pValue);
            // If parsing gives null, the body is returned as built so far, without the pairs.
            if (jsonObject == null) {
                return sbParam.toString();
            }
            // Each key in the object is added as &key=value, with the value taken as a string; for
            // example {"a":1} adds "&a=1".
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                sbParam.append("&").append(key).append("=").append(value);
            }
            Logger3.log("[PresenterAppSettingMallFeedBack]getHelpParam() pValue=[" + pValue + "], sbParam=[" + sbParam + "].");
        } catch (Exception e) {
            Logger3.logError("[PresenterAppSettingMallFeedBack]getHelpParam() pValue =[" + pValue + "], err =" + e, e);
        }

        return sbParam.toString();
    }

    private static String encodeParam(String value) {
        // String.valueOf turns null into "null", so a null input is sent as that text. If encoding
        // fails, the text is returned unencoded.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

}
