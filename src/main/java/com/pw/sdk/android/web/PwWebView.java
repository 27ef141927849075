/*
 * Wraps a platform WebView inside a FrameLayout, turns on script and DOM storage, and exposes
 * itself to page scripts under the name PwAndroid. Chrome and navigation callbacks from the inner
 * view, and bridge calls from scripts, are forwarded to an optional PwWebViewClient set through
 * setPwWebViewClient; while none is set, the calls that need it return null or do nothing, and URL
 * overrides return false. SSL errors are settled by checking the server's certificate against the
 * certificates bundled in the server.cert asset. Callers load content through the loadUrl, postUrl
 * and reloadUrl pass-throughs and call destroy last, since the inner view is unusable afterwards.
 */
package com.pw.sdk.android.web;

import app.log2.AppLog;

import app.log2.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.device.AppUtils;
import app.convert.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PwWebView extends FrameLayout {
    private static final String TAG = "PwWebView";
    protected Context mContext;
    /**
     * Inner view created in init; every loading, script and teardown call on this wrapper
     * delegates to it.
     */
    private WebView vWebView;
    /**
     * Receiver of forwarded callbacks and bridge calls; it may be null, and each forwarding site
     * checks for that at call time.
     */
    private PwWebViewClient mPwWebViewClient;
    private FrameLayout fullScreenView;

    public PwWebView(@NonNull Context context) {
        this(context, null);
    }

    public PwWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; mContext is assigned before init runs, so an overriding init can
     * already use it.
     */
    public PwWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * Builds the inner WebView in code rather than from attrs, fills the frame with it (-1 is
     * MATCH_PARENT for both width and height) and then configures it; attrs and defStyleAttr are
     * not passed on.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        vWebView = new WebView(context);
        addView(vWebView, new LayoutParams(-1, -1));
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = vWebView.getSettings();
        //支持javaScript
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //允许js开启新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Makes this object visible to page scripts as PwAndroid; only methods annotated with
        // JavascriptInterface can be called, and the platform runs them on a WebView background
        // thread, not the UI thread.
        vWebView.addJavascriptInterface(this, "PwAndroid");
        // Blocks HTTP subresources on HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Each forwarded chrome event passes this wrapper, not the inner WebView, as its view
        // argument.
        vWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mPwWebViewClient != null) {
                    return mPwWebViewClient.onShowFileChooser(PwWebView.this, filePathCallback, fileChooserParams);
                }
                // Returning false tells the WebView no chooser was shown, so filePathCallback must
                // not be kept or invoked.
                return false;
            }

            @Override
            public void onProgressChanged(WebView webView, int lprocessFlow) {
                if (mPwWebViewClient != null) {
                    // The client sees progress before the default handling runs.
                    mPwWebViewClient.onProgressChanged(PwWebView.this, lprocessFlow);
                }
                super.onProgressChanged(webView, lprocessFlow);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onHideCustomView();
                }
            }
        });

        //需要针对回调set一个自定义的class，其中有各种回调，如onPageFinished
        vWebView.setWebViewClient(new WebViewClient() {
            //加载完成后回调
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page-finished event is logged even when no client is set.
                super.onPageFinished(view, url);
                AppLog.info("[PwWebView]onPageFinished() url = [" + url + "]");
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onPageFinished(PwWebView.this, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Logging is wrapped so that an exception while formatting the request or error
                // details cannot stop the default handling or the forwarding to the client.
                try {
                    AppLog.error("[PwWebView]onReceivedError() request=[" + request.getMethod() + "," + request.getUrl() + "]," + "error = [" + error.getErrorCode() + ":" + error.getDescription() + "]", error);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.logError("[PwWebView]onReceivedError() log err. e=" + e, error);
                }
                super.onReceivedError(view, request, error);
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onReceivedError(PwWebView.this, request, error);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    AppLog.error("[PwWebView]onReceivedSslError() error = [" + error.getUrl() + "," + error.getPrimaryError() + "]", error);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.logError("[PwWebView]onReceivedSslError() log err. e=" + e, error);
                }
                // The client is only informed here; proceed or cancel on the handler is decided
                // below from the bundled certificate check.
                if (mPwWebViewClient != null) {
                    mPwWebViewClient.onReceivedSslError(PwWebView.this, handler, error);
                }
                // Proceeds only when the server's certificate is accepted by a trust manager built
                // from the server.cert asset; any other outcome cancels the load.
                if (matchesServerCertificate(error)) {
                    resolveSslErr(handler, view.getUrl());
                } else {
                    handler.cancel();
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                // This runs on a WebView worker thread, so the URL checks are posted to this
                // view's UI thread, where view.getUrl may be called; the request itself is never
                // intercepted, because super returns null and the WebView then loads it normally.
                if (view != null && request != null) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            String webUrl = view.getUrl();
                            String webOriginalUrl = view.getOriginalUrl();
                            String requestUrl = request.getUrl().toString();
                            // An empty page URL is logged as a warning together with the original
                            // URL, which helps trace requests fired before a page has committed.
                            if (TextUtils.isEmpty(webUrl)) {
                                AppLog.warn("[PwWebView]shouldInterceptRequest() webUrl=[" + webUrl + "], webOriginalUrl=[" + webOriginalUrl + "], requestUrl=[" + requestUrl + "].");
                            } else {
                                AppLog.info("[PwWebView]shouldInterceptRequest() webUrl=[" + webUrl + "],requestUrl=[" + requestUrl + "].");
                            }
                            // Requests whose URL contains this fixed payment gateway prefix
                            // trigger a check; when AppUtils.isAliPayInstalled reports false, an
                            // ACTION_VIEW intent opens the fixed download page in whatever app
                            // handles it.
                            if (request.getUrl().toString().contains("https://openapi.alipay.com/gateway.do?alipay_sdk=alipay-sdk-PHP-4.11.14.ALL&app_id=")) {
                                AppLog.debug("[PwWebView]shouldInterceptRequest enter install alipay.");
                                if (!AppUtils.isAliPayInstalled(mContext)) {
                                    AppLog.debug("[PwWebView]shouldInterceptRequest: uri  " + "https://mobile.alipay.com/index.htm");
                                    Intent aliIntent = new Intent();
                                    aliIntent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("https://mobile.alipay.com/index.htm");
                                    aliIntent.setData(content_url);
                                    mContext.startActivity(aliIntent);
                                }
                            }
                        }
                    };
                    post(runnable);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mPwWebViewClient != null) {
                    return mPwWebViewClient.shouldOverrideUrlLoading(PwWebView.this, url);
                }
                return false;
            }
        });

    }

    /**
     * Expects a JSON string such as {"method":"m","params":{...}}; the method name and params
     * object are pulled out with JsonUtil and handed to the client, whose returned string goes
     * back to the script. Empty input, no client or an empty method name each yield null.
     */
    @JavascriptInterface
    public String jsBridgeWithResult(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        if (mPwWebViewClient != null) {
            JSONObject json = JsonUtil.parseJsonObject(jsonStr);
            String javascriptMethod = JsonUtil.getString(json, "method");
            if (TextUtils.isEmpty(javascriptMethod)) {
                AppLog.info("[PwWebView]jsBridgeWithResult() jsonStr = [" + jsonStr + "] method = [" + javascriptMethod + "] is empty.");
                return null;
            }
            AppLog.info("[PwWebView]jsBridgeWithResult() jsonStr = [" + jsonStr + "] method = [" + javascriptMethod + "]");
            JSONObject params = JsonUtil.getJsonObject(json, "params");
            String result = mPwWebViewClient.onJsBridgeWithResult(javascriptMethod, params);
            AppLog.debug("[PwWebView]jsBridgeWithResult() jsonStr = [" + jsonStr + "] return = [" + result + "].");
            return result;
        }
        return null;
    }

    /**
     * Same parsing as jsBridgeWithResult, but the client's handler returns nothing and the script
     * receives undefined.
     */
    @JavascriptInterface
    public void jsBridgeNoResult(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        if (mPwWebViewClient != null) {
            JSONObject json = JsonUtil.parseJsonObject(jsonStr);
            String javascriptMethod = JsonUtil.getString(json, "method");
            if (TextUtils.isEmpty(javascriptMethod)) {
                AppLog.info("[PwWebView]jsBridgeNoResult() jsonStr = [" + jsonStr + "] method = [" + javascriptMethod + "] is empty.");
                return;
            }
            AppLog.info("[PwWebView]jsBridgeNoResult() jsonStr = [" + jsonStr + "] method = [" + javascriptMethod + "]");
            JSONObject params = JsonUtil.getJsonObject(json, "params");
            mPwWebViewClient.onJsBridgeNoResult(javascriptMethod, params);
        }
    }

    /**
     * Always answers with a JSON object string. For input {"method":"scan"} and a client returning
     * true, the result is {"method":"scan","support":true}; with no client it is
     * {"method":"scan","support":false}, and unparsable input gives method "" and support false.
     */
    @JavascriptInterface
    public String jsBridgeMethodSupport(String jsonStr) {
        String methodVal = parseJsMethod(jsonStr);
        boolean method = false;
        if ((!TextUtils.isEmpty(methodVal)) && (mPwWebViewClient != null)) {
            method = mPwWebViewClient.isSupportJsBridgeMethod(methodVal);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("method", methodVal == null ? "" : methodVal);
        jsonObject.addProperty("support", method);

        String ret = jsonObject.toString();
        AppLog.info("[PwWebView]jsBridgeMethodSupport() jsonStr=[" + jsonStr + "] return=[" + ret + "]");
        return ret;
    }

    /**
     * Works without a client; the result is a JSON object whose single appVersion property holds
     * the value from AppUtils.getVersionName.
     */
    @JavascriptInterface
    public String getAppInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appVersion", AppUtils.getVersionName(mContext));
        String ret = jsonObject.toString();
        AppLog.info("[PwWebView]getAppInfo() return=[" + ret + "].");
        return ret;
    }

    /**
     * Reuses the generic result path with this fixed method name and null params, so the client
     * handles it inside onJsBridgeWithResult.
     */
    @JavascriptInterface
    public String getDeviceListForAbilityMall() {
        String ret = null;
        if (mPwWebViewClient != null) {
            AppLog.info("[PwWebView]getDeviceListForAbilityMall() called");
            ret = mPwWebViewClient.onJsBridgeWithResult("getDeviceListForAbilityMall", null);
        }
        return ret;
    }

    /**
     * Wraps the id as {"abilityId":id} and sends it through the generic no-result path; an empty
     * id is logged and dropped, and a JSONException from building the params is logged instead of
     * forwarded.
     */
    @JavascriptInterface
    public void openTrialPage(String abilityId) {
        if (TextUtils.isEmpty(abilityId)) {
            AppLog.info("[PwWebView]openTrialPage() abilityId = [" + abilityId + "] is empty.");
            return;
        }

        if (mPwWebViewClient != null) {
            AppLog.info("[PwWebView]openTrialPage() abilityId = [" + abilityId + "].");
            JSONObject params = new JSONObject();
            try {
                params.put("abilityId", abilityId);
                mPwWebViewClient.onJsBridgeNoResult("openTrialPage", params);
            } catch (JSONException e) {
                AppLog.error("[PwWebView]openTrialPage() put abilityId = [" + abilityId + "] fail.", e);
            }
        }
    }

    /**
     * Static helper for clients: returns null only when JsonUtil produces no object, and "" when
     * the object lacks a method key, because optString defaults to the empty string.
     */
    public static String parseJsMethod(String jsonStr) {
        JSONObject json = JsonUtil.parseJsonObject(jsonStr);
        if (json == null) {
            return null;
        }
        return json.optString("method");
    }

    /**
     * Converts a params object to type T by turning it back into a string and parsing that with
     * Gson; null input or a Gson failure (logged) yields null. The return is an unchecked cast, so
     * a T that differs from type fails only where the caller uses the result.
     */
    public static <T> T parseJsParams(JSONObject paramsJson, Type type) {
        if (paramsJson == null) {
            return null;
        }

        T params = null;
        try {
            Gson gson = new Gson();
            params = gson.fromJson(paramsJson.toString(), type);
        } catch (Exception e) {
            AppLog.warn("[PwWebView]parseJsCall() paramsJson = [" + paramsJson + "], type = [" + type + "] fail.", e);
        }
        return params;
    }

    /**
     * Both steps for a raw bridge string: {"method":"m","params":{"id":1}} with a type holding an
     * id field yields that object, while a missing or non-object params gives null through
     * optJSONObject.
     */
    public static <T> T parseJsCallGetParams(String jsonStr, Type type) {
        JSONObject json = JsonUtil.parseJsonObject(jsonStr);
        if (json == null) {
            return null;
        }

        return parseJsParams(json.optJSONObject("params"), type);
    }

    /**
     * Both jump methods pass the script's booleans straight to deprecated client methods and do
     * nothing without a client.
     */
    @JavascriptInterface
    public void jumpWorkOrder(boolean isCN, boolean isBrandApp) {
        if (mPwWebViewClient != null) {
            mPwWebViewClient.jumpWorkOrder(isCN, isBrandApp);
            AppLog.info("jumpWorkOrder enter");
        }
    }

    @JavascriptInterface
    public void jumpAppHelpPage(String helpPageUrl, boolean isCN, boolean isBrandApp) {
        if (mPwWebViewClient != null) {
            mPwWebViewClient.jumpAppHelpPage(helpPageUrl, isCN, isBrandApp);
        }
    }

    /**
     * Expects a JSON string with a non-empty code property; the whole parsed object, not only
     * code, is forwarded as params under the method name setTitleBarVisible. Input that does not
     * parse, or lacks code, is logged and ignored.
     */
    @JavascriptInterface
    public void setTitleBarVisible(String value) {
        if (mPwWebViewClient != null) {
            JSONObject json = JsonUtil.parseJsonObject(value);
            if (json == null) {
                AppLog.info("[PwWebView]setTitleBarVisible() value = [" + value + "] json is null.");
                return;
            }

            if (TextUtils.isEmpty(json.optString("code"))) {
                AppLog.info("[PwWebView]setTitleBarVisible() value = [" + value + "] code is empty.");
                return;
            }

            mPwWebViewClient.onJsBridgeNoResult("setTitleBarVisible", json);
        }
    }

    /**
     * Runs a script string in the page, for example "window.refresh()", and hands the JSON-encoded
     * result to the optional callback after logging it, so every evaluation is logged even when
     * the caller passes null. An empty script returns without ever calling back. The platform
     * requires evaluateJavascript to be called on the UI thread.
     */
    public void evaluateJsMethod(@NonNull final String jsMethod, @Nullable ValueCallback<String> valueCallback) {
        if (vWebView == null) {
            return;
        }

        if (TextUtils.isEmpty(jsMethod)) {
            return;
        }

        vWebView.evaluateJavascript(jsMethod, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                AppLog.info("PwWebView evaluateJsMethod - javascriptMethod: " + jsMethod + ", evaluateJavascript onReceiveValue: " + s);

                if (valueCallback != null) {
                    valueCallback.onReceiveValue(s);
                }
            }
        });
    }

    public void loadUrl(String url) {
        vWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        vWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void postUrl(String url, byte[] postData) {
        vWebView.postUrl(url, postData);
    }

    /**
     * LOAD_NO_CACHE stays set on this view afterwards, so later loads also skip the cache; history
     * and the cache, including disk files, are cleared before the current page reloads.
     */
    public void reloadUrl() {
        vWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        vWebView.clearHistory();
        vWebView.clearCache(true);
        vWebView.reload();
    }

    /**
     * Can be set or replaced at any time; each forwarding site reads the field when an event
     * arrives, so events after a replacement go to the new client.
     */
    public void setPwWebViewClient(PwWebViewClient webViewClient) {
        this.mPwWebViewClient = webViewClient;
    }

    /**
     * Tries to build an OkHttp builder trusting the server.cert asset and proceeds with the SSL
     * error when a builder comes back. setCertificates returns its input builder on both its
     * success and its exception path, so here the outcome turns on whether the asset opens; on
     * IOException only a warning is logged. The builder itself is not kept.
     */
    private void resolveSslErr(SslErrorHandler handler, String url) {
        OkHttpClient.Builder okHttpBuilder = null;
        try {
            okHttpBuilder = setCertificates(new OkHttpClient.Builder(), this.getContext().getAssets().open("server.cert"));
        } catch (IOException e) {
        }
        if (okHttpBuilder != null) {
            handler.proceed();
        } else {
            Logger.warn("resolveSslErr(" + url + ") fail.");
        }
    }

    /**
     * Loads every certificate in the server.cert asset into an empty default-type KeyStore under
     * aliases "0", "1" and so on, builds trust managers from it, and asks the first
     * X509TrustManager to check a one-element chain holding only the server's leaf certificate,
     * with its key algorithm (for example "RSA") as authType. A thrown check, such as no trust
     * path or a bad asset, is logged and gives false, as does having no X509 trust manager.
     */
    private boolean matchesServerCertificate(SslError error) {
        X509Certificate certificate = error == null ? null : toX509Certificate(error.getCertificate());
        if (certificate == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = this.getContext().getAssets().open("server.cert");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty store; setCertificateEntry fails on a store that
            // was never loaded.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate cert : certificateFactory.generateCertificates(in)) {
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(new X509Certificate[]{certificate}, certificate.getPublicKey().getAlgorithm());
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.warn("matchesServerCertificate() fail. e=" + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * From API 29 the platform returns the X509 form directly; earlier versions rebuild it from
     * the encoded bytes that SslCertificate.saveState stores under the x509-certificate key.
     * Missing bytes or a parse failure yield null, which makes the caller cancel the load.
     */
    private static X509Certificate toX509Certificate(SslCertificate sslCertificate) {
        if (sslCertificate == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return sslCertificate.getX509Certificate();
        }
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        byte[] bytes = bundle == null ? null : bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return null;
        }
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
        } catch (CertificateException | ClassCastException e) {
            return null;
        }
    }

    /**
     * Builds a PKCS12 KeyStore from the BouncyCastle provider ("BC"), adds one entry per stream
     * and closes each after reading, then installs a TLS socket factory on the builder using the
     * single X509 trust manager. The builder comes back on both success and failure, so the result
     * alone does not show whether trust was applied.
     */
    private OkHttpClient.Builder setCertificates(OkHttpClient.Builder okHttpBuilder, InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null);
            int index = 0;

            for (InputStream certificate : certificates) {
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Any other set of trust managers throws, and the outer catch then returns the builder
            // unchanged.
            if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                okHttpBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
                return okHttpBuilder;
            } else {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return okHttpBuilder;
        }
    }

    /**
     * Detaches the inner view from this frame, then stops it, disables script, clears history and
     * child views and destroys it; this must be the last call on the wrapper, as vWebView still
     * refers to the destroyed WebView.
     */
    public void destroy() {
        Logger.debug("[PwWebView]destroy() called");
        this.removeView(vWebView);
        vWebView.stopLoading();
        vWebView.getSettings().setJavaScriptEnabled(false);
        vWebView.clearHistory();
        vWebView.removeAllViews();
        vWebView.destroy();
    }

    /**
     * Works without a client; returns a JSON array with one fixed string per installed payment
     * app, in a fixed order, for example ["zhifubao","weixin"] when both are installed and [] when
     * neither is.
     */
    @JavascriptInterface
    public String querySupportedPayChannels() {
        boolean isInstalledAliPay = AppUtils.isAliPayInstalled(mContext);
        boolean isInstalledWx = AppUtils.isWeChatInstalled(mContext);
        AppLog.info("[PwWebView]querySupportedPayChannels - isInstalledAliPay: " + isInstalledAliPay
            + " isInstalledWx: " + isInstalledWx);

        JSONArray jsonArray = new JSONArray();
        if (isInstalledAliPay) {
            jsonArray.put("zhifubao");
        }
        if (isInstalledWx) {
            jsonArray.put("weixin");
        }

        String ret = jsonArray.toString();
        AppLog.info("[PwWebView]querySupportedPayChannels return [" + ret + "].");
        return ret;
    }
}
