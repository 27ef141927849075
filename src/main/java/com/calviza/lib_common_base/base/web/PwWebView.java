/*
 * Wraps a single WebView in a FrameLayout, exposes this object to page scripts as PwAndroid, and
 * forwards page, chrome and bridge events to one optional PwWebViewClient. currentUrl is updated
 * by every load call and by page start and finish, and each @JavascriptInterface method checks
 * that URL's host against trustedDomains before doing anything. Bridge calls arrive as a JSON
 * string with a method name and params, which are parsed and handed to the client. SSL errors are
 * let through only when the server certificate verifies against the bundled server.cert asset, and
 * a locked map lets callers stash values on the view.
 */
package com.calviza.lib_common_base.base.web;

import app.log2.Logger3;

import app.device.AppUtils;

import app.convert.JsonUtil;

import app.log.LogUtil;

import app.fragment.SystemBarUtil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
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
import com.calviza.lib_common_base.base.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web 视图容器，在 WebView 外套一层统一的逻辑，并对 JS 桥接调用做信任域名检查。
 */
public final class PwWebView extends FrameLayout {


    /**
     * Read by the bridge methods and the posted Alipay check; it is the object passed to the
     * constructor.
     */
    public final Context context;
    /**
     * Created once in initView during construction and added as the only child; most methods use
     * it without a null check.
     */
    public WebView webView;
    /**
     * Optional receiver of page and bridge events, null until setPwWebViewClient; every use is
     * preceded by a null check.
     */
    public PwWebViewClient client;
    /**
     * Free-form key/value store for callers; reads and writes lock on the map itself, and null
     * values are accepted.
     */
    public final HashMap<String, Object> dataValues;
    /**
     * Source of the host for isTrustedOrigin; volatile because bridge methods run on the WebView's
     * JavaScript thread while loads and page callbacks set it on the UI thread.
     */
    public volatile String currentUrl;

    public PwWebView(@NonNull Context context) {
        this(context, null);
    }

    public PwWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置背景色。颜色为透明时同时清除 WebView 的背景，并使用软件绘制层以实现真正的透明。
     *
     * @param color the background color to set.
     */
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so only the inner WebView is recoloured and the FrameLayout keeps
        // its own background.
        webView.setBackgroundColor(color);
        if (color == Color.TRANSPARENT) {
            webView.setBackgroundResource(android.R.color.transparent);
            Drawable background = webView.getBackground();
            if (background != null) {
                background.setAlpha(0);
            }
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface", "AddJavascriptInterface"})
    public void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // bottomInsetEnabled defaults to true when the attribute is absent; the TypedArray is
        // recycled right after this single read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PwWebView);
        bottomInsetEnabled = ta.getBoolean(R.styleable.PwWebView_bottomInsetEnabled, true);
        ta.recycle();

        webView = new WebView(context);
        // The WebView fills the container, so padding applied to the container below shrinks the
        // web content area.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (bottomInsetEnabled) {
            SystemBarUtil.applyBottomInsetPadding(this);
        }

