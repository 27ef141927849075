/*
 * Shows a web page for a manual or agreement document, for a link given by the caller, or for the
 * value-added-service page. onInitView reads fileType, deviceId, other_url and other_page_title
 * from the intent, sets the title text and title bar visibility, reads the country code, and then
 * calls initWebView. initWebView installs a web client with this presenter as its delegate. It
 * then posts a form for the "echo" type or loads the GET URL from getShowFileUrl. The delegate's
 * reload() only sets isJump, and the next onResume reloads the page without cache; on destroy the
 * web view is detached and destroyed.
 */
package com.pw.app.ipcpro.presenter.common;

import app.check.ObjectUtil;
import app.check.TextUtil;

import app.log2.Logger3;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhWebManual;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.util.PwHttpUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class PresenterWebManual extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {
    private static String TAG = "PresenterWebManual";

    /**
     * The manual host depends on the country code; the path and the format with filetype, numeric
     * appid, nation and language are added after it.
     */
    private static String URL_MANUAL_HOST_CN = "https://manual-cn.example:20443";
    private static String URL_MANUAL_HOST_OTHER = "https://manual-intl.example";
    private static String URL_MANUAL_FILE_PATH = "/Index/showFile";
    private static String URL_MANUAL_FILE_PARAM = "?filetype=%s&appid=%d&nation=%s&lan=%s";

    // 增值服务
    private static String URL_ADD_VALUE_CN = "https://pay-cn.example:20001/Index/Vas_index";
    private static String URL_ADD_VALUE_OTHER = "https://pay-intl.example/Index/Vas_index";
    // 请求参数 name=用户名&id=绑定设备尾数&devicetype=设备的设备类型&app_id=用户的APPid&l=语言&pageSign=数字0/数字1，0：商品页，1：历史页面；&online=true/false:设备在线 or 离线
    // & region= 国家编号&mac=设备 mac &devicename=设备名称& pricelist=套餐价格(如不需要，设置为空)&zone=当前时区&api_version=当前API版本&key
    private static String URL_ADD_VALUE_PARAM = "name=%s&id=%s&devicetype=%s&app_id=%s&l=%s&pageSign=%s&online=%s&region=%s&mac=%s&devicename=%s&pricelist=%s&zone=%s&api_version=%s&key=%s";
    /**
     * fileType picks the title, title bar visibility, URL parameter and request method; deviceId
     * names the device for the value-added-service request.
     */
    private String fileType;
    private int deviceId;
    private String countryCode;

    private VhWebManual vh;
    /**
     * Set by reload(), cleared after the next onResume reload, so each reload() causes one reload
     * at most.
     */
    private boolean isJump = false;
    /**
     * When not blank, otherPageUrl replaces the built manual URL, and otherPageTitle replaces the
     * title.
     */
    private String otherPageUrl;
    private String otherPageTitle;


    /**
     * A blank country code is saved as "cn"; the host is chosen ignoring case, but nation keeps
     * the code's case. For example "provision", "US", "en" gives the other host +
     * /Index/showFile?filetype=provision&appid=165&nation=US&lan=en.
     */
    private String getShowFileUrl() {
        if (TextUtil.isBlank(countryCode)) {
            countryCode = "cn";
        }
        String serverHost = countryCode.toLowerCase().equals("cn") ? URL_MANUAL_HOST_CN : URL_MANUAL_HOST_OTHER;
        String paramUrl = String.format(URL_MANUAL_FILE_PARAM, fileType, 165, countryCode, Locale.getDefault().getLanguage());
        // Only the PersonalInfo page also gets the URL-encoded user name and the user id; if
        // encoding fails, the raw name is used.
        if (TextUtils.equals(fileType, "PersonalInfo")) {
            String userName = AppClient.getInstance().getUserServerName();
            int userId = AppClient.getInstance().getUserId();
            String encodeUserName = userName;
            try {
                encodeUserName = URLEncoder.encode(userName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger3.logException("[" + TAG + "]getParam encode str=[" + userName + "] fail.", e);
            }
            paramUrl += "&user_name=" + (encodeUserName == null ? "" : encodeUserName)
                    + "&&user_id=" + userId;
        }
        String longUrl = String.format("%s%s%s", serverHost, URL_MANUAL_FILE_PATH, paramUrl);
        return TextUtil.isNotBlank(otherPageUrl) ? otherPageUrl : longUrl;
    }

    /**
     * 初始化WebView
     * 1.设置 WebView 属性
     * 设置 titleBar
     * 2.使用 getShowFileUrl()  获取请求连接
     */
    private void initWebView() {
        Log.d(TAG, "initWebView: enter ");
        // setTitleBarVisible 设置是否显示title
        vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                updateProgressBar(vh.vProgressBar, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void setTitleBarVisible(boolean visible) {
                super.setTitleBarVisible(visible);
                final int visibility = visible ? View.VISIBLE : View.GONE;
                vh.vTitleBar.setVisibility(visibility);
                vh.vTitleBarDivider.setVisibility(visibility);
            }
        });
        String urlManual = getShowFileUrl();
        // For "echo" the built manual URL is not loaded; the value-added page is posted instead.
        if ("echo".equals(fileType)) {
            postAddValueUrl();
        } else {
            Logger3.logFormat("manual url=%s", urlManual);

            vh.vWebView.loadUrl(urlManual);
        }
    }

    /**
     * 增值服务页面加载
     */
    private void postAddValueUrl() {
        // The host depends on the device's login server code, compared in upper case; a device the
        // repository does not know gets the other host.
        String urlManual = "";
        PwDeviceBase info = DataRepoDevice.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNotNull(info) && "SH".equals(info.getLoginServerCode().toUpperCase())) {
            urlManual = URL_ADD_VALUE_CN;
        } else {
            urlManual = URL_ADD_VALUE_OTHER;
        }
        String deviceParam = ObjectUtil.isNotNull(info) ? info.getDeviceParam() : null;
        if (deviceParam != null) {
            // A device parameter starting with either five-character prefix loses it, so
            // "0111123AB" is sent as "23AB".
            if (deviceParam.startsWith("00000") || deviceParam.startsWith("01111")) {
                deviceParam = deviceParam.substring(5);
            }
        }
        String pricelist = "";
        StringBuilder sb = new StringBuilder();
        // Forms the api_version text "Android.165.001".
        sb.append("Android.").append(165).append(".001");
        // Only the user name and device name are URL-encoded; the other values go into the body as
        // they are. zone is the offset divided by 1000, so 28800000 becomes 28800.
        String param = String.format(Locale.getDefault(), URL_ADD_VALUE_PARAM,
                encodeParam(AppClient.getInstance().getUserName()),    //name=用户名
                deviceId + "",    // id=绑定设备尾数
                deviceParam,       // devicetype=设备的设备类型
                "165",  // app_id=用户的APPid
                Locale.getDefault().getLanguage(), // l=语言
                "0",    // pageSign=数字0/数字1，0：商品页，1：历史页面；
                ObjectUtil.isNotNull(info) && info.isOnline() ? "true" : "false",   // online=true/false:设备在线 or 离线
                DataRepoCountryCode.getInstance().get(),    // region= 国家编号
                ObjectUtil.isNotNull(info) ? info.getMac() : "",   // mac
                encodeParam(ObjectUtil.isNotNull(info) ? info.getDeviceName() : ""),     // devicename 名称
                pricelist,   // pricelist=套餐价格(如不需要，设置为空)
                (TimeZoneUtil.getCurrTimeZoneOffSet() / 1000) + "",  // zone=当前时区
                sb.toString(),         // api_version=当前API版本
                PwHttpUtil.generateRequestKey()    // key
        );
        // 日志中不输出请求 key
        String loggedParam = param.substring(0, param.lastIndexOf("&key="));
        Logger3.logInfo(TAG + "getAddValueUrl: baseUrl : " + urlManual + " param : " + loggedParam);
        // The form text is sent as the POST body using the platform default charset.
        byte[] encode = param.getBytes();
        vh.vWebView.postUrl(urlManual, encode);

    }

    /**
     * Null passes through as null; if encoding fails, the text is returned unencoded.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger3.logException("[" + TAG + "]encodeParam encode str=[" + value + "] fail.", e);
            return value;
        }
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    /**
     * Called through the web client delegate; it only sets the flag, and the reload waits for the
     * next onResume.
     */
    @Override
    public void reload() {
        isJump = true;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        fileType = mFragmentActivity.getIntent().getStringExtra("fileType");
        deviceId = mFragmentActivity.getIntent().getIntExtra("deviceId", 0);
        otherPageUrl = mFragmentActivity.getIntent().getStringExtra("other_url");
        otherPageTitle = mFragmentActivity.getIntent().getStringExtra("other_page_title");
        deviceId = mFragmentActivity.getIntent().getIntExtra("deviceId", 0);
        // The blank check keeps a null fileType out of the string switch; types not listed keep
        // the title from the layout.
        if (TextUtil.isNotBlank(fileType)) {
            switch (fileType) {
                case "google":
                case "tmall":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.str_voice_access));
                    break;
                case "provision":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.str_software_usage_agreement));
                    break;
                case "pravicy":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.str_privacy_policy));
                    break;
                case "cloudterms":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.str_cloud_terms_service));
                    break;
                case "echo":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.value_added_service));
                    break;
            }
        }
        // A caller-given title overrides any title the switch set.
        if (TextUtil.isNotBlank(otherPageTitle)) {
            vh.vTitle.setText(otherPageTitle);
        }
        // These types show the page without the title bar and divider; all others show both.
        if (TextUtils.equals(fileType, "camera") ||
                TextUtils.equals(fileType, "Microphone") ||
                TextUtils.equals(fileType, "fileStore") ||
                TextUtils.equals(fileType, "Location") ||
                TextUtils.equals(fileType, "videoRecording") ||
                TextUtils.equals(fileType, "PersonalInfo") ||
                TextUtils.equals(fileType, "ThirdPartyInfo")) {
            vh.vTitleBar.setVisibility(View.GONE);
            vh.vTitleBarDivider.setVisibility(View.GONE);
        } else {
            vh.vTitleBar.setVisibility(View.VISIBLE);
            vh.vTitleBarDivider.setVisibility(View.VISIBLE);
        }
        // Must be set before initWebView, because getShowFileUrl reads the country code.
        countryCode = DataRepoCountryCode.getInstance().get();
        initWebView();
    }

    @Override
    public void initViewEvent() {
        // The throttled listener drops rapid repeat taps on back.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOnwer) {

    }

    /**
     * 释放 web view 资源
     */
    public void clear() {
        // The view is detached from its parent and its children removed before it is destroyed.
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.removeAllViews();
            vh.vWebView.destroyWebView();
        }

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Ties cleanup to the activity lifecycle: destroy releases the web view, and resume does a
        // no-cache reload only when reload() was called.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                clear();
            }

            @Override
            public void onResume() {
                super.onResume();
                if (isJump) {
                    vh.vWebView.reloadWithoutCache();
                    isJump = false;
                }
            }
        });
    }
}
