/*
 * Prepares a WebView for showing ad pages and tears one down when it is no longer needed.
 * configureWebView turns on JavaScript, DOM storage, a database path, zoom and geolocation while
 * blocking file and content access. destroyWebView detaches the view, resets its clients and
 * listeners, clears stored state and destroys it. Both remove the same four JavaScript interface
 * names.
 */
package com.kc.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class WebViewUtil {
  public static void configureWebView(Context context, WebView webView, boolean isDebuggable) {
    if (webView == null || context == null) {
      return;
    }
    // -1 is 0xFFFFFFFF, opaque white.
    webView.setBackgroundColor(-1);
    webView.setDrawingCacheBackgroundColor(-1);
    Context applicationContext = context.getApplicationContext();
    // This switch is static and affects every WebView in the process, not only this one.
    WebView.setWebContentsDebuggingEnabled(isDebuggable);
    WebSettings settings = webView.getSettings();
    if (settings == null) {
      return;
    }
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDomStorageEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setAllowFileAccess(false);
    settings.setAllowContentAccess(false);
    settings.setLoadsImagesAutomatically(true);
    // -1 is WebSettings.LOAD_DEFAULT, which uses cached content only while it has not expired.
    settings.setCacheMode(-1);
    settings.setSupportMultipleWindows(false);
    settings.setDatabaseEnabled(true);
    // getDir creates an app_database folder in the app's private data area if needed; mode 0 is
    // MODE_PRIVATE.
    String dbPath = applicationContext.getDir("database", 0).getPath();
    settings.setDatabasePath(dbPath);
    settings.setGeolocationEnabled(true);
    settings.setTextZoom(100);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setAllowFileAccessFromFileURLs(false);
    // Secure pages may not load scripts or frames over plain HTTP; plain-HTTP images still load.
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    
    // Some of these names were injected by older platform WebViews on their own; removing them
    // keeps pages from reaching a Java object through them.
    webView.removeJavascriptInterface("WebInterface");
    webView.removeJavascriptInterface("accessibility");
    webView.removeJavascriptInterface("accessibilityTraversal");
    webView.removeJavascriptInterface("searchBoxJavaBridge_");
  }
  
  public static void destroyWebView(WebView webView) {
    if (webView == null) {
      return;
    }
    try {
      // The view is detached from its parent before destroy, since destroy expects a WebView that
      // is no longer in a hierarchy.
      ViewGroup parent = (ViewGroup) webView.getParent();
      if (parent != null) {
        parent.removeView(webView);
      }
      webView.stopLoading();
      webView.clearHistory();
      
      try {
        // Plain clients replace custom ones so no app callbacks fire during shutdown; a failure
        // here is ignored so the teardown continues.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
      } catch (Throwable ignored) {}
      
      webView.setDownloadListener(null);
      webView.setOnClickListener(null);
      webView.setOnLongClickListener(null);
      
      webView.removeJavascriptInterface("WebInterface");
      webView.removeJavascriptInterface("accessibility");
      webView.removeJavascriptInterface("accessibilityTraversal");
      webView.removeJavascriptInterface("searchBoxJavaBridge_");
      webView.clearSslPreferences();
      webView.clearFormData();
      webView.onPause();
      // pauseTimers is process-wide: it would pause JavaScript timers in every WebView, not just
      // this one, so it is not called here.
      webView.removeAllViews();
      // Any throwable during teardown is swallowed, so a failure partway leaves the later steps
      // undone without telling the caller.
      webView.destroy();
    } catch (Throwable ignored) {
    }
  }
}