        // Must follow creation of webView, since setupWebView configures that instance.
        setupWebView();
    }

    /**
     * Read only in initView, so changing it after construction has no effect on the inset.
     */
    public boolean bottomInsetEnabled;

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface", "AddJavascriptInterface"})
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 若页面要使用 windows.open() 语法则需要支持此功能

        // 每个桥接方法都先经过 isTrustedOrigin() 检查，非信任域名的页面无法调用。
        webView.addJavascriptInterface(this, "PwAndroid");
        // HTTPS pages may not load any HTTP subresource.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Each chrome event is forwarded to the client when one is set; without a client the
        // defaults apply.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (null != client) {
                    return client.onShowFileChooser(PwWebView.this, filePathCallback, fileChooserParams);
                }
                // Returning false tells WebView no chooser was shown, so filePathCallback is not
                // used.
                return false;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (null != client) {
                    client.onHideCustomView();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The client hears progress before the default handling, unlike the custom-view
                // callbacks, which run after super.
                if (null != client) {
                    client.onProgressChanged(PwWebView.this, newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (null != client) {
                    client.onShowCustomView(view, callback);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated here as well as in loadUrl so navigations the page starts itself, such
                // as links and redirects, move the trust check to the new host.
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Set again at finish so currentUrl holds the URL WebView reports for the
                // completed page.
                currentUrl = url;
                Logger3.debug("[PwWebView]onPageFinished() url = [" + url + "]");
                if (null != client) {
                    client.onPageFinished(PwWebView.this, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (null != client) {
                    return client.shouldOverrideUrlLoading(PwWebView.this, s);
                }
                return false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Logging is guarded so a failure while building the message still lets super and
                // the client run.
                try {
                    Logger3.error("[PwWebView]onReceivedError() request=[" + request.getMethod() + "," +
                            request.getUrl() + "],error = [" + error.getErrorCode() + ":" + error.getDescription() + "]");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.logError("[PwWebView]onReceivedError() log err. e=" + e, error);
                }
                super.onReceivedError(view, request, error);
                if (null != client) {
                    client.onReceivedError(PwWebView.this, request, error);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    Logger3.warnWithTrace("[PwWebView]onReceivedSslError() error = [" + error.getUrl() + "," +
                            error.getPrimaryError() + "]", error);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.logError("[PwWebView]onReceivedSslError() log err. e=" + e, error);
                }
                // The client is told first, but the proceed or cancel step below runs here
                // whatever the client did.
                if (null != client) {
                    client.onReceivedSslError(PwWebView.this, handler, error);
                }
                // A certificate that does not verify against the bundled asset cancels the load,
                // and the return keeps resolveSslError from running.
                if (!isIssuedByBundledCertificate(error)) {
                    LogUtil.error("[PwWebView]onReceivedSslError() certificate not accepted, url=" + view.getUrl());
                    handler.cancel();
                    return;
                }
                // Reached only after the bundled certificate accepted the server certificate.
                resolveSslError(handler, view.getUrl());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // shouldInterceptRequest runs on a WebView worker thread while WebView getters
                // must run on the UI thread, so the checks are posted with View.post.
                if (view != null && request != null) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            String webUrl = view.getUrl();
                            String webOriginalUrl = view.getOriginalUrl();
                            String requestUrl = request.getUrl().toString();
                            if (TextUtils.isEmpty(webUrl)) {
                                Logger3.warn("[PwWebView]shouldInterceptRequest() webUrl=[" + webUrl + "], " +
                                        "webOriginalUrl=[" + webOriginalUrl + "], requestUrl=[" + requestUrl + "].");
                            } else {
                                Logger3.debug("[PwWebView]shouldInterceptRequest() webUrl=[" + webUrl + "]," +
                                        "requestUrl=[" + requestUrl + "].");
                            }
                            // Only requests whose URL contains this fixed Alipay gateway prefix go
                            // further; all others are just logged.
                            if (requestUrl.contains("https://openapi.alipay.com/gateway.do?alipay_sdk=alipay-sdk-PHP-4.11.14.ALL&app_id=")) {
                                Logger3.info("[PwWebView]shouldInterceptRequest enter install alipay.");
                                // When the Alipay app is missing, its mobile site is opened with
                                // an ACTION_VIEW intent from the stored context.
                                if (!AppUtils.isAliPayInstalled(context)) {
                                    String uri = "https://mobile.alipay.com/index.htm";
                                    Logger3.info("[PwWebView]shouldInterceptRequest: uri  " + uri);
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(uri));
                                    context.startActivity(intent);
                                }
                            }
                        }
                    };
                    post(runnable);
                }

                // The posted work is a side effect only; the request is always left to the default
                // handling, which loads it normally.
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    public PwWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // super must run first; context and dataValues are assigned before initView builds and
        // configures the WebView.
        super(context, attrs, defStyleAttr);
        this.context = context;
        dataValues = new HashMap<>();
        initView(context, attrs, defStyleAttr);
    }

    public void setPwWebViewClient(PwWebViewClient client) {
        this.client = client;
    }

    public void loadUrl(String url) {
        // Set before loading so the trust check already uses the requested host while the page
        // loads.
        currentUrl = url;
        webView.loadUrl(url);
    }


    /**
     * Loads the given URL with the specified additional HTTP headers.
     *
     * @param url                   the URL of the resource to load
     * @param additionalHttpHeaders the additional headers to be used in the HTTP request for
     *                              this URL, specified as a map from name to value.
     */
    public void loadUrlWithHeaders(String url, Map<String, String> additionalHttpHeaders) {
        // Same currentUrl rule as loadUrl; the headers go only with this request.
        currentUrl = url;
        webView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Loads the given URL with postData using the POST method.
     */
    public void postUrl(String url, byte[] postData) {
        // Same currentUrl rule as loadUrl, with postData sent as the POST body.
        currentUrl = url;
        webView.postUrl(url, postData);
    }

    public void destroyWebView() {
        LogUtil.info("[PwWebView]destroy() called");
        // The WebView is detached from this container before being torn down, and destroy() comes
        // last because the instance cannot be used after it.
        removeView(webView);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 重新加载 WebView 数据，不使用缓存。
     */
    public void reloadWithoutCache() {
        // The cache mode is not restored afterwards, so every later load in this WebView also
        // bypasses the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearHistory();
        webView.clearCache(true);
        webView.reload();
    }

    public Object getDataValue(String key) {
        // Null or empty keys get null, the same result as a missing key or a stored null value.
        if (TextUtils.isEmpty(key)) {
            Logger3.error("[PwWebView]getDataValue() key is empty.");
            return null;
        }
        synchronized (dataValues) {
            return dataValues.get(key);
        }
    }

    public void saveDataValue(String key, Object value) {
        // An empty key is logged and ignored; an existing key is overwritten.
        if (TextUtils.isEmpty(key)) {
            Logger3.error("[PwWebView]saveDataValue() key is empty.");
            return;
        }
        synchronized (dataValues) {
            dataValues.put(key, value);
        }
    }

    /**
     * 检查 WebView 当前加载的页面是否为信任域名。
     * 在所有 @JavascriptInterface 方法中调用，防止恶意页面调用 Bridge API。
     */
    public final boolean isTrustedOrigin() {
        // Read once into a local so the whole check uses one value even if the UI thread changes
        // currentUrl meanwhile.
        String url = currentUrl;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // URIs without a host, such as about:blank or data: URLs, are never trusted.
            if (host == null) {
                return false;
            }
            // Example: host pay.vendor-a.example matches through the dot suffix, while
            // evilvendor-a.example fails both tests because the suffix check adds the leading dot.
            for (String trustedDomain : trustedDomains) {
                if (host.equals(trustedDomain) || host.endsWith("." + trustedDomain)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger3.error("[PwWebView]isTrustedOrigin() parse url fail: " + url);
        }
        Logger3.error("[PwWebView]isTrustedOrigin() blocked untrusted origin: " + url);
        return false;
    }

    @JavascriptInterface
    public String getAppInfo() {
        // Untrusted pages get an empty JSON object; otherwise the result is {"appVersion":
        // versionName}.
        if (!isTrustedOrigin()) {
            return "{}";
        }
        String versionName = AppUtils.getVersionName(context);
        JsonObject object = new JsonObject();
        object.addProperty("appVersion", versionName);
        String toString = object.toString();
        Logger3.debug("[PwWebView]getAppInfo() return=[" + toString + "].");
        return toString;
    }

    @JavascriptInterface
    public String getDeviceListForAbilityMall() {
        if (!isTrustedOrigin()) {
            // Null both for untrusted pages and when no client is set; the client gets this method
            // name with null params.
            return null;
        }
        if (client != null) {
            Logger3.debug("[PwWebView]getDeviceListForAbilityMall() called");
            return client.onJsBridgeWithResult("getDeviceListForAbilityMall", null);
        } else {
            return null;
        }
    }

    /**
     * 检查当前 Web 页面对应的 js 方法是否被 App 原生支持。
     *
     * @param method 含 method 字段的 JSON 字符串。
     * @return 含 method 和 support 字段的 JSON 字符串，各种异常情况下 support 均为 false。
     */
    @JavascriptInterface
    public String jsBridgeMethodSupport(String method) {
        if (!isTrustedOrigin()) {
            return "{}";
        }
        // Example: {"method":"openTrialPage"} yields openTrialPage; a missing method field yields
        // an empty string, which counts as unsupported.
        String methodName = extractMethodName(method);
        PwWebViewClient webViewClient;
        boolean methodSupport;
        // The client is read once into a local so it cannot change between the check and the call.
        if (!TextUtils.isEmpty(methodName) && null != (webViewClient = client)) {
            methodSupport = webViewClient.isSupportJsBridgeMethod(methodName);
        } else {
            methodSupport = false;
        }
        JsonObject object = new JsonObject();
        // A null name, from input JsonUtil could not parse, is sent back as an empty string with
        // support false.
        object.addProperty("method", null == methodName ? "" : methodName);
        object.addProperty("support", methodSupport);
        String resultJson = object.toString();
        Logger3.debug("[PwWebView]jsBridgeMethodSupport() jsonStr=[" + method + "] " +
                "return=[" + resultJson + "]");
        return resultJson;
    }

    /***
     * 取出 Web 页面传入的 json 中的 method 字段。
     */
    public static String extractMethodName(String methodJson) {
        // Returns null when JsonUtil yields no object, otherwise the method field, which optString
        // gives as an empty string when absent.
        JSONObject json = JsonUtil.parseJsonObject(methodJson);
        if (null == json) {
            return null;
        }
        return json.optString("method");
    }

    /**
     * <pre>
     *     jsonStr = {"method":"xxx","params":{
     *         "key1":"value1",
     *         "key2":"value2",
     *         ...
     *     }}
     * </pre>
     */
    @JavascriptInterface
    public void jsBridgeNoResult(String jsonStr) {
        if (!isTrustedOrigin()) {
            return;
        }
        // Empty input or a missing client is ignored before any parsing.
        if (TextUtils.isEmpty(jsonStr) || null == client) {
            return;
        }
        JSONObject json = JsonUtil.parseJsonObject(jsonStr);
        String method = JsonUtil.getString(json, "method");
        // Input without a method name is dropped after a debug log.
        if (TextUtils.isEmpty(method)) {
            Logger3.debug("[PwWebView]jsBridgeNoResult() jsonStr = ["
                    + jsonStr + "] method = [" + method + "] is empty.");
            return;
        }
        Logger3.debug("[PwWebView]jsBridgeNoResult() jsonStr = ["
                + jsonStr + "] method = [" + method + "]");
        // params is taken from the params field as read and handed to the client with the parsed
        // method name.
        JSONObject params = JsonUtil.getJsonObject(json, "params");
        client.onJsBridgeNoResult(method, params);
    }

    /**
     * 和 {@link #jsBridgeNoResult} 一样处理参数，并返回客户端的处理结果。
     */
    @JavascriptInterface
    public String jsBridgeWithResult(String jsonStr) {
        // Every failure path returns null, so the page cannot tell an untrusted origin from bad
        // input or a missing client.
        if (!isTrustedOrigin()) {
            return null;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        if (null == client) {
            return null;
        }
        JSONObject json = JsonUtil.parseJsonObject(jsonStr);
        String method = JsonUtil.getString(json, "method");
        if (TextUtils.isEmpty(method)) {
            Logger3.debug("[PwWebView]jsBridgeWithResult() jsonStr = ["
                    + jsonStr + "] method = [" + method + "] is empty.");
            return null;
        }
        Logger3.debug("[PwWebView]jsBridgeWithResult() jsonStr = ["
                + jsonStr + "] method = [" + method + "]");
        JSONObject params = JsonUtil.getJsonObject(json, "params");
        // The client's string goes back to the page unchanged and is logged at info level.
        String resultJson = client.onJsBridgeWithResult(method, params);
        Logger3.info("" + "[PwWebView]jsBridgeWithResult() jsonStr = [" + jsonStr + "] return = [" 
                + resultJson + "].");
        return resultJson;
    }

    @JavascriptInterface
    public void jumpWorkOrder(boolean isNeedRegionInquiry, boolean isNeedAgreeLock) {
        if (!isTrustedOrigin()) {
            return;
        }
        // Local copy of client, as in the other jump and title-bar methods, so a concurrent
        // setPwWebViewClient cannot change it between check and call.
        PwWebViewClient webViewClient = client;
        if (webViewClient != null) {
            webViewClient.jumpWorkOrder(isNeedRegionInquiry, isNeedAgreeLock);
            Logger3.debug("jumpWorkOrder enter");
        }
    }

    @JavascriptInterface
    public void jumpAppHelpPage(String sn, boolean isNeedRegionInquiry, boolean isNeedAgreeLock) {
        if (!isTrustedOrigin()) {
            return;
        }
        PwWebViewClient webViewClient = client;
        if (webViewClient != null) {
            webViewClient.jumpAppHelpPage(sn, isNeedRegionInquiry, isNeedAgreeLock);
        }
    }

    /**
     * 设置标题栏是否可见，由 Web 页面主动调用。
     *
     * @param value JSON 字符串，code 字段不能为空。
     */
    @JavascriptInterface
    public void setTitleBarVisible(String value) {
        if (!isTrustedOrigin()) {
            return;
        }
        PwWebViewClient webViewClient = client;
        if (null == webViewClient) {
            return;
        }
        JSONObject json = JsonUtil.parseJsonObject(value);
        // Unparseable input is dropped, and so is a present but empty code field.
        if (null == json) {
            Logger3.debug("[PwWebView]setTitleBarVisible() value = [" + value + "] json is null.");
            return;
        }
        String code = json.optString("code");
        if (TextUtils.isEmpty(code)) {
            Logger3.debug("[PwWebView]setTitleBarVisible() value = ["
                    + value + "] code is empty.");
            return;
        }
        LogUtil.info("[PwWebView]setTitleBarVisible() called, value=[" + value + "].");
        // The whole parsed object, not just code, is passed to the client as params.
        webViewClient.onJsBridgeNoResult("setTitleBarVisible", json);
    }

    @JavascriptInterface
    public void openTrialPage(String abilityId) {
        if (!isTrustedOrigin()) {
            return;
        }
        if (TextUtils.isEmpty(abilityId)) {
            Logger3.debug("[PwWebView]openTrialPage() abilityId = [" + abilityId + "] is empty.");
            return;
        }
        if (null == client) {
            return;
        }
        Logger3.debug("[PwWebView]openTrialPage() abilityId = [" + abilityId + "].");
        // Wraps the id as {"abilityId": id} and sends it through the generic no-result channel
        // under the name openTrialPage.
        JSONObject json = new JSONObject();
        try {
            json.put("abilityId", abilityId);
            client.onJsBridgeNoResult("openTrialPage", json);
        } catch (JSONException e) {
            Logger3.logException("[PwWebView]openTrialPage() put abilityId = ["
                    + abilityId + "] fail.", e);
        }
    }

    /**
     * H5 查询当前主机支持的支付方式。
     */
    @JavascriptInterface
    public String querySupportedPayChannels() {
        if (!isTrustedOrigin()) {
            // Untrusted pages get an empty array, the same answer as when neither payment app is
            // installed.
            return "[]";
        }
        boolean isInstalledAliPay = AppUtils.isAliPayInstalled(context);
        boolean isInstalledWx = AppUtils.isWeChatInstalled(context);
        Logger3.debug("[PwWebView]querySupportedPayChannels - isInstalledAliPay: " + isInstalledAliPay + " isInstalledWx: " + isInstalledWx);
        JSONArray array = new JSONArray();
        if (isInstalledAliPay) {
            // Example: with both apps installed the page receives ["zhifubao","weixin"], Alipay
            // always first.
            array.put("zhifubao");
        }
        if (isInstalledWx) {
            array.put("weixin");
        }
        String toString = array.toString();
        Logger3.debug("[PwWebView]querySupportedPayChannels return [" + toString + "].");
        return toString;
    }

    /**
     * 执行 JS 方法。
     *
     * @param javascriptMethod 要执行的 JS 代码。
     * @param valueCallback    回调，可选。参数为执行的结果。
     */
    public void evaluateJsMethod(@NonNull final String javascriptMethod,
                                 @Nullable final ValueCallback<String> valueCallback) {
        // Nothing runs for an empty script.
        if (null == webView || TextUtils.isEmpty(javascriptMethod)) {
            return;
        }

        // evaluateJavascript must be called on the UI thread; its result is logged and then handed
        // to the optional callback.
        webView.evaluateJavascript(javascriptMethod, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //取返回结果
                Logger3.debug("PwWebView evaluateJsMethod - javascriptMethod: " + javascriptMethod
                        + ", evaluateJavascript onReceiveValue: " + value);
                if (null != valueCallback) {
                    valueCallback.onReceiveValue(value);
                }
            }
        });
    }

    /**
     * 将 JS 传入的参数 json 解析为指定类型，失败时返回 null。
     */
    public static <T> T parseJsParams(JSONObject paramsJson, Type type) {
        // A null object gives null without touching Gson.
        if (null == paramsJson) {
            return null;
        }
        try {
            // Round-trips through the object's string form so Gson can bind it; example:
            // {"sn":"A1"} with a type whose field is sn yields an instance with sn set to A1. A
            // new Gson is built on each call.
            Gson gson = new Gson();
            return gson.fromJson(paramsJson.toString(), type);
        } catch (Exception e) {
            Logger3.errorWithTrace("[PwWebView]parseJsCall() paramsJson = [" +
                    paramsJson + "], type = [" + type + "] fail.", e);
            return null;
        }
    }

    /**
     * 允许调用 JS 桥接方法的信任域名。
     */
    public static final Set<String> trustedDomains = new HashSet<>(Arrays.asList(
            "vendor-a.example",
            "vendor-b.example",
            "vendor-c.example",
            "vendor-d.example"
    ));

    /**
     * Called only from onReceivedSslError, after the bundled certificate check has passed.
     */
    public final void resolveSslError(SslErrorHandler handler, String url) {
        // 忽略 SSL 证书。
        OkHttpClient.Builder builder = null;
        try {
            AssetManager assetManager = getContext().getAssets();
            // The asset stream is closed inside applyCertificates once its certificate is read.
            InputStream certStream = assetManager.open("server.cert");
            builder = applyCertificates(new OkHttpClient.Builder(), certStream);
        } catch (IOException e) {
        }
        // builder stays null only when opening the asset throws IOException; then the error is
        // logged and the handler gets neither proceed nor cancel.
        if (null == builder) {
            LogUtil.error("[PwWebView]resolveSslErr(" + url + ") fail.");
            return;
        }
        // Lets the load that hit the SSL error continue.
        handler.proceed();
    }

    /**
     * 检查出错页面的服务器证书是否能由 assets 中的 server.cert 验证通过。
     */
    private boolean isIssuedByBundledCertificate(SslError error) {
        // Any exception, including a failed trust check, ends in false, and the caller then
        // cancels.
        try {
            SslCertificate sslCertificate = error.getCertificate();
            if (null == sslCertificate) {
                return false;
            }
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate serverCertificate;
            // From API 29 the X509Certificate is available directly; older versions parse the
            // encoded bytes saved in the certificate's state bundle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                serverCertificate = sslCertificate.getX509Certificate();
            } else {
                byte[] encoded = SslCertificate.saveState(sslCertificate).getByteArray("x509-certificate");
                serverCertificate = null == encoded ? null : (X509Certificate) certificateFactory
                        .generateCertificate(new ByteArrayInputStream(encoded));
            }
            if (null == serverCertificate) {
                return false;
            }
            // An in-memory keystore of the default type holds only the bundled certificate, under
            // alias 0.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            try (InputStream certStream = getContext().getAssets().open("server.cert")) {
                keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(certStream));
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Only the server certificate itself is checked, with no intermediates, using its key
            // algorithm, such as RSA or EC, as the auth type.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(new X509Certificate[]{serverCertificate},
                            serverCertificate.getPublicKey().getAlgorithm());
                    // checkServerTrusted throws when the chain does not verify, so reaching this
                    // line means the bundled certificate accepted it; only the first X509 manager
                    // is consulted.
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.errorWithTrace("[PwWebView]isIssuedByBundledCertificate() fail.", e);
        }
        return false;
    }

    /**
     * Builds a trust manager from the given certificate streams and installs it, with a TLS
     * context, on the builder; failures are logged and the builder comes back without the new
     * factory.
     */
    public final OkHttpClient.Builder applyCertificates(OkHttpClient.Builder builder, InputStream... certificates) {
        try {
            // Add all provided certificates to a keystore.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // PKCS12 keystore from the BC provider, loaded empty before entries are added.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null);

            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions, 0, 1 and so on; each stream is closed after
                // its certificate is parsed.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));

                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.errorWithTrace("[PwWebView]setCertificates() close certificate fail.", e);
                    }
                }
            }

            // Use X509TrustManager here to supply the custom keyStore
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Anything other than exactly one X509TrustManager throws here, and the catch below
            // turns that into a log entry.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            // sslSocketFactory sets the factory on the builder itself, which is what the caller
            // gets back.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorWithTrace("[PwWebView]setCertificates() fail.", e);
        }
        // Never null for a non-null builder, even after an exception.
        return builder;
    }

}
