/*
 * Drives an embedded explore web page. It builds an address from the region-dependent base URL
 * plus a query string carrying user, language, region, key and time-zone data, then loads it into
 * the view holder's web view. A progress bar stays on screen until loading is finished, and a
 * disconnected view appears after a host lookup error. The flags isLoadError, isNoFirstEnter and
 * isWebReload are shared by the web view client callbacks, the retry button and the lifecycle
 * methods, and they decide when the error view shows and when the page loads again. onInitView
 * sets up the client before the first load, and later resumes, a retry click or event type 31 load
 * it again.
 */
package com.pw.app.ipcpro.presenter.main.explore;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.EncodeUtils;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.calviza.lib_common_base.base.web.PwJsBridgeMethodDef;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.viewholder.VhExplorePage;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizWebRequest;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PresenterExplorePage extends FragmentPresenterBase
        implements PwCommonWebViewClientDelegate {
    private static final String TAG = "PresenterExplorePage";

    //  &a=xx&b=yyy
    static final String EXPLORE_LOAD_PARAM_TEMPLATE =
            "userInfo=%1$s&lang=%2$s&appCode=%3$d&region=%4$s&key=%5$s&zone=%6$d&from=%7$s&redirectAbility=%8$s";
    /**
     * getLoadExploreUrl chooses between these two bases, and loadExploreWeb appends the formatted
     * query directly after the trailing question mark.
     */
    static final String EXPLORE_URL_CN = "https://shop.example:8585/#/discover?";
    static final String EXPLORE_URL_EN = "https://shop.example:8585/#/discover?";

    /**
     * Set only by a host-lookup error and cleared by other errors, SSL errors and retry clicks;
     * onPageFinished reads it to decide whether the disconnected view stays visible.
     */
    boolean isLoadError;
    /**
     * Stays false until the first onResume, so that first resume does not load the page again.
     */
    boolean isNoFirstEnter;
    VhExplorePage vh;
    /**
     * Set by reload() and consumed by the next onResume, which then reloads the web view without
     * cache.
     */
    boolean isWebReload = false;

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    public String getLoadExploreParam() {
        // Any exception thrown while gathering the values is caught below and turns into an empty
        // string, so the page is then loaded with no query at all.
        try {
            int userId = AppClient.getInstance().getUserId();
            String lng = Locale.getDefault().getLanguage();
            //  userInfo=%1$s&lang=%2$s&appCode=%3$d&region=%4$s&key=%5$s&zone=%6$d&from=%7$s&redirectAbility=%8$s
            String userId2 = "";
            try {
                // If UTF-8 encoding fails, userAccount stays an empty string and the rest of the
                // query is still built.
                userId2 = URLEncoder.encode(PwSdk.PwModuleUser.getPrefixAccount(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger3.error("PresenterExplorePage getLoadExploreParam -  UnsupportedEncodingException: " + e);
            }
            String nickName =
                    LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, userId);

            // JSONObject.put throws a checked JSONException, which is one reason the whole block
            // sits inside the outer catch.
            JSONObject userInfo = new JSONObject();
            userInfo.put("userId", String.valueOf(userId));
            userInfo.put("userAccount", userId2);
            userInfo.put("nickname", nickName);

            String key = BizWebRequest.genWebKeyByLocalGmtTime();
            int timeZoneOffSet = TimeZoneUtil.getCurrTimeZoneOffSet();
            // Integer division truncates the offset; for example, an offset of 28800000 becomes
            // 28800.
            timeZoneOffSet = timeZoneOffSet / 1000;
            String region = DataRepoCountryCode.getInstance().get();


            // The JSON text is URL-encoded as a whole, so userAccount, which was already encoded
            // once, ends up encoded twice in the final query.
            String userInfoV = EncodeUtils.urlEncode(userInfo.toString());
            int appCode = 165;
            // The from and redirectAbility placeholders are always filled with empty strings, and
            // appCode is always the fixed 165.
            String param = String.format(EXPLORE_LOAD_PARAM_TEMPLATE, userInfoV, lng, appCode
                    , region, key, timeZoneOffSet
                    , "", "");
            Logger3.info("PresenterExplorePage getLoadExploreParam -  param: " + param);
            return param;
        } catch (Exception e) {
            Logger3.error("PresenterExplorePage getLoadExploreParam -  Exception: " + e);
            return "";
        }
    }

    @NonNull
    public String getLoadExploreUrl() {
        String region = DataRepoCountryCode.getInstance().get();
        // Only the exact spellings cn and CN select the first base; a null or any other region
        // falls through to the second.
        if (TextUtils.equals("cn", region) || TextUtils.equals("CN", region)) {
            return EXPLORE_URL_CN;
        } else {
            return EXPLORE_URL_EN;
        }
    }

    @Override
    public void initData(Fragment fragment) {

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Clearing the flag before reloading keeps onPageFinished from showing the disconnected
        // view again, unless a new host-lookup error sets it.
        vh.vInternetDisconnected.setRetryClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("PresenterExplorePage vInternetDisconnected.click");
                isLoadError = false;
                loadExploreWeb();
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    public void initWebView() {
        // The web view stays hidden behind the progress bar until onProgressChanged reports 100.
        vh.vWebView.setVisibility(View.GONE);
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        vh.vInternetDisconnected.setTitleLayoutVisible(false);
        vh.vInternetDisconnected.setVisibility(View.GONE);
        vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
            @Override
            public void loadThirdPayUrl(PwWebView pwWebView, String url) {
                // Hands the explore base URL, without the query string, to the shared handler as
                // the next address.
                String nextUrl = getLoadExploreUrl();
                loadThirdPayUrl(pwWebView, url, nextUrl);
            }

            @Override
            public void onJsBridgeNoResult(@PwJsBridgeMethodDef String jsBridgeName, JSONObject params) {
                super.onJsBridgeNoResult(jsBridgeName, params);
            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String jsBridgeName, JSONObject params) {
                return super.onJsBridgeWithResult(jsBridgeName, params);
            }

            @Override
            public void onPageFinished(PwWebView pwWebView, String url) {
                super.onPageFinished(pwWebView, url);
                Logger3.info("PresenterExplorePage WebViewClient -  onPageFinished, isSuc: " + isLoadError);
                // Runs after onReceivedError for the same load, so the flag set there decides
                // whether the error view stays visible or is hidden again.
                vh.vInternetDisconnected.setVisibility(isLoadError ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onProgressChanged(PwWebView pwWebView, int newProgress) {
                // Only exactly 100 swaps the progress bar for the web view; every other value
                // keeps the bar visible and updates it.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedError(PwWebView pwWebView, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(pwWebView, request, error);
                Logger3.info("PresenterExplorePage WebViewClient -  onReceivedError, error: " + error);
                // Only DNS failures count as a lost connection; any other resource error resets
                // the flag, so a later error in the same load can hide a view shown by an earlier
                // lookup failure.
                if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) {
                    isLoadError = true;
                    vh.vInternetDisconnected.setVisibility(View.VISIBLE);
                } else {
                    isLoadError = false;
                }
            }

            @Override
            public void onReceivedSslError(PwWebView pwWebView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                super.onReceivedSslError(pwWebView, sslErrorHandler, sslError);
                // SSL errors never show the disconnected view; what happens to the request is left
                // to the superclass handler.
                isLoadError = false;
            }

            @Override
            public void redirectUrl(PwWebView pwWebView, String url) {
                // The url argument is ignored, and the redirect always goes to the explore base
                // URL without the query.
                redirectUrl(mFragmentActivity, pwWebView, getLoadExploreUrl());
            }

            @Override
            public void setTitleBarVisible(boolean titleBarVisibility) {
                Logger3.info("PresenterExplorePage WebViewClient -  setTitleBarVisible, visible: "
                        + titleBarVisibility);
            }
        });
    }

    public void loadExploreWeb() {
        // Without a web view there is nothing to load into, so the call is silently skipped.
        if (vh.vWebView == null) {
            return;
        }
        // The query is rebuilt on every load, so each call gets a new key, time-zone offset and
        // account data.
        String url = getLoadExploreUrl() + getLoadExploreParam();
        Logger3.info("PresenterExplorePage loadExploreWeb -  url: " + url);
        vh.vWebView.loadUrl(url);
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusCommonEvent(BusCommonEvent event) {
        Logger3.info("PresenterExplorePage onBusCommonEvent - event: " + event);
        // Events with null data are dropped even when their type would match.
        if (event == null || event.data == null) {
            return;
        }
        switch (event.eventType) {
            case 31: {
                loadExploreWeb();
            }
            break;
        }
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
        Logger3.info("PresenterExplorePage onHiddenChanged - hidden: " + hidden);
        // Becoming visible is treated as a resume, so the page can reload when the tab is shown
        // again.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The client is installed before the first load so that the progress and error callbacks
        // apply to it.
        initWebView();
        loadExploreWeb();
    }

    public void onResume() {
        Logger3.info("PresenterExplorePage onResume - isWebReload: " + isWebReload
                + ", isNoFirstEnter: " + isNoFirstEnter);
        // The first call only records that the page was entered; each later call reloads the page
        // with a freshly built query.
        if (!isNoFirstEnter) {
            isNoFirstEnter = true;
        } else {
            loadExploreWeb();
        }

        // On a later resume, this reload without cache runs right after the loadExploreWeb call
        // above.
        if (isWebReload) {
            isWebReload = false;
            vh.vWebView.reloadWithoutCache();
        }
    }

    @Override
    public void reload() {
        // Nothing reloads here; the request is deferred until the next onResume.
        isWebReload = true;
    }
}
