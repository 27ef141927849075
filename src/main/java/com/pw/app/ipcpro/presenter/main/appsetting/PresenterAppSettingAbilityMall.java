/*
 * Hosts the ability-mall web page in a PwWebView and connects it to native features. initData
 * reads the launch parameters from the Intent. onInitView then installs the web client and loads a
 * URL made of a fixed base address plus a query carrying the user, language, region, time zone and
 * a key. The web client handles fullscreen video, load errors, file picking and JS bridge calls.
 * Price-list requests lazily build a billing helper, and trial requests go through openTrialPage
 * to trial screens or background device work. A lifecycle observer registered in onAfterInit
 * releases the billing helper, the web view and the picture chooser on destroy, and reloads the
 * page on resume after reload() has set a flag.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log2.Logger3;

import app.device.WebUtil;

import app.log.LogUtil;

import app.util.collection.ListUtils;

import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;

import com.blankj.utilcode.util.EncodeUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.calviza.lib_common_base.base.web.PwGoogleHelper;
import com.calviza.lib_common_base.base.web.PwJsBridgeMethodDef;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.ability.ActivityAbilityTrial;
import com.pw.app.ipcpro.component.device.ability.DialogApplyTrial;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.utils.SoftKeyboardResizer;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingAbilityMall;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingAbilityMall;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.helper.AppConfigHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizWebRequest;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.web.GoogleBillingMkvStoreImpl;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Also acts as the PwCommonWebViewClientDelegate for the web client, which calls back into
 * reload() and finish().
 */
public class PresenterAppSettingAbilityMall extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {
    /**
     * Intent extra keys read once in initData; callers starting this screen must use the same
     * keys.
     */
    public static final String BUNDLE_EXTRA_PARAMS = "extra_params";
    public static final String BUNDLE_QUERY_STRING = "query_string";
    public static final String BUNDLE_REDIRECT_ABILITY = "redirect_ability";
    public static final String BUNDLE_ABILITY_TAG = "ability_tag";
    public static final String BUNDLE_FROM = "from";
    /**请求能力商城参数**/
    public static final String CompetencyList = "COMPETENCY_LIST";
    /**
     * Values expected under the CompetencyList int extra; getAbilityMallUrl only logs which of the
     * two was passed.
     */
    public static final int COMPETENCY_LIST = 10000;
    public static final int ABILITY_EXPLORATION = 0;
    /**请求能力商城**/
    private static final String COMPETENCY_LIST_TEST_URL = "http://store.example:8586/#/abilityList?";
    private static final String COMPETENCY_LIST_EN_URL_TEST = " http://192.168.10.183:8080/#/abilityList?";
    private static final String COMPETENCY_LIST_CN_URL_TEST = " http://192.168.10.183:8080/#/abilityList?";
    private static final String COMPETENCY_LIST_CN_URL = "https://store.example:8585/#/abilityList?";
    /**
     * getAbilityMallUrl returns this address, and the query from getRequestParam is appended
     * straight after its trailing '?'.
     */
    private static final String COMPETENCY_LIST_EN_URL = "https://store.example:8585/#/abilityList?";
    /**是否为测试服**/
    private static final boolean TEST_MODE = false;
    private static final String TAG = "PresenterAppSettingAbilityMall";
    /**
     * Captured in initData; countryCode becomes the region field of the query.
     */
    private String countryCode;
    private String serverDomain;
    /**
     * Defaults to 0 (ABILITY_EXPLORATION) when the Intent has no CompetencyList extra.
     */
    private int incomingParameter;
    /**
     * Non-null exactly while a fullscreen custom view is on screen; onShowCustomView and
     * onHideCustomView both use it as their guard.
     */
    private FrameLayout fullScreenView;
    /**
     * Kept so onHideCustomView can tell the WebView that the custom view was dismissed.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private String mQueryString;
    private String mExtraParams;
    private String mFrom;
    private String mRedirectAbility;
    private String abilityTag;
    /**
     * Value returned to the page for jsSetAbilityMallList. It starts empty and is replaced only
     * when billing init reports 1, so a failed or disabled init returns the last good value or an
     * empty string.
     */
    private  String googleProductIdAndPriceListString ="";
    VhAppSettingAbilityMall vh;
    /**
     * Built lazily on the first jsSetAbilityMallList call and released and nulled in onDestroy;
     * payGoogleWithUrl does nothing while it is null.
     */
    PwGoogleHelper billingHelper;
    VmAppSettingAbilityMall vm;
    /**
     * Set when the host name cannot be resolved and cleared on retry. onPageFinished still runs
     * after a failed load, so this flag keeps it from hiding the offline view.
     */
    private boolean mLoadUrlFail;
    /**
     * Set by reload() and consumed by the next onResume, which reloads the page once.
     */
    private boolean isJump = false;
    /**
     * Attached to the activity in initData and released in onDestroy; it serves the page's
     * file-chooser requests.
     */
    private WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();
    /**
     * Eight positional fields filled by getRequestParam. %3$d and %6$d take ints, and the others
     * take strings that must already be URL-safe.
     */
    private static final String ABILITY_MALL_NET_PARAM =
            "userInfo=%1$s&lang=%2$s&appCode=%3$d&region=%4$s&key=%5$s&zone=%6$d&from=%7$s&redirectAbility=%8$s";

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        AppClient appClient = AppClient.getInstance();
        countryCode     = DataRepoCountryCode.getInstance().get();
        serverDomain    = appClient.getSdkConnectedServerCode();

