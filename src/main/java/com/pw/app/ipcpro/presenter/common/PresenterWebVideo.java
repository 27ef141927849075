/*
 * Shows a web page in a WebView, taking its address, title and optional form body from the
 * launching intent. initData reads the extras and attaches the picture chooser. onAfterInit
 * registers a lifecycle observer: on create it installs the WebView client and loads the page, on
 * resume it may reload, and on destroy it releases the chooser and tears the WebView down. The
 * client sends progress, file-chooser requests and title-bar visibility back into the view holder,
 * while reload() only sets a flag for the next resume.
 */
package com.pw.app.ipcpro.presenter.common;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhWebVideo;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterWebVideo extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {
    private static final String TAG = "PresenterWebVideo";


    VhWebVideo vh;

    private Uri webUri = null;
    private String webParam = "";
    private String title = "";
    private boolean isPost = false;
    /**
     * Set by reload() and cleared in onResume once the cache-free reload has been issued.
     */
    private boolean isJump = false;

    private final WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();

    @Override
    public void onInitView() {
        super.onInitView();
        // A null or empty title leaves the view's own title text unchanged.
        if(title != null && !"".equals(title)){
            vh.vTitle.setText(title);
        }
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The WebView is detached and destroyed before the activity finishes.
                clear();
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        // Expects the extras "title" (String), "uri" (Uri) and an optional "param" (String).
        BaseBundle bundle = mFragmentActivity.getIntent().getExtras();
        title = (String) bundle.get("title");
        Uri uri = (Uri) bundle.get("uri");
        String param = (String) bundle.get("param");
        webUri = uri;
        // Example: a param of "a=1" sets isPost and makes "a=1" the POST body, while null or ""
        // keeps the plain GET load.
        if(param != null && !"".equals(param)){
            isPost = true;
            webParam = param;
        }
        // Paired with the release() call in the observer's onDestroy.
        mWebViewPictureChooser.attach(activity);
        Logger3.debug("[presenterWebVideo]initData: webUri : " + webUri + "webParam : " + webParam);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // The client is installed and the page loaded only when the lifecycle reaches
                // created.
                initWebView();
            }

            @Override
            public void onResume() {
                super.onResume();
                // Clearing the flag stops later resumes from reloading again until reload() is
                // called once more.
                if(isJump){
                    vh.vWebView.reloadWithoutCache();
                    isJump = false;
                }
            }
            @Override
            public void onDestroy() {
                mWebViewPictureChooser.release();
                clear();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Without a uri, no client is installed and nothing is loaded.
        if(webUri == null){
            return;
        }
        vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                updateProgressBar(vh.vProgressBar, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The chooser's result is passed back as the handled flag that WebChromeClient
                // expects.
                return mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void setTitleBarVisible(boolean visible) {
                // Hidden uses GONE, so the title bar and divider give up their space rather than
                // leave a gap.
                int visible_i = View.VISIBLE;
                if (!visible) {
                    visible_i = View.GONE;
                }
                vh.vTitleBar.setVisibility(visible_i);
                vh.vTitleBarDivider.setVisibility(visible_i);
            }
        });

        if(isPost){
            // getBytes() encodes the body in the platform default charset.
            vh.vWebView.postUrl(webUri.toString(), webParam.getBytes());
        }else{
            vh.vWebView.loadUrl(webUri.toString());
        }
    }

    public void clear(){

        if (vh.vWebView != null) {
            // The WebView is removed from its parent before its children are removed and it is
            // destroyed.
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.removeAllViews();
            vh.vWebView.destroyWebView();
        }

    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    // The page is reloaded on the next resume.
    @Override
    public void reload() {
        isJump = true;
    }
}
