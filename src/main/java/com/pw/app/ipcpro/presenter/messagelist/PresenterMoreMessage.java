/*
 * Hosts a single URL from the launching intent in a PwWebView page with a title bar, progress bar
 * and a retry overlay. initWebView installs a fresh client per load. It reveals the web view at
 * 100% progress, tracks success in a per-client flag, shows the disconnect overlay on failure,
 * handles full-screen video in landscape, and answers the page's ad commands through a
 * rewarded-video delegate. Ad events return to the page as a JavaScript call. Feedback jumps and
 * the delegate's reload() only set isJump, and the page is reloaded without cache on the next
 * onResume. The title value TITLE_WEB switches to a mode where the title bars stay hidden once a
 * load succeeds.
 */
package com.pw.app.ipcpro.presenter.messagelist;

import app.log.LogUtil;

import app.ads.RewardedVideoAdDelegate;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.feature.ad.delegate.RewardedVideoAdEventCallback;
import com.pw.app.ipcpro.utils.SoftKeyboardResizer;
import com.pw.app.ipcpro.viewholder.VhMoreMessage;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.viewmodel.messagelist.VmMoreMessage;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

import org.json.JSONObject;

public class PresenterMoreMessage extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {
    private final String TAG = PresenterMoreMessage.class.getSimpleName();
    /**
     * Intent extra keys; KEY_URL is loaded on start and on every retry.
     */
    public static final String KEY_URL = "redirect_url_real";
    public static final String KEY_TITLE = "key_title";
    public static final String IS_AD = "is_ad";
    /**
     * Compared case-insensitively with the title extra to select the hidden-title-bar mode.
     */
    public static final String TITLE_WEB = "title_web";
    VhMoreMessage vh;
    VmMoreMessage vm;
    private String mTitle;
    private String mRedirectUrl;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout fullScreenView;
    private boolean mAd;
    /**
     * Set by feedback jumps and reload() and consumed by the next onResume, which reloads without
     * cache once and clears it.
     */
    private boolean isJump = false;
    /**
     * Attached in initData and released in onDestroy; it serves the page's file chooser requests.
     */
    private WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();
    private final RewardedVideoAdDelegate mRewardedVideoAdDelegate = new RewardedVideoAdDelegate();

