/*
 * Hosts a WebView page chosen by the numeric WebType intent extra and answers the page's
 * device-info bridge call from the view model. initData copies the WebType and DeviceId extras
 * into vm and finishes the activity if vm.initData rejects the intent; onInitView installs the web
 * client and then calls loadWeb, which turns vm.webType into the URL to load. The WebView stays
 * hidden behind the progress bar until progress reaches 100. reload and onResume share
 * isWebReload: reload sets it, and onResume consumes it with one cache-free reload.
 */
package com.pw.app.ipcpro.presenter.web;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwJsBridgeMethodDef;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.viewholder.VhWeb;
import com.pw.app.ipcpro.viewmodel.web.VmWeb;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.pw.app.ipcpro.utils.SoftKeyboardResizer;
import com.pw.sdk.android.PwSdkManager;

import org.json.JSONObject;

public class PresenterWeb extends FragmentPresenterBase implements PwCommonWebViewClientDelegate {

    private static final String TAG = "PresenterWeb";

    VhWeb vh;

    VmWeb vm;

    /** ----刷新---- */
    boolean isWebReload = false;

    /** 相册 */
    private final WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();


    boolean isNoFirstEnter;

    /** ------------------------- 辅助函数 ---------------------------------- */
    @NonNull
    public String getLoadUrl() {
        // Only webType 1 maps to a page; every other type, including 0 when the extra is missing,
        // returns an empty string.
        String loadUrl = "";
        switch (vm.webType) {
            case 1:
                loadUrl = "https://store.example:8194/#/aiColorizeFeedback";
                break;
            default:
                break;
        }

        Logger3.info(TAG + " getLoadUrl -  webType: " + vm.webType + ", url: " + loadUrl);
        return loadUrl;
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    public String getLoadParam() {
        // deviceId
        String deviceId = "";
        try {
            int webType = vm.webType;
        } catch (Exception e) {
            Logger3.error(TAG + " getLoadParam -  Exception: " + e);
        }
        Logger3.info(TAG + " getLoadParam -  webType: " + vm.webType + ", param: " + deviceId);
        // Returns deviceId as initialised, an empty string, so loadWeb's type-101 URL is
        // getLoadUrl's result with nothing appended.
        return deviceId;
    }

    /** ------------------------- 辅助函数 ---------------------------------- */


    @Override
    public void finish() {
        Logger3.info(TAG + " finish - call");
        mFragmentActivity.finish();
    }

    @Override
    public void reload() {
        Logger3.info(TAG + " reload - call");
        // The reload itself is deferred until onResume consumes this flag.
        isWebReload = true;
    }


    /** ------------------------- 初始化 ---------------------------------- */
    @Override
    public void initData(FragmentActivity hostActivity) {
        super.initData(hostActivity);

        // 页面参数
        Intent intent = hostActivity.getIntent();
        if (intent != null) {
            // Both extras default to 0 when absent; 0 matches no case in loadWeb, so the loaded
            // URL would be empty.
            vm.webType = intent.getIntExtra("WebType", 0);
            vm.deviceId = intent.getIntExtra("DeviceId", 0);
        }
        // Reads the intent again through hostActivity rather than the null-checked local; on false
        // the activity is finished, but the chooser below is still attached.
        if (!vm.initData(hostActivity.getIntent())) {
            // error
            {
                Logger3.error(TAG + " initData - vm.initData false");
                mFragmentActivity.finish();
            }
        }

        // Binds the chooser to the activity so onShowFileChooser can hand requests to it; it is
        // released in the destroy observer.
        mWebViewPictureChooser.attach(mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // The back button closes the whole activity through onBack.
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Attaches the soft-keyboard resizer when the create event arrives and releases the
        // picture chooser when the destroy event arrives.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onCreate() {
                super.onCreate();
                SoftKeyboardResizer.attach(mFragmentActivity);
            }

            @Override
            public void onDestroy() {
                mWebViewPictureChooser.release();

                super.onDestroy();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The client must be installed before loadWeb so progress and bridge callbacks reach it
        // from the first load.
        initWebView();

        // 显示页面
        {
            loadWeb();
        }
    }
    /**
     * web view
     */
    public void initWebView() {
        // The page stays hidden with the bar at 5 percent until onProgressChanged reports 100.
        vh.vWebView.setVisibility(View.GONE);
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        {
            vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
                // Becomes false after any resource or SSL error seen by this client and is never
                // set back to true.
                boolean isSuc = true;

                @Override
                public void onJsBridgeNoResult(@PwJsBridgeMethodDef String methodStr, JSONObject paramsJson) {
                    super.onJsBridgeNoResult(methodStr, paramsJson);
                }
                @Override
                public String onJsBridgeWithResult(@PwJsBridgeMethodDef String methodStr, JSONObject paramsJson) {
                    Logger3.info(TAG + " onJsBridgeWithResult - method: " + methodStr + ", paramsJson: " + paramsJson);

                    try {
                        switch (methodStr) {
                            case "jsGetDeviceInfo": {
                                // Answers an empty string when the view model holds no device.
                                if (vm.device == null) {
                                    return "";
                                }

                                JSONObject json = new JSONObject();
                                json.put("deviceId", vm.deviceId);
                                json.put("deviceUuid", vm.device.getMac());
                                json.put("deviceName", vm.device.getDeviceName());
                                json.put("deviceParam", vm.device.getDeviceParam());
                                json.put("deviceName", vm.device.getDeviceName());
                                json.put("isOnline", vm.device.isOnline());
                                // The owner flag is the inverse of isShared.
                                json.put("isDeviceOwner", !vm.device.isShared());
                                json.put("deviceServerCode", vm.device.getLoginServerCode());
                                // Firmware comes from the SDK cache keyed by the DeviceId intent
                                // extra, not from vm.device.
                                json.put("firmware", PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(vm.deviceId));
                                String getTokenData = json.toString();
                                Logger3.info(TAG + " onJsBridgeWithResult -  jsGetAppInfo, jsonStr: " + getTokenData);
                                return getTokenData;
                            }

                            default:
                                break;
                        }

                        // Methods other than jsGetDeviceInfo fall through to the base client's
                        // handling.
                        return super.onJsBridgeWithResult(methodStr, paramsJson);
                    } catch (Exception e) {
                        // Any exception, including a JSONException from put, is logged and the
                        // bridge receives an empty string.
                        Logger3.error(TAG + " onJsBridgeWithResult -  Exception: " + e);
                    }
                    return "";
                }

                @Override
                public void onProgressChanged(PwWebView webView, int newProgress) {
                    // Reaching 100 swaps the bar for the WebView; lower values only update the
                    // bar.
                    if (newProgress == 100) {
                        vh.vProgressBar.setVisibility(View.GONE);
                        vh.vWebView.setVisibility(View.VISIBLE);
                    } else {
                        vh.vProgressBar.setVisibility(View.VISIBLE);
                        vh.vProgressBar.setProgress(newProgress);
                    }
                }

                @Override
                public void onReceivedError(PwWebView webView, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(webView, request, error);
                    isSuc = false;
                }

                @Override
                public void onReceivedSslError(PwWebView webView, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(webView, handler, error);
                    isSuc = false;
                }

                @Override
                public void onPageFinished(PwWebView webView, String url) {
                    super.onPageFinished(webView, url);
                }

                @Override
                public void setTitleBarVisible(boolean isVisible) {
                    Logger3.info(TAG + " WebViewClient -  setTitleBarVisible, visible: " + isVisible);

                }

                @Override
                public void loadThirdPayUrl(PwWebView webView, String payUrl) {
                    // Passes this page's getLoadUrl result as the third argument to the base
                    // client's three-argument overload.
                    loadThirdPayUrl(webView, payUrl, getLoadUrl());
                }

                @Override
                public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    return mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
                }
            });
        }
    }

    /**
     * Chooses the URL from vm.webType: 1 loads getLoadUrl, 101 appends getLoadParam to getLoadUrl,
     * and any other type leaves it empty. Returns without loading when the WebView is null.
     */
    public void loadWeb() {
        if (vh.vWebView == null) {
            return;
        }
        String finalUrl = "";
        {
            switch (vm.webType) {
                case 1: {
                    finalUrl = getLoadUrl();
                }
                break;

                case 101: {
                    finalUrl = getLoadUrl() + getLoadParam();
                }
                break;

                default: {
                }
                break;
            }
        }

        Logger3.info(TAG + " loadWeb -  webFullPath: " + finalUrl);

        vh.vWebView.loadUrl(finalUrl);
    }

    /** ------------------------- 生命周期 ---------------------------------- */
    public void onResume() {
        Logger3.info(TAG + " onResume - isWebReload: " + isWebReload + ", isNoFirstEnter: " + isNoFirstEnter);

        // Consumes the flag set by reload, so one request gives one cache-free reload; without a
        // pending request this only logs.
        if (isWebReload) {
            isWebReload = false;
            vh.vWebView.reloadWithoutCache();
        }
    }

    public void onDestroy() {
    }
    /** ------------------------- 生命周期 ---------------------------------- */
    public void onBack() {
        // Closes the whole activity, the same as finish.
        Logger3.info(TAG + " onBack - call");
        mFragmentActivity.finish();
    }
}
