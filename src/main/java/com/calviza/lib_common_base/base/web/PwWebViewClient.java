/*
 * Receives what PwWebView forwards: page-load results, SSL and load errors, file chooser and
 * full-screen view requests, progress, and bridge calls from trusted pages, which arrive as a
 * method name plus JSON params. PwWebView calls each method only after checking that a client is
 * set.
 */
package com.calviza.lib_common_base.base.web;

import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import org.json.JSONObject;

/**
 * 客户端回调。
 */
public interface PwWebViewClient {

    void onPageFinished(PwWebView webView, String url);

    /**
     * Called before PwWebView's own certificate check, which then proceeds or cancels the handler
     * itself.
     */
    void onReceivedSslError(PwWebView webView, SslErrorHandler handler, SslError error);

    void onReceivedError(PwWebView webView, WebResourceRequest request, WebResourceError error);

    /**
     * The boolean is returned to WebView as is; true means the client took over filePathCallback.
     */
    boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * Receives the full-screen view and its callback after the default handling has run.
     */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /**
     * true stops WebView from loading the URL; false lets it load.
     */
    boolean shouldOverrideUrlLoading(PwWebView pwWebView, String s);

    void onHideCustomView();

    /**
     * Called before the default chrome handling on each progress update, with newProgress from 0
     * to 100.
     */
    void onProgressChanged(PwWebView pwWebView, int newProgress);

    /**
     * 请参照方法 {@link PwWebView#jsBridgeNoResult(String)}。
     *
     * @param method PwJsBridgeMethodDef 定义的方法。
     * @param params 每种方法按需定义。
     */
    void onJsBridgeNoResult(@PwJsBridgeMethodDef String method, JSONObject params);

    /**
     * 请参照方法 {@link PwWebView#jsBridgeWithResult(String)}。
     * @param method PwJsBridgeMethodDef 定义的方法。
     * @param params 每种方法按需定义。
     */
    String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject params);

    /**
     * 检查 {@link PwWebView#jsBridgeMethodSupport(String)} 客户端是否支持。
     */
    boolean isSupportJsBridgeMethod(@PwJsBridgeMethodDef String method);

    /**
     * 对应 {@link PwWebView#jumpWorkOrder(boolean, boolean)}。
     */
    @Deprecated void jumpWorkOrder(boolean isNeedRegionInquiry,boolean isNeedAgreeLock);

    /**
     * 对应 {@link PwWebView#jumpAppHelpPage(String, boolean, boolean)}。
     */
    @Deprecated void jumpAppHelpPage(String sn, boolean isNeedRegionInquiry, boolean isNeedAgreeLock);
}