    private void exitPage() {
        LogUtil.info("[" + TAG + "]exitPage.");
        mFragmentActivity.finish();
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        // Missing extras leave the title and URL null and the ad flag false.
        mTitle = fragmentActivity.getIntent().getStringExtra(KEY_TITLE);
        mRedirectUrl = fragmentActivity.getIntent().getStringExtra(KEY_URL);
        mAd = fragmentActivity.getIntent().getBooleanExtra(IS_AD, false);
        mWebViewPictureChooser.attach(fragmentActivity);

        mRewardedVideoAdDelegate.setCallback(new RewardedVideoAdEventCallback() {
            @Override
            public void onEvent(String userCustomData, String adEventCallbackData) {
                // Events missing either value are dropped. userCustomData is only checked here,
                // and only the callback data reaches the page.
                if (userCustomData == null || adEventCallbackData == null) {
                    return;
                }
                // The callback data is placed as-is between the parentheses, so the page's
                // jsCustomAdEventCallback receives it as a JavaScript expression, for example an
                // object literal.
                String method = "javascript:jsCustomAdEventCallback(" + adEventCallbackData + ")";
                LogUtil.info("[" + TAG + "]RewardedVideoAdEventCallback method = " + method);
                vh.vWebView.evaluateJsMethod(method, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.debug("[" + TAG + "]RewardedVideoAdEventCallback callback value = " + value);
                    }
                });
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick vh.vBack.");
                exitPage();
            }
        });
        // Must run after onInitView, since vhInclude is assigned there. A retry hides the overlay
        // and rebuilds the client, which resets the success flag before reloading mRedirectUrl.
        vhInclude.vTryAgain.setOnClickListener(view -> {
            vh.flDisconnect.setVisibility(View.GONE);
            initWebView(mRedirectUrl);
        });
    }

    @Override
    public void onAfterInit() {
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // The keyboard resizer is attached only for ad pages.
                if (mAd) {
                    SoftKeyboardResizer.attach(mFragmentActivity);
                }
                mRewardedVideoAdDelegate.onCreate(mFragmentActivity);
            }

            @Override
            public void onResume() {
                super.onResume();
                // Consumes the deferred reload, so returning from the feedback screen refreshes
                // the page once.
                if (isJump) {
                    vh.vWebView.reloadWithoutCache();
                    isJump = false;
                }
            }

            @Override
            public void onDestroy() {
                // The ad delegate and the picture chooser are released before the base observer's
                // onDestroy.
                mRewardedVideoAdDelegate.onDestroy();
                mWebViewPictureChooser.release();
                super.onDestroy();
            }
        });
    }
    /**
     * Wraps the disconnect overlay; created in onInitView after the first load has started.
     */
    private VhNetworkInvalid vhInclude;

    @Override
    public void onInitView() {
        super.onInitView();


        vh.vTitle.setText(mTitle);
        // In title-web mode the title text stays INVISIBLE while the style bar and divider start
        // GONE.
        if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
            vh.vTitleStyleBar.setVisibility(View.GONE);
            vh.vTitleBarDivider.setVisibility(View.GONE);
            vh.vTitle.setVisibility(View.INVISIBLE);
        }
        initWebView(mRedirectUrl);

        vhInclude = new VhNetworkInvalid(vh.flDisconnect);
    }

    private void initWebView(String url) {
        // In title-web mode the style bar is visible during loading and on failure, and is hidden
        // at 100% progress only if the load succeeded.
        if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
            vh.vTitleStyleBar.setVisibility(View.VISIBLE);
        }
        // Hidden until progress reaches 100, so a partly drawn page never shows.
        vh.vWebView.setVisibility(View.INVISIBLE);
        vh.vWebView.setPwWebViewClient(new com.pw.app.ipcpro.web.CommonWebViewClientImpl(mFragmentActivity, this) {
            // Success flag for this client only. It becomes false on an SSL error or error code -2
            // and decides at page finish between content and the disconnect overlay.
            boolean isSuc = true;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one full-screen view at a time; a second request is dismissed at once
                // through its own callback.
                if (fullScreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Non-FrameLayout views are not shown and their callback is not stored, so a later
                // hide does nothing for them.
                if (view instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) view;
                    AppCompatImageView imageView = new AppCompatImageView(mFragmentActivity);
                    imageView.setImageResource(R.drawable.vector_arrow_left_white);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onHideCustomView();
                        }
                    });

                    FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LP.gravity = Gravity.TOP | Gravity.START;
                    // 将dp转换为像素
                    int marginInPixels = (int) android.util.TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24, // 24dp
                            mFragmentActivity.getResources().getDisplayMetrics()
                    );
                    // The 24 dp value becomes padding around the back arrow, which enlarges its
                    // touch area in the top-start corner.
                    imageView.setPadding(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
                    fullScreenView = new FrameLayout(mFragmentActivity);
                    fullScreenView.addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    fullScreenView.addView(imageView, LP);
                    // The wrapper goes on top of the existing content, and the web view is hidden
                    // underneath until onHideCustomView removes it again.
                    mFragmentActivity.getWindow().addContentView(fullScreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mCustomViewCallback = callback;

                    vh.vWebView.setVisibility(View.GONE);
                    // 旋转为横屏状态
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            }

            @Override
            public void onHideCustomView() {
                // Nothing happens unless a wrapper is showing, so repeated hides or the back arrow
                // after a hide are ignored.
                if (fullScreenView == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) fullScreenView.getParent();
                if (parent != null) {
                    parent.removeView(fullScreenView);
                }
                vh.vWebView.setVisibility(View.VISIBLE);
                // The stored callback belongs to the view that was shown; fullScreenView is
                // cleared after it so a new custom view can be accepted.
                mCustomViewCallback.onCustomViewHidden();
                fullScreenView = null;
                // 恢复竖屏状态
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, android.net.http.SslError error) {
                // The flag is cleared before the superclass handles the SSL error, so the overlay
                // appears at page finish.
                isSuc = false;
                Log.d(TAG, "onReceivedSslError: ");
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // At 100 the bar hides and the page is revealed, even if the load failed; the
                // overlay from onPageFinished then covers it.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                    if (TITLE_WEB.equalsIgnoreCase(mTitle) && isSuc) {
                        vh.vTitleStyleBar.setVisibility(View.GONE);
                    }
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void setTitleBarVisible(boolean isVisible) {
                // The same visibility applies to the bar and its divider, and hiding uses GONE so
                // the layout gives back the space.
                int visibility = isVisible ? View.VISIBLE : View.GONE;
                vh.vTitleBar.setVisibility(visibility);
                vh.vTitleBarDivider.setVisibility(visibility);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Handing the request to the shared chooser keeps the page's file callback with
                // the object released in onDestroy.
                return mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void jumpFeedBack(String url, boolean needRefresh, boolean isFeedBackOther) {
                // The feedback screen is always launched. Only the follow-up differs: a reload on
                // resume, closing this page, or a reload only when isFeedBackOther is true.
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
                    isJump = true;
                } else {
                    if (!needRefresh) {
                        exitPage();

                    } else {
                        isJump = isFeedBackOther;
                    }
                }
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                // Only error code -2 marks the load as failed; other errors are logged and left to
                // the superclass.
                if (error != null && error.getErrorCode() == -2) {
                    isSuc = false;
                }
                // 打印详细错误信息
                if (error != null) {
                    Log.e("WebError", "Error occurred: [Code: " + error.getErrorCode() + "] [Description: " + error.getDescription() + "]");
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                // A retry that succeeds hides the overlay again; a failure keeps it and, in
                // title-web mode, restores the style bar.
                if (isSuc) {
                    vh.flDisconnect.setVisibility(View.GONE);
                } else {
                    if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
                        vh.vTitleStyleBar.setVisibility(View.VISIBLE);
                    }
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean isSupportCustomAdControl() {
                return true;
            }

            @Override
            public String onCustomAdControl(JSONObject paramsJson) {
                // A null request gets null back, an empty or unknown command gets "{}", and
                // loadAd, isAdReady and showAd get a one-field JSON object.
                if (paramsJson == null) {
                    LogUtil.warn("[" + TAG + "]onCustomAdControl() paramsJson is null.");
                    return null;
                }
                String command = paramsJson.optString("command");
                String adType = paramsJson.optString("adType");
                if (TextUtils.isEmpty(command)) {
                    LogUtil.warn("[" + TAG + "]onCustomAdControl() command is empty, params = " + paramsJson);
                    return "{}";
                }

                if ("loadAd".equals(command)) {
                    return onCustomAdLoad(adType, paramsJson);
                }
                if ("isAdReady".equals(command)) {
                    return onCustomAdIsReady(adType, paramsJson);
                }
                if ("showAd".equals(command)) {
                    return onCustomAdShow(adType, paramsJson);
                }
                LogUtil.warn("[" + TAG + "]onCustomAdControl() unsupported command = [" + command + "], params = " + paramsJson);
                return "{}";
            }

            public String onCustomAdLoad(String adType, JSONObject params) {
                JsonObject jsonObject = new JsonObject();
                // Only "RewardedVideoAd" is supported; any other type answers {"invokeLoad":false}
                // without touching the delegate.
                if (!"RewardedVideoAd".equals(adType)) {
                    jsonObject.addProperty("invokeLoad", false);
                    return jsonObject.toString();
                }
                // A missing userCustomData becomes an empty string through optString before it is
                // passed to the delegate.
                String customData = params.optString("userCustomData");
                mRewardedVideoAdDelegate.loadAd(customData);
                jsonObject.addProperty("invokeLoad", true);
                return jsonObject.toString();
            }

            private String onCustomAdIsReady(String adType, JSONObject params) {
                JsonObject jsonObject = new JsonObject();
                if (!"RewardedVideoAd".equals(adType)) {
                    jsonObject.addProperty("readyState", false);
                    return jsonObject.toString();
                }
                // Reports the delegate's current state, for example {"readyState":true};
                // unsupported types always report false.
                boolean isReay = mRewardedVideoAdDelegate.isAdReady();
                jsonObject.addProperty("readyState", isReay);
                return jsonObject.toString();
            }

            private String onCustomAdShow(String adType, JSONObject params) {
                JsonObject jsonObject = new JsonObject();
                if (!"RewardedVideoAd".equals(adType)) {
                    jsonObject.addProperty("invokeShow", false);
                    return jsonObject.toString();
                }
                // invokeShow carries the delegate's result, so the page learns whether the show
                // call went through.
                boolean showReslt = mRewardedVideoAdDelegate.showAd();
                jsonObject.addProperty("invokeShow", showReslt);
                return jsonObject.toString();
            }
        });
        vh.vWebView.loadUrl(url);
    }

    /**
     * Detaches the web view from its parent and destroys it.
     */
    public void clear() {
        // Detaching before destroyWebView keeps the destroyed view out of the layout.
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.destroyWebView();
        }
    }

    @Override
    public void reload() {
        // The reload is deferred to the next onResume instead of happening now.
        isJump = true;
    }

    @Override
    public void finish() {
        exitPage();
    }
}