        Intent intent = mFragmentActivity.getIntent();
        // A missing extra yields 0.
        incomingParameter = intent.getIntExtra(CompetencyList, 0);
        mRedirectAbility = intent.getStringExtra(BUNDLE_REDIRECT_ABILITY);
        mQueryString = intent.getStringExtra(BUNDLE_QUERY_STRING);
        abilityTag=intent.getStringExtra(BUNDLE_ABILITY_TAG);
        mFrom=intent.getStringExtra(BUNDLE_FROM);

        mExtraParams = intent.getStringExtra(BUNDLE_EXTRA_PARAMS);

        Logger3.info("[PresenterAppSettingAbilityMall]initData incomingParameter=[" + incomingParameter + "]," +
                "mQueryString=[" + mQueryString + "],from=[" + mFrom + "],RedirectAbility=[" + mRedirectAbility + "]," +
                "ExtraParams=[" + mExtraParams + "].");

        // A missing or empty value becomes "0", so the query always carries redirectAbility and
        // onDestroy's comparison with "1" never sees null.
        if (TextUtils.isEmpty(mRedirectAbility)) {
            mRedirectAbility = "0";
        }
        // Attached here so the chooser is ready before the page can ask for a file.
        mWebViewPictureChooser.attach(fragmentActivity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The observer is tied to the activity lifecycle, so its onDestroy runs once when the
        // screen is torn down.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Attached on create so the layout adapts to the soft keyboard while the page has
                // input focus.
                SoftKeyboardResizer.attach(mFragmentActivity);
            }

