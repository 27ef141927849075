/*
 * Callback contract through which PwWebView hands page, chrome, SSL and script-bridge events to
 * the host; each view argument is the wrapper, not the inner WebView. The wrapper calls these only
 * after a client is set through setPwWebViewClient, and the bridge methods may arrive on the
 * WebView's script thread rather than the UI thread.
 */
package com.pw.sdk.android.web;

import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.pw.sdk.android.def.PwJsBridgeMethodDef;

import org.json.JSONObject;

public interface PwWebViewClient {

    /**
     * 自定义处理URL
     *
     * @param view 当前WebView
     * @param url  将要加载的URL
     */
    boolean shouldOverrideUrlLoading(PwWebView view, String url);

    /**
     * Returning true obliges the implementation to invoke filePathCallback later, with null to
     * cancel; returning false means nothing was shown.
     */
    boolean onShowFileChooser(PwWebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * lprocessFlow is the platform's page progress, from 0 to 100.
     */
    void onProgressChanged(PwWebView view, int lprocessFlow);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    /**
     * 页面加载完成后回调函数
     *
     * @param view WebView
     * @param url  当前页面URL
     */
    void onPageFinished(PwWebView view, String url);

    /**
     * 加载SSL错误的处理
     *
     * @param view  WebView
     * @param error SslError 的 error
     */
    void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error);

    /**
     * The platform reports failures of subresources here too, not only of the main page.
     */
    void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error);

    /**
     * 无返回值的 js bridge call.
     */
    void onJsBridgeNoResult(@PwJsBridgeMethodDef String method, JSONObject jsonParams);

    /**
     * 有返回值的 js bridge call.
     */
    String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject jsonParams);

    /**
     * js方法是否支持
     */
    boolean isSupportJsBridgeMethod(@PwJsBridgeMethodDef String callMethod);

    /**
     * 跳转工单页面
     */
    @Deprecated
    void jumpWorkOrder(boolean isChinaMainLand, boolean isBrandApp);

    /**
     * 跳转app帮助中心页面
     */
    @Deprecated
    void jumpAppHelpPage(String helpPageUrl, boolean isChinaMainLand, boolean isBrandApp);
}
