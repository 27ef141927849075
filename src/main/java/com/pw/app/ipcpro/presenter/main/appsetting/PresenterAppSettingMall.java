/*
 * Hosts a cloud-plan store web page in a WebView and keeps it in step with the activity. Intent
 * extras give the page URL, the page sign and a device uuid; initWebView installs the WebView
 * client and calls loadWeb, which POSTs a form-encoded query built from the account, locale, zone
 * and every owned device. When the connected server code is non-empty and not "sh", a
 * PwGoogleHelper is set up first and its price list is added to the POST. The page can also call
 * back through the JS bridge to get the price list, switch to video fullscreen or pick files.
 * Lifecycle callbacks registered in onAfterInit reload the page after reload() was called and
 * release the billing helper, WebView and picture chooser on destroy.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.check.ObjectUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.StringUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwGoogleHelper;
import com.calviza.lib_common_base.base.web.PwJsBridgeMethodDef;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.helper.AppConfigHelper;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.utils.ParamsUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingMall;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingMall;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.consts.PwSDKConst;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.web.GoogleBillingMkvStoreImpl;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class PresenterAppSettingMall extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {
    private final String TAG = "PresenterAppSettingMall";

    /**
     * Device named by the PAGE_UUID extra; null when the extra is missing or no device matches, in
     * which case current_uuid is sent as "".
     */
    PwDeviceBase device;
    /**
     * Created lazily by initGooglePlayBilling or by the jsSetAbilityMallList bridge call; the null
     * checks in both keep it to one instance, and onDestroy releases it and sets it back to null.
     */
    PwGoogleHelper billingHelper;

    VhAppSettingMall vh;
    VmAppSettingMall vm;
    /**
     * Page URL from the PAGE_URL extra; when empty, getWebUrl falls back to a URL chosen by server
     * code.
     */
    String serverUrl;
    /**
     * Set by reload(); the next onResume reloads the page without cache once and clears it.
     */
    private boolean isJump = false;

    /**
     * Sixteen positional slots filled in order by getWebBaseParam; compatible=1 is fixed, and
     * package_channel is always filled with "".
     */
    static String CLOUD_NET_PARAM = "name=%1$s&user_id=%2$s&key=%3$s&lan=%4$s&app_id=%5$s&region=%6$s&app_version=%7$s&api_version=%8$s&zone=%9$s&pageSign=%10$s&device_info_list=%11$s&compatible=1&current_uuid=%12$s&external_link_type=%13$s&external_link_para=%14$s&nickname=%15$s&package_channel=%16$s";
    /**
     * Price list from the billing helper; written by the initPay callbacks and returned to the
     * page by the jsSetAbilityMallList bridge call, and stays "" until a callback reports 1.
     */
    private String googleProductIdAndPriceListString = "";
    /**
     * With 165 this becomes "Android.165.001".
     */
    static final String API_VERSION = "Android.%1$s.001";
    /**
     * Set to the intent scheme by handleNewIntent; getWebBaseParam turns null into "".
     */
    String extLinkType;
    /**
     * Base64 text built by handleNewIntent; null until a deep link carries the parameter.
     */
    String extLinkPara = null;
    private int pageSign;

    public static final String PAGE_URL = "page_url";
    public static final String PAGE_UUID = "page_uuid";
    public static final String PAGE_SIGN = "pageSign";

    /**
     * Set only by a main-frame host-lookup error and cleared by the retry button; while true,
     * onPageFinished leaves the disconnected view shown.
     */
    private boolean mLoadUrlFail;// 是否加载链接失败
    /**
     * Non-null exactly while video fullscreen is shown; onShowCustomView and onHideCustomView both
     * test it first.
     */
    private FrameLayout fullScreenView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;//video全屏的回调


    private WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        serverUrl = mFragmentActivity.getIntent().getStringExtra(PAGE_URL);
        pageSign = mFragmentActivity.getIntent().getIntExtra(PAGE_SIGN, 0);
        String mUuid = mFragmentActivity.getIntent().getStringExtra(PAGE_UUID);
        Logger3.log( TAG + " onBeforeInit serverUrl: " + serverUrl + " pageSign: " + pageSign +" mUuid: " + mUuid);
        // A missing uuid is looked up as "" rather than null.
        mUuid = (mUuid == null ? "" : mUuid);
        device = DataRepoDevice.getInstance().getDevice(mUuid);
        Logger3.log(TAG + " onBeforeInit pwDevice: " + device);
        ReportEventHelper.reportCloudService(pageSign);
        if (ObjectUtil.isNull(device)) {
        	Logger3.log(TAG + " onBeforeInit device null");
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Logger3.log(TAG + " onInitView call");
        vh.vTitle.setText(mFragmentActivity.getString(R.string.str_my_cloud_plan_new_cloud));
        vh.vWindowHead.setVisibility(View.GONE);
        vh.vFlSpace.setVisibility(View.GONE);
        vh.vInternetDisconnected.setTitleVisible(true);
        // Builds the WebView client and starts the first load, so serverUrl and pageSign from
        // onBeforeInit must already be set.
        initWebView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        Logger3.log(TAG + " onAfterInit call");
        // Anonymous observer tied to the activity's lifecycle; its callbacks use vh, vm and
        // billingHelper, so they assume init has run.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onPause() {
                Logger3.log(TAG + ":LifecycleEvent onPause() isFinishing=" + mFragmentActivity.isFinishing());
                // Every pause marks the cloud orders of all devices for refresh; only a pause that
                // ends the activity starts the async update right away.
                vm.setAllDeviceCloudOrderNeedRefresh();
                if (mFragmentActivity.isFinishing()) {
                    vm.updateAllDeviceCloudOrderAsync();
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                Logger3.log(TAG + " onResume call, isJump: " + isJump);
                // True only after reload(), so an ordinary return to the page does not reload it.
                if (isJump) {
                    vh.vPwWebView.reloadWithoutCache();
                    isJump = false;
                }
            }

            @Override
            public void onDestroy() {
            	Logger3.log(TAG + " onDestroy call");
                // Releasing and nulling the helper stops any later bridge call from reusing a
                // released instance within this presenter.
                if (billingHelper != null) {
                    billingHelper.release();
                    billingHelper = null;
                }
                if (vh.vPwWebView != null) {
                    vh.vPwWebView.destroyWebView();
                }
                mWebViewPictureChooser.release();
            }
        });
    }


    @Override
    public void initViewEvent() {
        Logger3.log(TAG + " initViewEvent call");
        // Throttled so quick repeated taps do not finish the activity more than once.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();

            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        vm.initData();
        // The chooser needs the activity attached before onShowFileChooser can hand it a file
        // request.
        mWebViewPictureChooser.attach(activity);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void finish() {
        Logger3.log(TAG + " finish call");
        mFragmentActivity.finish();
    }

    /**
     * Builds the device_info_list value: one array-style entry per owned device, keyed by MAC,
     * turned into one JSON object string. Shared devices are skipped, so a user with only shared
     * devices gets an empty object. Devices with the same MAC overwrite each other, and HashMap
     * order is not fixed.
     */
    public String formatDevicesInfoParam() {
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        Map<String, String> deviceParamMap = new HashMap<>();

        for (PwDeviceBase device : deviceList) {
            if (device.isShared()) {
                continue;
            }

            PwModDevWifiInfo pwDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(device.getDeviceId());
            String param;
            // A blank device param is sent as "". Each five-character prefix is checked in turn,
            // so "00000abc" becomes "abc", and "0000001111abc" loses both prefixes and becomes
            // "abc".
            if (!StringUtils.isSpace(device.getDeviceParam())) {
                param = device.getDeviceParam();
                if (param.startsWith("00000")) {
                    param = param.substring(5);
                }
                if (param.startsWith("01111")) {
                    param = param.substring(5);
                }
            } else {
                param = "";
            }
            // Offline devices report -1; the AI capability cache is read only for online ones.
            int ability = -1;
            if (device.isOnline()) {
                ability = PwSdk.PwModuleDevice.getDevAICapSetFromCache(device.getDeviceId());
            }
            // Fields in order: id, name, firmware version or "" when no Wi-Fi info is cached,
            // trimmed param, login server code, "on"/"off", the fixed role "owner" and the ability
            // value.
            String deviceParam = ParamsUtils.toArrayParams(
                    device.getDeviceId(),
                    device.getDeviceName(),
                    ObjectUtil.isNull(pwDevWifiInfo) ? "" : pwDevWifiInfo.getVersion(),
                    param,
                    device.getLoginServerCode(),
                    device.isOnline() ? "on" : "off",
                    "owner",
                    ability
            );
            deviceParamMap.put(device.getMac(), deviceParam);
            Logger3.log(TAG + " formatDevicesInfoParam mac: " + device.getMac() + " param: " + deviceParam);
        }

        String formatParam = ParamsUtils.toJSONObjectParams(deviceParamMap);
        Logger3.log(TAG + " formatDevicesInfoParam formatParam: " + formatParam);

        return formatParam;
    }

    /**
     * Values the page receives as pageSign; the default 0 from onBeforeInit is PURCHASE.
     */
    public interface PageSign {
        String KEY_PAGE_SIGN = "pageSign";
        int PURCHASE = 0;
        int MY_MEAL = 1;
        int ORDER_MANAGEMENT = 2;
        int ACTIVATE = 4;
        int RENEW = 5;
    }

    @SuppressLint("DefaultLocale")
    private String getWebBaseParam() {
        String webBaseParam = "";
        String accName = PwSdk.PwModuleUser.getPrefixAccount();
        int userId = AppClient.getInstance().getUserId();
        String nickname = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, userId);
        try {
            if (!TextUtils.isEmpty(accName)) {
                accName = URLEncoder.encode(accName, "UTF-8");
            } else {
                accName = "";
            }
            if (!TextUtils.isEmpty(nickname)) {
                nickname = URLEncoder.encode(nickname, "UTF-8");
            } else {
                nickname = "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger3.log(TAG + " formatWebBaseParam Exception: " + e);
        }
        // Nulls become "" here so the format never prints the word null; this also changes the
        // fields themselves.
        extLinkType = (extLinkType == null ? "" : extLinkType);
        extLinkPara = (extLinkPara == null ? "" : extLinkPara);
        // For example with page sign 2 and no device, pageSign=2 and current_uuid= is empty; zone
        // is the offset from TimeZoneUtil divided by 1000.
        webBaseParam = String.format(CLOUD_NET_PARAM,
                accName,
                userId,
                BizWeb.currentWebKey(),//web_key
                Locale.getDefault().getLanguage(),//language
                165,//app_id
                DataRepoCountryCode.getInstance().get(),//area_code
                BizAppUtil.versionToInt("8.12.0.6"),//app_version_number
                String.format(API_VERSION, 165),//api_version
                TimeZoneUtil.getCurrTimeZoneOffSet() / 1000,//申请用户的时区
                pageSign,
                formatDevicesInfoParam(),
                device == null ? "" : device.getMac(),
                extLinkType,
                extLinkPara,
               nickname,
                ""
        );
        Logger3.log(TAG + " formatWebBaseParam webBaseParam: " + webBaseParam);
        return webBaseParam;
    }

    /**
     * A PAGE_URL extra always wins. Without one, server code "us" gives CLOUD_EN_URL, while "sh"
     * in any case, or an empty code, gives CLOUD_CN_URL.
     */
    private String getWebUrl() {
        if (TextUtils.isEmpty(serverUrl)) {
            String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
            Logger3.log(TAG + " getJumpUrl serverCode: " + serverCode);
           String webUrl = !TextUtils.isEmpty(serverCode) && !"sh".equalsIgnoreCase(serverCode) ? PwSDKConst.CLOUD_EN_URL : PwSDKConst.CLOUD_CN_URL;
           Logger3.log(TAG + " getJumpUrl format webUrl: " + webUrl);
            return webUrl;
        } else {
            return serverUrl;
        }
    }

    /**
     * Only the first call creates the helper, with the URL and base params of that moment. initPay
     * then runs on a background thread, and the page is POSTed only from its callback, on the UI
     * thread, because the WebView must be used there.
     */
    private void initGooglePlayBilling() {
        if (billingHelper == null) {
            String webUrl = getWebUrl();
            String webParam = getWebBaseParam();

            GoogleBillingMkvStoreImpl billingTemporaryStore = new GoogleBillingMkvStoreImpl();
            int currentUserId = G1Storage.getInstance().getCurrentUserId();
            billingHelper = new PwGoogleHelper(mFragmentActivity, new PwGoogleHelper.GoogleUtil() {
                @Override
                public void showProgressDialog() {
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                }

                @Override
                public void closeProgressDialog() {
                    DialogProgressModal.getInstance().postClose();
                }
            }, billingTemporaryStore, currentUserId)
                    .setWebParams(vh.vPwWebView, webUrl, webParam);
        }
        ThreadExecUtil.executeBackground("loadBillingWebView", new Runnable() {
            @Override
            public void run() {
                billingHelper.initPay(new ICallbackP1<Integer>() {
                    @Override
                    public void onCallback(Integer integer) {

                        // Result 1 adds "&pricelist=" and the list to the body. Any other result
                        // still loads the page, only without prices, so the store stays reachable
                        // when billing fails.
                        if (integer == 1) {
                            googleProductIdAndPriceListString = billingHelper.getPriceList(true);

                            String purchaseProductParam = getWebBaseParam() + "&pricelist=" + googleProductIdAndPriceListString;
                            Logger3.log(TAG + " loadBillingWebView - purchaseProductParam: " + purchaseProductParam);

                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vPwWebView.postUrl(getWebUrl(), purchaseProductParam.getBytes());
                                }
                            });

                        } else {
                            Logger3.log(TAG + " initGooglePlayBilling failed");
                            String param = getWebBaseParam();
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vPwWebView.postUrl(getWebUrl(), param.getBytes());
                                }
                            });

                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the same server-code test as getWebUrl but ignores serverUrl. So an intent URL still
     * goes through billing setup when the code is non-empty and not "sh", and the URL it POSTs to
     * is still the intent one. The other branch POSTs at once on the calling thread.
     */
    private void loadWeb() {
        String url, param;
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        Logger3.log(TAG + " getJumpUrl serverCode: " + serverCode);
        if (!TextUtils.isEmpty(serverCode) && !"sh".equalsIgnoreCase(serverCode)) {
            initGooglePlayBilling();
        } else {
            url = getWebUrl();
            param = getWebBaseParam();
            Logger3.log(TAG + " loadWeb - url: " + url + " param: " +
                    param);
            vh.vPwWebView.postUrl(url, param.getBytes());
        }

    }

    /**
     * Sets up the progress bar, the disconnected view's buttons and the WebView client, then
     * starts loading. handleIntent calls it again, which replaces the client and reloads with the
     * new link fields.
     */
    private void initWebView() {
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        vh.vInternetDisconnected.setBackClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vInternetDisconnected BackClick.");
                finish();
            }
        });

        // Clears the fail flag before loading again, so a successful onPageFinished can hide the
        // disconnected view.
        vh.vInternetDisconnected.setRetryClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vInternetDisconnected RetryClick.");
                mLoadUrlFail = false;
                loadWeb();
            }
        });

        vh.vPwWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, PresenterAppSettingMall.this) {


            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // Progress is kept at 5 or more, matching the starting value, so the bar does not
                // shrink when loading starts.
                if (newProgress < 5) {
                    newProgress = 5;
                }
                updateProgressBar(vh.vProgressBar, newProgress);
            }


            @Override
            public void setTitleBarVisible(boolean visible) {
                int visibility = visible ? View.VISIBLE : View.GONE;
                vh.vWindowHead.setVisibility(visibility);
                vh.vFlSpace.setVisibility(visibility);
            }

            @Override
            public void loadThirdPayUrl(PwWebView webView, String url) {
                // Passes the store URL as the third argument along with the page's pay URL.
                loadThirdPayUrl(webView, url, getWebUrl());
            }

            @Override
            public void payGoogleWithUrl(PwWebView webView, String url) {
                // Ignored until a billing helper exists.
                if (billingHelper != null) {
                    billingHelper.payGoogleWithUrl(url);
                }
            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject paramsJson) {
                Logger3.log(TAG + " onJsBridgeWithResult - method : " + method + " paramsJson : " + paramsJson);
                // Methods the client does not support return null before any handling.
                if (!isSupportJsBridgeMethod(method)) {
                    return null;
                }

                // Saves the page's goods list, creates the billing helper if neither path has done
                // so yet, and returns the price list to the page.
                if ("jsSetAbilityMallList".equals(method)) {
                        vh.vPwWebView.saveDataValue("InAppPurchaseGoodsIdList", paramsJson);
                        if (billingHelper == null) {
                            String payUrl = getWebUrl();
                            String webParam = getWebBaseParam();
                            GoogleBillingMkvStoreImpl billingTemporaryStore = new GoogleBillingMkvStoreImpl();
                            int currentUserId = G1Storage.getInstance().getCurrentUserId();
                            billingHelper = new PwGoogleHelper(mFragmentActivity, new PwGoogleHelper.GoogleUtil() {
                                @Override
                                public void showProgressDialog() {
                                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                                }

                                @Override
                                public void closeProgressDialog() {
                                    DialogProgressModal.getInstance().postClose();
                                }
                            }, billingTemporaryStore, currentUserId)
                                    .setWebParams(vh.vPwWebView, payUrl, webParam);
                        }

                        try {
                            // When Google Pay is enabled, the bridge call waits on this latch
                            // until initPay's callback counts it down, so the page gets the list
                            // just fetched (getPriceList(false) here). An exception while waiting
                            // falls through to the superclass result.
                            final CountDownLatch latch = new CountDownLatch(1);
                            if (AppConfigHelper.isGooglePayEnabled()) {
                                billingHelper.initPay(new ICallbackP1<Integer>() {
                                    @Override
                                    public void onCallback(Integer integer) {
                                        if (integer == 1) {
                                            googleProductIdAndPriceListString = billingHelper.getPriceList(false);
                                        }
                                        latch.countDown();
                                    }
                                });
                            }
                            latch.await();
                            return googleProductIdAndPriceListString;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                return super.onJsBridgeWithResult(method, paramsJson);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (fullScreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                if (view instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) view;

                    AppCompatImageView backButton = new AppCompatImageView(mFragmentActivity);
                    backButton.setImageResource(R.drawable.vector_arrow_left_white);
                    backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls the override below, so the back arrow and the system exit
                            // request take the same path.
                            onHideCustomView();
                        }
                    });

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.gravity = Gravity.START | Gravity.TOP;

                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, mFragmentActivity.getResources().getDisplayMetrics());
                    backButton.setPadding(padding, padding, padding, padding);

                    fullScreenView = new FrameLayout(mFragmentActivity);
                    fullScreenView.addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    fullScreenView.addView(backButton, params);

                    mFragmentActivity.getWindow().addContentView(fullScreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    //记录回调对象
                    mCustomViewCallback = callback;
                    vh.vPwWebView.setVisibility(View.GONE);

                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                if (fullScreenView == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) fullScreenView.getParent();
                if (parent != null) {
                    parent.removeView(fullScreenView);
                }
                vh.vPwWebView.setVisibility(View.VISIBLE);
                mCustomViewCallback.onCustomViewHidden();
                fullScreenView = null;
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger3.log("[" + TAG + "]onReceivedError(). error = [" + error + "]. error.getErrorCode() = [" + error.getErrorCode() + "]. request.isForMainFrame() = [" + request.isForMainFrame() + "].");
                // Only a main-frame host-lookup error shows the disconnected view; errors in
                // sub-resources and other error codes leave the page as it is.
                if (request.isForMainFrame() && error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) { // 断网或网络连接超时
                    mLoadUrlFail = true;
                    vh.vInternetDisconnected.setVisibility(View.VISIBLE);
                    // The overlay's own title shows only while the window head is hidden, so one
                    // of the two titles is visible.
                    if (vh.vWindowHead.getVisibility() == View.VISIBLE) {
                        vh.vInternetDisconnected.setTitleVisible(false);
                    } else {
                        vh.vInternetDisconnected.setTitleVisible(true);
                    }
                }
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                Logger3.log("[" + TAG + "]onPageFinished() url = [" + url + "] mLoadUrlFail=[" + mLoadUrlFail + "].");
                // A finished load hides the disconnected view unless a host-lookup failure was
                // recorded for this attempt.
                if (!mLoadUrlFail) {
                    vh.vInternetDisconnected.setVisibility(View.GONE);
                }
            }


            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
               // The chooser attached in initData handles the request and returns its result to
               // WebView.
               return mWebViewPictureChooser.handleFileChooser(webView,filePathCallback, fileChooserParams);
            }


        });
        loadWeb();
    }

    public String getExtLinkPara(String data) {
        Logger3.log(TAG + " getExtLinkPara data: " + data);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String parase = "\\?";
        String[] query = data.split(parase);
        if (query.length < 2) {
            return null;
        }
        String[] split = query[1].split("&external_link_para=");
        Logger3.log(TAG + " getExtLinkPara split: " + Arrays.toString(split));
        if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
            return split[1];
        }
        return null;
    }

    /**
     * Takes the link fields from the intent first, so the initWebView call that follows puts them
     * into the new POST body.
     */
    public void handleIntent(Intent intent) {
        Logger3.log(TAG + " handleIntent call");
        handleNewIntent(intent);
        initWebView();
    }

    /**
     * Only reads link data; it does not load the page. A matching scheme sets extLinkType, and a
     * found link parameter is saved as Base64 (NO_WRAP) of "external_link_para=" plus its value;
     * for "abc" that encodes "external_link_para=abc".
     */
    public void handleNewIntent(Intent intent) {
        boolean isNeedFormatWebBaseParam = false;
        Logger3.log(TAG + " handleNewIntent intent: " + intent);
        if (intent != null) {
            String data = intent.getDataString();
            Logger3.log(TAG + " handleNewIntent data: " + data);
            if (!TextUtils.isEmpty(data)) {
                String scheme = intent.getScheme();
                boolean fromAlipay = !TextUtils.isEmpty(scheme) && scheme.equals("${ALIPAY_WEB_SCHEME}");
                if (fromAlipay) {
                    extLinkType = scheme;
                    isNeedFormatWebBaseParam = true;
                }

                String tempLinkPara = getExtLinkPara(data);
                if (!TextUtils.isEmpty(tempLinkPara)) {
                    extLinkPara = Base64.encodeToString(("external_link_para="
                            + tempLinkPara).getBytes(), Base64.NO_WRAP);
                    isNeedFormatWebBaseParam = true;
                }

                Logger3.log(TAG + " handleNewIntent extLinkType: " +
                        extLinkType + " tempLinkPara: " + tempLinkPara +
                        " extLinkPara: " + extLinkPara + " isNeedFormatWebBaseParam: " + isNeedFormatWebBaseParam);
                if (isNeedFormatWebBaseParam) {
                    // The returned string is discarded; the call turns the null link fields into
                    // "" and logs the rebuilt parameters.
                    getWebBaseParam();
                }
            }
        }
    }

    @Override
    public void reload() {
        Logger3.log(TAG + " reload call");
        isJump = true;
    }
}