            @Override
            public void onDestroy() {
                Logger3.info("PresenterAppSettingAbilityMall onDestroy call");

                // Released before the web view is destroyed and set to null, so later bridge
                // callbacks such as payGoogleWithUrl skip it.
                if (billingHelper != null) {
                    billingHelper.release();
                    billingHelper = null;
                }
                // Only when the screen was opened with redirectAbility "1" and a non-empty ability
                // tag does it post a bus event with code 30 and that tag as the screen closes.
                if (TextUtils.equals(mRedirectAbility, "1")) { // 跳转到枪球联动引导页
                    Logger3.info("PresenterAppSettingAbilityMall [ptzLinkageTrial]onDestroy -  PW_CAM_ABILITY_GUNBALL_LINKAGE, abilityTag: " + abilityTag);
                    if (!TextUtils.isEmpty(abilityTag)) {
                        EventBus.getDefault().post(new BusCommonEvent<>(30, abilityTag));
                    }
                }

                // Destroys the page when the activity goes away; the null check covers a view
                // holder without a web view.
                PwWebView mwvDettWebView = vh.vAbilityMallWebView;
                if (mwvDettWebView != null) {
                    mwvDettWebView.destroyWebView();
                }

                mWebViewPictureChooser.release();

                super.onDestroy();
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onResume() {
                super.onResume();
                // Reloads bypassing the cache only after reload() asked for it, then clears the
                // flag so plain resumes do not reload.
                if(isJump){
                    vh.vAbilityMallWebView.reloadWithoutCache();
                    isJump = false;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Shows the title on the offline view so its back button is usable when the page cannot
        // load.
        vh.vInternetDisconnected.setTitleVisible(true);
        initWebView();

    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    /**
     * Returns COMPETENCY_LIST_EN_URL every time; serverDomain, incomingParameter and TEST_MODE
     * appear only in the log line.
     */
    private String getAbilityMallUrl() {
        String url;
        Logger3.info("PresenterAppSettingAbilityMall serverDomain : " + serverDomain+",isList="+(incomingParameter == COMPETENCY_LIST)+","
                +"isMall="+(incomingParameter == ABILITY_EXPLORATION)+",test="+TEST_MODE);
        if (!TextUtils.isEmpty(serverDomain)) {
            "sh".equalsIgnoreCase(serverDomain);
        }
        url = COMPETENCY_LIST_EN_URL;
        Logger3.info("PresenterAppSettingAbilityMall getAssistanceUrl_url: " + url);
        return url;
    }

    /**
     * Builds the query string and returns null if any step throws. The page URL and the billing
     * helper's web params both come from here.
     */
    @SuppressLint("DefaultLocale")
    private String getRequestParam() {
        try {
            int     userId  = AppClient.getInstance().getUserId();
            String  lang    = Locale.getDefault().getLanguage();
            String  account = null;
            try {
                // Percent-encodes the account on its own. If encoding fails, account stays null
                // and JSONObject.put then leaves userAccount out of the JSON.
                account	=   URLEncoder.encode(PwSdk.PwModuleUser.getPrefixAccount(),"UTF-8");
            } catch (UnsupportedEncodingException ue) {
                Logger3.error("[PresenterAppSettingAbilityMall]getRequestParam UnsupportedEncodingException: "+ue,ue);
            }
            String nickname = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, userId);

            JSONObject user = new JSONObject();
            user.put("userId", String.valueOf(userId));
            user.put("userAccount", account);
            user.put("nickname", nickname);
            // The JSON text is URL-encoded as a whole, so the account is encoded twice: "a@b"
            // becomes "a%40b" here, then "a%2540b" in userStr.
            account = user.toString();
            String  userStr = EncodeUtils.urlEncode(account);
            String  key     = BizWebRequest.genWebKeyByLocalGmtTime();
            // The offset is divided by 1000, so a value of 28800000 is sent as 28800.
            int     zone    = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;

            // A null source becomes an empty field rather than the text "null".
            String  from = mFrom == null ? "" : mFrom;
            String  redirectAbility = mRedirectAbility == null ? "0" : mRedirectAbility;
            // Fills the eight fields in format order; the app code is passed as the fixed value
            // 165.
            String param = String.format(ABILITY_MALL_NET_PARAM, userStr, lang, 165, countryCode, key, zone, from, redirectAbility);
            // Appended as is, so callers must pass it with a leading '&', as in the example.
            if (!TextUtils.isEmpty(mQueryString)) { // 格式例子：&key1=value1&key2=value2
                param += mQueryString;
            }

            // Normalizes extra params to start with '&': "?a=1" becomes "a=1" and then "&a=1",
            // "b=2" becomes "&b=2", and "&c=3" is kept.
            if (mExtraParams != null) {
                String extraParams = mExtraParams;
                if (extraParams.startsWith("?")) {
                    extraParams = extraParams.substring(1);
                }

                param += extraParams.startsWith("&") ? extraParams : "&" + extraParams;
            }

            // The assembled query goes through WebUtil.normalizeQuery, and that result is both
            // logged and returned.
            String paramWeb = WebUtil.normalizeQuery(param);
            Logger3.info("[PresenterAppSettingAbilityMall]getRequestParam param=[" + paramWeb + "].");
            return paramWeb;
        } catch (Exception e) {
            Logger3.error("[PresenterAppSettingAbilityMall]getRequestParam Exception=[" + e + "]", e);
            return null;
        }
    }

    private void initWebView() {
        // Shows the bar at 5 so loading is visible before the first progress callback arrives.
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        vh.vInternetDisconnected.setBackClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterAppSettingAbilityMall]onThrottleClick() vInternetDisconnected BackClick.");
                // Closes the activity through the delegate's finish().
                finish();
            }
        });
        vh.vInternetDisconnected.setRetryClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterAppSettingAbilityMall]onThrottleClick() vInternetDisconnected RetryClick.");
                // Clears the failure flag before loading again; otherwise onPageFinished would
                // leave the offline view showing after a good load.
                mLoadUrlFail = false;
                loadWeb();
            }
        });
        // Set before loadWeb at the end of this method, so the first load already runs through
        // these callbacks.
        vh.vAbilityMallWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
            boolean loadPageSuc = true;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second fullscreen request while one is showing is dismissed at once, so only
                // one overlay exists.
                if (fullScreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                // Only FrameLayout custom views get the fullscreen overlay; other views are left
                // to the superclass.
                if (view instanceof FrameLayout) {//横屏播放视频
                    //添加播放控件
                    final FrameLayout fullVideo = (FrameLayout) view;
                    // Adds a back arrow over the video because the WebView itself is hidden while
                    // fullscreen.
                    AppCompatImageView ivBack = new AppCompatImageView(mFragmentActivity);
                    ivBack.setImageResource(R.drawable.vector_arrow_left_white);
                    //点击返回竖屏
                    ivBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onHideCustomView();
                        }
                    });
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.TOP | Gravity.START;
                    // Converts 24 dp of padding to pixels; at density 3.0 this gives 72 px on each
                    // side.
                    int paddingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                            mFragmentActivity.getResources().getDisplayMetrics());
                    ivBack.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                    fullScreenView = new FrameLayout(mFragmentActivity);
                    fullScreenView.addView(fullVideo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    fullScreenView.addView(ivBack, lp);
                    // Adds the overlay on top of the activity content instead of inside the
                    // WebView, then hides the WebView and locks the screen to landscape.
                    mFragmentActivity.getWindow().addContentView(fullScreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mCustomViewCallback = callback;
                    //设置横屏
                    vh.vAbilityMallWebView.setVisibility(View.GONE);
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                // Returns early if nothing is showing, so a second back tap or a WebView-initiated
                // hide after ours does nothing.
                if (fullScreenView == null) {
                    return;
                }
                //从全屏中移除全屏视频view
                ViewGroup parent = (ViewGroup) fullScreenView.getParent();
                if (parent != null) {
                    parent.removeView(fullScreenView);
                }
                vh.vAbilityMallWebView.setVisibility(View.VISIBLE);
                // Tells the WebView the view is gone before the reference is cleared, then returns
                // the screen to portrait.
                mCustomViewCallback.onCustomViewHidden();
                fullScreenView = null;
                //设置竖屏
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // Forwards the page progress to the bar.
                updateProgressBar(vh.vProgressBar, newProgress);
            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject paramsJson) {
                // Unsupported bridge methods return null without reaching the superclass.
                if (!isSupportJsBridgeMethod(method)) {
                    return null;
                }
                // The page sends its product list here. It is stored under
                // InAppPurchaseGoodsIdList, and the reply is the price list as a string.
                if ("jsSetAbilityMallList".equals(method)) {
                    Logger3.info("PresenterAppSettingAbilityMall " + "method : " + method + " " + "paramsJson : " + paramsJson);
                    vh.vAbilityMallWebView.saveDataValue("InAppPurchaseGoodsIdList",paramsJson);
                    if (billingHelper == null) {
                        // The helper gets the same URL and query the page was loaded with.
                        String google_webUrl       =   getAbilityMallUrl();
                        String google_getParam     =   getRequestParam();
                        GoogleBillingMkvStoreImpl mkvStore	=	new GoogleBillingMkvStoreImpl();
                        int user_id = G1Storage.getInstance().getCurrentUserId();
                        billingHelper = new PwGoogleHelper(mFragmentActivity, new PwGoogleHelper.GoogleUtil() {
                            @Override
                            public void closeProgressDialog() {
                                DialogProgressModal.getInstance().postClose();
                            }

                            @Override
                            public void showProgressDialog() {
                                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                            }
                        }, mkvStore, user_id).setWebParams(vh.vAbilityMallWebView, google_webUrl, google_getParam);
                    }
                    try {
                        // A latch of one turns the asynchronous initPay callback into this bridge
                        // call's synchronous return value.
                        CountDownLatch  latch       =   new CountDownLatch(1);
                        if(AppConfigHelper.isGooglePayEnabled()) {
                            billingHelper.initPay(new ICallbackP1<Integer>() {
                                @Override
                                public void onCallback(Integer result) {
                                    // Only result 1 refreshes the price list; any other result
                                    // still counts down, so the wait ends either way.
                                    if(result == 1) {
                                        googleProductIdAndPriceListString = billingHelper.getPriceList(false);
                                    }
                                    latch.countDown();
                                }
                            });
                            // 只有发起了初始化才等待回调
                            latch.await();
                        }
                        return googleProductIdAndPriceListString;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger3.info("[PresenterAppSettingAbilityMall]onJsBridgeWithResult() method=[" + method + "].");
                return super.onJsBridgeWithResult(method, paramsJson);
            }

            // Opens live play for one device with split view off.
            private void enterPlay(int deviceId) {
                Logger3.info("[PresenterAppSettingAbilityMall] enterPlay: " + deviceId + ", split: false");
                ActivityPlay.start(mFragmentActivity, deviceId, false);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Delegates to the chooser attached in initData, whose return value tells the
                // WebView whether the request was taken.
                return mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                // Records that the page had an SSL problem, then leaves the handling to the
                // superclass.
                loadPageSuc = false;
                Logger3.warn(TAG + "onReceivedSslError: ");
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                Logger3.info("[PresenterAppSettingAbilityMall]onPageFinished() url = [" + url + "] mLoadUrlFail=["
                        + mLoadUrlFail + "].");
                // Hides the offline view only when no host-lookup failure was recorded for this
                // load.
                if (!mLoadUrlFail) {
                    vh.vInternetDisconnected.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger3.info("[PresenterAppSettingAbilityMall]onReceivedError().");
                // Only a host-lookup failure shows the offline view; other errors leave the page
                // as it is.
                if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) { // 域名无法解析
                    mLoadUrlFail = true;
                    vh.vInternetDisconnected.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean isSupportOpenTrialPage() {
                // Tells the web client that trial-page requests are handled here.
                return true;
            }

            @Override
            public void openTrialPage(String abilityId) {
                // Forwards to the presenter's openTrialPage, which looks up the ability and picks
                // the trial flow.
                PresenterAppSettingAbilityMall.this.openTrialPage(abilityId);
            }

            @Override
            public void payGoogleWithUrl(PwWebView webView, String url) {
                // A purchase request that comes before jsSetAbilityMallList has built the helper
                // is dropped.
                if (billingHelper != null) {
                    billingHelper.payGoogleWithUrl(url);
                }
            }

            @Override
            public void jumpNightVisionPlayPage(String mac) {
                // Opens play for the first trial device whose MAC matches; with no match nothing
                // happens.
                List<PwDeviceBase> mNvEnhanceDeviceCache = AbilityTrialHelper.findNvEnhanceTrialDevices();
                for (PwDeviceBase device : mNvEnhanceDeviceCache) {
                    if (Objects.equals(mac, device.getMac())) {
                        int deviceId = device.getDeviceId();
                        enterPlay(deviceId);
                        break;
                    }
                }
            }

            @Override
            public void sendDDBOrderToIPC(String mac) {
                // Runs off the UI thread because it looks up devices and calls the SDK.
                ThreadExecUtil.executeBackground("sendDDBOrderToIPC", () -> {
                    List<PwDeviceBase> mNvEnhanceDeviceCache = AbilityTrialHelper.findNvEnhanceTrialDevices();
                    for (PwDeviceBase device : mNvEnhanceDeviceCache) {
                        int deviceId = device.getDeviceId();
                        // Does not break, so every cached device with this MAC is synced and
                        // updated.
                        if (Objects.equals(mac, device.getMac())) {
                            AbilityTrialHelper.syncDevOrder(deviceId);
                            PwModSuperNightVision nvObj = PwSdkManager.getInstance().getSuperNightVisionData(deviceId);
                            if (nvObj != null) {
                                // Writes night-vision mode 1 while keeping the device's current
                                // spotlight state; this runs only when current data exists for the
                                // device, and success is logged.
                                if (PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, new PwModSuperNightVision(deviceId, 1, nvObj.getSpotLightState()))) {
                                    Logger3.info("PresenterAppSettingAbilityMall getSuperStarLightOrderSyncFromServer IPC open setSuperNightVision success!");
                                }
                            }


                        }
                    }
                });
            }
        });
        // Starts the first load only after all listeners and the client are installed.
        loadWeb();
    }

    private void loadWeb() {
        Logger3.info("purchases serverCode: " + AppClient.getInstance().getSdkConnectedServerCode());
        loadAbilityMallPage();
    }

    @Override
    public void reload() {
        // Only sets a flag; the page reloads without cache on the next onResume.
        isJump = true;
    }

    /**
     * 加载能力商城页面
     */
    private void loadAbilityMallPage() {
        // The URL is built and loaded on the UI thread, as WebView calls require, so
        // getRequestParam also runs there.
        mFragmentActivity.runOnUiThread(() -> {
            String url = getAbilityMallUrl() + getRequestParam();
            LogUtil.info(TAG + " loadAbilityMallPage, url: " + url);
            vh.vAbilityMallWebView.loadUrl(url);
        });
    }

    /**
     * Opens the trial screen for a single ability code with no preselected devices.
     */
    private void openDetectAbilityTrial(int abilityCodeInt) {
        Logger3.info("[PresenterAppSettingAbilityMall]openDetectAbilityTrial() abilityCodeInt = [" + abilityCodeInt + "]");
        ActivityAbilityTrial.start(mFragmentActivity, abilityCodeInt, 0, null);
    }

    private void openGunBallLinkageTrial(int abilityCodeInt) {
        Logger3.info("[PresenterAppSettingAbilityMall]openGunBallLinkageTrial() abilityCodeInt = [" + abilityCodeInt + "]");
        // The progress dialog is shown on the UI thread, and every exit of the background task
        // below closes it.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("OpenGunBallLinkageTrial", new Runnable() {
            @Override
            public void run() {
                List<PwDeviceBase> availableGunBallCache = AbilityTrialHelper.findGunBallLinkageTrialDevices();
                Logger3.info("[PresenterAppSettingAbilityMall]openGunBallLinkageTrial thread find size=["
                        + ListUtils.sizeOrZero(availableGunBallCache) + "].");

                // With no eligible devices the user sees a toast and no trial screen opens.
                if (ListUtils.isNullOrEmpty(availableGunBallCache)) {
                    ToastUtils.showToastRes(mFragmentActivity,
                            com.ipc360home.R.string.str_no_device_accessible);
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                // Turns on linkage for the eligible devices; an empty result is treated as
                // failure.
                List<PwDeviceBase> deviceList = AbilityTrialHelper.openGunBallLinkageDevices(availableGunBallCache);
                Logger3.info("[PresenterAppSettingAbilityMall]openGunBallLinkageTrial thread open size=["
                        + ListUtils.sizeOrZero(deviceList) + "].");

                if (ListUtils.isNullOrEmpty(deviceList)) {
                    ToastUtils.showToastRes(mFragmentActivity,
                            com.ipc360home.R.string.str_failed);
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                // Passes the IDs of the enabled devices to the trial screen.
                ArrayList<Integer> idList = new ArrayList<>();
                for (PwDeviceBase device : deviceList) {
                    idList.add(device.getDeviceId());
                }
                ActivityAbilityTrial.start(mFragmentActivity, abilityCodeInt, 0, idList);
                DialogProgressModal.getInstance().postClose();
            }
        });


    }

    /**
     * Looks up the ability by its ID string in the SDK cache and chooses a trial flow by its
     * numeric code. A null ID, an empty cache or an unknown ID is logged and ignored.
     */
    public void openTrialPage(String abilityId) {
        if (abilityId == null) {
            Logger3.info("[PresenterAppSettingAbilityMall]openTrialPage() abilityId = ["
                    + abilityId + "] is null.");
            return;
        }

        List<TAbilityEntity> abilityCache = PwSdkManager.getInstance().getAbilityListFromCache();
        if (ListUtils.isNullOrEmpty(abilityCache)) {
            Logger3.info("[PresenterAppSettingAbilityMall]openTrialPage() abilityId = ["
                    + abilityId + "] list is null.");
            return;
        }

        TAbilityEntity ability = null;
        for (TAbilityEntity e : abilityCache) {
            // Skips null entries so one bad cache entry does not stop the search.
            if (e == null) {
                continue;
            }

            // The first entry with a matching ID string wins.
            if (TextUtils.equals(e.getIdString(), abilityId)) {
                ability = e;
                break;
            }
        }
        if (ability == null) {
            Logger3.info("[PresenterAppSettingAbilityMall]openTrialPage() abilityId = ["
                    + abilityId + "] ability not found.");
            return;
        }


        final int abilityCodeInt = ability.getAbilityCodeInt();
        Logger3.info("[PresenterAppSettingAbilityMall]openTrialPage() abilityId = ["
                + abilityId + "] ability=[" + abilityCodeInt + ", "
                + ability.getAbilityCode() + "].");

        // Codes 2 and 10 open the trial screen directly with no device list.
        if (abilityCodeInt == 2
                || abilityCodeInt == 10) {
            ActivityAbilityTrial.start(mFragmentActivity, abilityCodeInt, 0, null);
        } else if (abilityCodeInt == 3) { // 网关枪球联动
            DialogApplyTrial dialog = DialogApplyTrial.newInstance();
            dialog.setConfirmListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    Logger3.info("[PresenterAppSettingAbilityMall]onThrottleClick() Confirm DialogApplyTrial.");
                    openGunBallLinkageTrial(abilityCodeInt);
                }
            });
            dialog.show(mFragmentActivity.getSupportFragmentManager(), "DialogApplyTrial");
        } else {
            // Any other code opens the detect trial only if AbilityTrialHelper accepts it;
            // otherwise nothing happens.
            if (AbilityTrialHelper.isGunBallAbilityCode(abilityCodeInt)) {
                openDetectAbilityTrial(abilityCodeInt);
            }
        }
    }

}
