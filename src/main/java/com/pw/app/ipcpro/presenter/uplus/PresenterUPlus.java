/*
 * Loads a region-specific web page for the signed-in account and posts account and device details
 * to it as a form body. initData picks the page: the KEY_TYPE extra selects the index or register
 * page, the connected server code "sh" selects the CN host and anything else the global host, and
 * an optional URL_NEW extra replaces the page only if isKnownOrigin accepts it. onInitView then
 * installs the web client and posts the parameters built by initParam and getDeviceInfo, so
 * initData must have run first because it sets url, client and curUuid. reload only raises isJump;
 * the observer added in onAfterInit does the cache-free reload on resume and, on destroy, releases
 * the picture chooser and tears down the WebView.
 */
package com.pw.app.ipcpro.presenter.uplus;

import app.log2.Logger3;

import app.check.ObjectUtil;

import app.fragment.SystemBarUtil;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ParamsUtils;
import com.pw.app.ipcpro.viewholder.VhUPlus;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.util.commonutil.SharedPreferenceUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PresenterUPlus extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {
    /**
     * Each page has a CN and a global variant; these four index and register URLs are also the
     * only origins isKnownOrigin accepts for URL_NEW.
     */
    public static final String URL_INDEX_CN = "https://support.cn-region.example:20443/Replacement/index";//first 首页
    public static final String URL_REGISTER_CN = "https://support.cn-region.example:20443/Replacement/register";//second 进入注册页
    public static final String URL_INDEX_OTHER = "https://support.global-region.example/Replacement/index";//first 首页
    public static final String URL_REGISTER_OTHER = "https://support.global-region.example/Replacement/register";//second 进入注册页
    public static final String URL_TEST2 = "http://192.168.10.246:8913/Replacement/register";//second 进入注册页
    public static final String URL_TEST1 = "http://192.168.10.246:8913/Replacement/index";//first 首页
    /**
     * Intent extra whose value, KEY_TYPE_INDEX or KEY_TYPE_REGISTER, chooses between the index and
     * register pages.
     */
    public static final String KEY_TYPE = "key_type";

    public static final String KEY_TYPE_INDEX = "key_type_index";
    public static final String KEY_TYPE_REGISTER = "key_type_register";

    /**
     * Intent extra whose value is sent to the page as current_uuid.
     */
    public static final String UUID = "uuid";

    /**
     * Intent extra holding a replacement page URL; it is used only when its scheme, host and port
     * match a built-in page.
     */
    public static final String URL_NEW = "url_new";
    VhUPlus vh;
    /**
     * Format for api_version; with 165 substituted it yields Android.165.001.
     */
    public static final String API_VERSION = "Android.%1$s.001";
    private AppClient client;
    private String serverDomain;
    private final String TAG = PresenterUPlus.class.getSimpleName();
    /**
     * Set by reload and cleared on the next resume after the cache-free reload, so one reload
     * request causes at most one reload.
     */
    private boolean isJump = false;
    private String url = "";
    private String curUuid = "";
    /**
     * true selects the index page and false the register page; it stays false when the type extra
     * is absent or unrecognised.
     */
    private boolean pageType = false;
    private WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();
    /**
     * Thirteen positional slots filled in order by initParam; only name, nickname and
     * device_info_list are URL-encoded there, the other values go in as they are, and pricelist is
     * always filled with an empty string.
     */
    private static String WEBEVENT_PARAM = "name=%1$s&user_id=%2$s&nickname=%3$s&key=%4$s&lan=%5$s&app_id=%6$s&region=%7$s&app_version=%8$s&api_version=%9$s&zone=%10$s&current_uuid=%11$s&device_info_list=%12$s&pricelist=%13$s";

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = mFragmentActivity.getIntent();
        curUuid = intent.getStringExtra(UUID);
        String type = intent.getStringExtra(KEY_TYPE);
        if (KEY_TYPE_INDEX.equals(type)) {
            pageType = true;
        } else if (KEY_TYPE_REGISTER.equals(type)) {
            pageType = false;
        }
        client = AppClient.getInstance();
        serverDomain = client.getSdkConnectedServerCode();
        Logger3.info("[" + TAG + "]initData serverDomain: " + serverDomain);

        // The isEmpty check keeps a null code out of the comparison; only sh, in any letter case,
        // selects the CN host.
        if (!TextUtils.isEmpty(serverDomain) && "sh".equalsIgnoreCase(serverDomain)) {
            url = pageType ? URL_INDEX_CN : URL_REGISTER_CN;
        } else {
            url = pageType ? URL_INDEX_OTHER : URL_REGISTER_OTHER;
        }
        String responseUrl = intent.getStringExtra(URL_NEW);
        if (!TextUtils.isEmpty(responseUrl)) {
            // Only the origin is checked, so a URL_NEW with any path on an accepted host replaces
            // the default page.
            if (isKnownOrigin(responseUrl)) {
                url = responseUrl;
            } else {
                Logger3.error("[" + TAG + "]initData ignore url: " + responseUrl);
            }
        }
        // Binds the chooser to this activity before any page loads, so the file chooser callback
        // in initWebView can use it.
        mWebViewPictureChooser.attach(activity);
    }

    /**
     * Accepts target when its scheme and host equal, ignoring case, those of one of the four
     * built-in pages and its port is identical. Uri.getPort gives -1 when no port is written, so a
     * global-host URL without a port matches, while a CN-host URL must carry port 20443 exactly.
     * Path and query are not compared. A target without a scheme fails because equalsIgnoreCase
     * returns false for null.
     */
    private static boolean isKnownOrigin(String target) {
        Uri uri = Uri.parse(target);
        for (String known : new String[]{URL_INDEX_CN, URL_REGISTER_CN, URL_INDEX_OTHER, URL_REGISTER_OTHER}) {
            Uri base = Uri.parse(known);
            if (base.getScheme().equalsIgnoreCase(uri.getScheme())
                    && base.getHost().equalsIgnoreCase(uri.getHost())
                    && base.getPort() == uri.getPort()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // This observer holds the two lifecycle duties: consuming the reload flag on resume, and
        // releasing the chooser and WebView on destroy.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                if (isJump) {
                    // Reloads without cache and then clears the flag, so later resumes do not
                    // reload again until reload is called.
                    vh.vWebView.reloadWithoutCache();
                    isJump = false;
                }
            }

            @Override
            public void onDestroy() {
                // The chooser is released before clear destroys the WebView, and both happen
                // before the superclass callback runs.
                mWebViewPictureChooser.release();
                clear();
                super.onDestroy();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        SystemBarUtil.applySystemBarInsets(vh.vRootLayout);
        // Uses the url chosen in initData.
        initWebView(url);
    }

    /**
     * Installs a client that ties the progress bar to load progress and routes file requests to
     * the picture chooser, then posts the form body to url1 rather than issuing a plain load.
     */
    private void initWebView(String url1) {
        vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets it to that
                // percentage.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        // initParam reads client, so this must run after initData has assigned it.
        String param = initParam();
        // The form parameters are posted as the request body
        vh.vWebView.postUrl(url1, param.getBytes());
    }

    /**
     * Detaches the WebView from its parent before destroying it; a WebView with no parent is only
     * destroyed, and nothing happens when the view is null.
     */
    public void clear() {
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(vh.vWebView);
            }
            vh.vWebView.destroyWebView();
        }
    }

    @Override
    public void reload() {
        // Only marks the page for reload; the reload itself runs in the resume observer.
        isJump = true;
    }

    /**
     * Collects account, locale, region, version, time zone and device data and formats them into
     * WEBEVENT_PARAM in slot order. If UTF-8 encoding of the name throws, the raw name is kept.
     */
    private String initParam() {
        String name = client.getUserServerName();
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String userId = client.getUserId() + "";

        String nickname = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, client.getUserId());

        String key = BizWeb.getWebKey();
        String app_id = GlobalBuildConfig.getAppName();
        String lan = Locale.getDefault().getLanguage();
        String region = DataRepoCountryCode.getInstance().get();
        String app_version = String.valueOf(BizAppUtil.versionToInt(GlobalBuildConfig.getChannel()));
        String api_version = String.format(API_VERSION, String.valueOf(165));
        // getRawOffset is in milliseconds and excludes daylight saving, so UTC+8 gives 28800000 /
        // 1000 = 28800 seconds.
        String zone = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000);
        List<PwDeviceBase> list = DataRepoDevice.getInstance().getDeviceList();
        // Stays empty when the repository returns no list, which sends device_info_list as an
        // empty value.
        String deviceList = "";
        if (null != list) {
            deviceList = getDeviceInfo(list, mFragmentActivity);
        }
        // A null returned by encodeParam is written by String.format as the text null.
        String params = String.format(WEBEVENT_PARAM, name, userId, encodeParam(nickname), key, lan, app_id, region, app_version, api_version, zone, curUuid, encodeParam(deviceList), "");

        return params;
    }

    /**
     * URL-encodes value as UTF-8; returns null for null input and the unencoded value if encoding
     * throws.
     */
    private static String encodeParam(String value) {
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

    /**
     * Builds one entry per owned device, keyed by MAC, each value a string from
     * ParamsUtils.toArrayParams, then turns the map into one string with toJSONObjectParams.
     * Shared devices are skipped. Two devices with the same MAC keep only the later one, and the
     * HashMap gives no fixed entry order.
     */
    private String getDeviceInfo(List<PwDeviceBase> list, FragmentActivity activity) {
        Map<String, String> deviceInfoList = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String param = "";
            PwDeviceBase pwDevice = list.get(i);
            if (pwDevice.isShared()) {
                //是分享设备则跳过
                continue;
            }
            PwModDevWifiInfo deviceWifiInfoFromCache = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(pwDevice.getDeviceId());
            // isSpace treats a null, empty or whitespace-only device param as absent, leaving
            // param empty.
            if (!StringUtils.isSpace(pwDevice.getDeviceParam())) {
                String json = pwDevice.getDeviceParam();
                // The two prefix checks run in sequence, so 00000 is cut first and 01111 after it:
                // 0000001111{...} becomes {...}, and 01111{...} also becomes {...}.
                if (json.startsWith("00000")) {
                    json = json.substring(5);
                }
                if (json.startsWith("01111")) {
                    json = json.substring(5);
                }
                param = json;
            }
            // -1 marks an offline device; the stored AI capability is read only for online
            // devices.
            int aiVersion = -1;
            if (pwDevice.isOnline()) {
                aiVersion = SharedPreferenceUtil.getDevAICap(activity, pwDevice.getDeviceId());
            }

            // The firmware version is empty when the SDK has no cached Wi-Fi info, and the role is
            // always owner because shared devices were skipped above.
            String jsonString = ParamsUtils.toArrayParams(pwDevice.getDeviceId(), pwDevice.getDeviceName()
                    , ObjectUtil.isNull(deviceWifiInfoFromCache) ? "" : deviceWifiInfoFromCache.getVersion(), param
                    , pwDevice.getLoginServerCode()
                    , pwDevice.isOnline() ? "on" : "off", "owner", aiVersion);
            deviceInfoList.put(list.get(i).getMac(), jsonString);
            Logger3.info("[" + TAG + "]getDeviceInfo param:" + jsonString);
        }
        String urlParams = ParamsUtils.toJSONObjectParams(deviceInfoList);
        Logger3.info("[" + TAG + "]getDeviceInfo urlParam:" + urlParams);
        return urlParams;
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }
}
