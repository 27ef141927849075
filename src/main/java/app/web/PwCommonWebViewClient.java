/*
 * Base web view client that routes in-page navigation. Web URLs are matched against payment,
 * redirect and event patterns and handed to abstract hooks. Any other scheme is turned into an
 * Android intent and launched if some app can handle it. On event URLs, a type query parameter
 * selects an action, such as closing the page, sending device logs, or opening a screen with flags
 * read from further parameters. Subclasses supply the hooks; the remaining PwWebViewClient
 * callbacks are empty defaults, and the concrete helpers are available to those hooks.
 */
package app.web;

import app.device.WebUtil;

import app.log.LogUtil;

import app.log2.Logger3;

import app.check.TextUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.ProgressBar;

import com.calviza.lib_common_base.base.web.PwWebView;
import com.calviza.lib_common_base.base.web.PwWebViewClient;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public abstract class PwCommonWebViewClient implements PwWebViewClient {
    private final static String TAG = "PwCommonWebViewClient";

    @Override
    public void onPageFinished(PwWebView webView, String url) {

    }

    @Override
    public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onProgressChanged(PwWebView webView, int newProgress) {

    }

    @Override
    public void onReceivedError(PwWebView webView, WebResourceRequest request, WebResourceError error) {

    }

    @Override
    public void onReceivedSslError(PwWebView webView, SslErrorHandler handler, SslError error) {

    }

    /**
     * Returning true means the web view does not load the URL itself. Every http or https URL
     * returns true, including an event URL whose type matches no branch, so none of them is loaded
     * directly. For other schemes, the result of openScheme decides.
     */
    @Override
    public boolean shouldOverrideUrlLoading(PwWebView webView, String url) {
        LogUtil.info("[" + TAG + "]" + "shouldOverrideUrlLoading: url = " + url);
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // The checks run in this order, so a URL containing both "currency" and "price" goes
            // to payment even if it also contains "redirect?url=" or is an event URL.
            if (url.contains("currency") && url.contains("price")) {
                payGoogleWithUrl(webView, url);
            } else if (url.contains("redirect?url=")) {
                redirectUrl(webView, url);
            } else if (url.startsWith("https://events.vendor.example/event?")) {
                // Only event URLs are parsed into params, and type is compared ignoring case.
                Map<String, String> params = WebUtil.parseParameters(url);
                String type = params.get("type");
                if (TextUtil.isEqualIgnoreCase(type, "window_close")) {
                    onCloseEvent();
                    return true;
                }
                // 请求发送设备日志
                if (TextUtil.isEqualIgnoreCase(type, "dev_log")) {
                    sendCallDeviceLog();
                    return true;
                }
                if (TextUtil.isEqualIgnoreCase(type, "night_vision_service")) {
                    Logger3.info("PwCommonWebViewClient NIGHT_VISION_SERVICE!!!");
                    // The uuid comes from the raw, undecoded URL rather than params. Each
                    // "&"-separated piece containing "p=" loses its first two characters, e.g.
                    // "p=abc" gives "abc". Every such piece triggers sendDDBOrderToIPC, even when
                    // the value is empty.
                    String[] parts = url.split("&");
                    for (String part : parts) {
                        if (part.contains("p=")) {
                            String uuid = part.substring(2);
                            if (TextUtils.isEmpty(uuid)) {
                                Logger3.info("PwCommonWebViewClient uuid empty!");
                            }
                            Logger3.info("PwCommonWebViewClient NIGHT_VISION_TRIAL uuid : " + uuid);
                            sendDDBOrderToIPC(uuid);
                        }
                    }
                    return true;
                }

                if (TextUtil.isEqualIgnoreCase(type, "night_vision_trial")) {
                    jumpNightVisionTrial();
                    return true;
                }

                if (TextUtil.isEqualIgnoreCase(type, "dev_playback")) {
                    Logger3.info("PwCommonWebViewClient DEVICE_PLAYBACK!!!");
                    // Unlike the service branch, an empty value does not replace the uuid, so the
                    // last non-empty "p=" value wins. jumpNightVisionPlayPage is called once, with
                    // "" when nothing was found.
                    String uuid = "";
                    String[] parts = url.split("&");
                    for (String part : parts) {
                        if (part.contains("p=")) {
                            String value = part.substring(2);
                            if (TextUtils.isEmpty(value)) {
                                Logger3.info("PwCommonWebViewClient uuid empty!");
                            } else {
                                uuid = value;
                            }
                            Logger3.info("PwCommonWebViewClient DEVICE_PLAYBACK uuid : " + uuid);
                        }
                    }
                    jumpNightVisionPlayPage(uuid);
                    return true;
                }

                // needRemoveTop is set only for covered=0, and needRefresh only when covered=0 and
                // callback=reload. So "covered=0&callback=reload" gives (true, true), while
                // "covered=1&callback=reload" gives (false, false).
                if (TextUtil.isEqualIgnoreCase(type, "window_open_homev_replacement")) {
                    String covered = params.get("covered");
                    boolean needRemoveTop = false;
                    boolean needRefresh = false;
                    if (covered != null && "0".equals(covered)) {
                        needRemoveTop = true;
                        String callBack = params.get("callback");
                        if (callBack != null && "reload".equals(callBack)) {
                            needRefresh = true;
                        }
                    }
                    jumpVPlusPage(needRemoveTop, needRefresh);
                    return true;
                }
                if (TextUtil.isEqualIgnoreCase(type, "to_contact_us")) {
                    String covered = params.get("covered");
                    boolean needRemoveTop = false;
                    boolean needRefresh = false;
                    if (covered != null && "0".equals(covered)) {
                        needRemoveTop = true;
                        String callBack = params.get("callback");
                        if (callBack != null && "reload".equals(callBack)) {
                            needRefresh = true;
                        }
                    }
                    // jumpFeedBack receives the full event URL as its first argument, with the
                    // same flag rules as the branch above.
                    jumpFeedBack(url, needRemoveTop, needRefresh);
                    return true;
                }
            } else {
                // Every remaining web URL goes to the loadThirdPayUrl hook rather than to the web
                // view's own loader.
                loadThirdPayUrl(webView, url);
            }
            return true;
        }
        // Non-web schemes, such as intent: or app-specific ones, are resolved to an installed app.
        return openScheme(webView.getContext(), url);
    }

    //加载第三方支付地址
    public abstract void loadThirdPayUrl(PwWebView webView, String url);
    //用Google支付
    public abstract void payGoogleWithUrl(PwWebView webView, String url);
    //重定向url
    public abstract void redirectUrl(PwWebView webView, String url);


    /**
     * Loads the URL with a Referer header set to the given value; subclasses can call this
     * overload from the abstract hook.
     */
    public void loadThirdPayUrl(PwWebView webView, String url, String referer) {
        Map<String, String> header = new HashMap<>();
        header.put("Referer", referer);
        webView.loadUrlWithHeaders(url, header);
    }

    /**
     * Without an activity, or when the URL yields no decoded target, the original URL is loaded in
     * the web view. Otherwise the target from getDecodedQuery is opened with ACTION_VIEW; e.g.
     * ".../redirect?url=X" skips "?url=" and opens the decoded X. If no app handles the target,
     * the error is logged and nothing is loaded.
     */
    public void redirectUrl(Activity activity, PwWebView webView, String url) {
        if (activity == null) {
            loadThirdPayUrl(webView, url);
            return;
        }
        String realUrl = WebUtil.getDecodedQuery(url);
        LogUtil.info("[" + TAG + "]" + "redirectUrl: " + realUrl);

        if (!TextUtils.isEmpty(realUrl)) {
            Uri uri = Uri.parse(realUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.errorWithTrace("[" + TAG + "]" + "redirectUrl no app can open:" + realUrl, e);
            }
        } else {
            loadThirdPayUrl(webView, url);
        }
    }

    public boolean openScheme(Context context, String url) {
        Intent intent = null;
        try {
            // URI_INTENT_SCHEME parses intent: URIs and plain schemes alike. Clearing the
            // component and selector and adding BROWSABLE restricts the launch to activities that
            // accept browsable links, instead of a component named in the URI.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);

            //判断apk是否存在
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                LogUtil.info("[" + TAG + "]" + "not install necessary app:" + url);
                return false;
            }
            try {
                // Request code -1 asks for no result. For a non-activity context nothing is
                // launched, and true is still returned, so the web view does not load the URL.
                if(context instanceof Activity) {
                    ((Activity) context).startActivityIfNeeded(intent, -1);
                } else {
                    LogUtil.error("[" + TAG + "]" + "openScheme fail. context(" + context + ")");
                }
                return true;
            } catch (ActivityNotFoundException e) {
                LogUtil.errorWithTrace("[" + TAG + "]" + "not install necessary app ActivityNotFoundException:" + url, e);
                return false;
            }
        } catch (URISyntaxException e) {
            LogUtil.info("[" + TAG + "]" + "can not parse uri:" + url);
            return false;
        }
    }
    // 发送设备日志
    public abstract void sendCallDeviceLog();
    // 向设备发送 DDB 指令
    public abstract void sendDDBOrderToIPC(String uuid);
    // 跳转到夜视回放页面
    public abstract void jumpNightVisionPlayPage(String uuid);
    // 跳转到夜视试用
    public abstract void jumpNightVisionTrial();
    // 跳到Vplus
    public abstract void jumpVPlusPage(boolean needRemoveTop, boolean needRefresh);
    // 跳转到反馈页面
    public abstract void jumpFeedBack(String uuid, boolean topIsDesktop, boolean needRefresh);
    // 关闭当前的页面
    public abstract void onCloseEvent();

    // 前往工单
    @Override
    public abstract void jumpWorkOrder(boolean topIsDesktop, boolean needRefresh);

    @Override
    public abstract void jumpAppHelpPage(String deviceName, boolean fromPartnerApp, boolean openMoreHelp);

    /**
     * Hides the bar once progress reaches exactly 100; any other value shows it with that
     * progress.
     */
    public void updateProgressBar(ProgressBar progressBar, int newProgress) {
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }
}
