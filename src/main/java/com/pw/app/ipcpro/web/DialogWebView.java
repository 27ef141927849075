/*
 * Shows a web page in a dialog sized to 90% by 80% of the available screen, and the page can close
 * the dialog itself through a JS bridge call. The fragment lifecycle drives it in order: initData
 * creates a main-looper handler, initView binds the web view and close button, and initViewEvent
 * wires the close button and then calls setupWebView. setupWebView loads the url, shows a progress
 * modal and arms a five-second timeout. The page is revealed when loading finishes or when the
 * page reports completion over the bridge. A bridge close call, the close button and the timeout
 * all end in finish.
 */
package com.pw.app.ipcpro.web;

import android.app.Dialog;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwJsBridgeMethodDef;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.viewholder.VhDialogWebView;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.log.LogUtil;
import app.display.ScreenUtils2;

import org.json.JSONObject;

/**
 * 广告弹窗
 */
public class DialogWebView extends CustomDialogFragment implements PwCommonWebViewClientDelegate {

    /**
     * Page address. initData reads it from saved state under EXTRA_URL, the same key newInstance
     * writes into the arguments.
     */
    public String url;
    /**
     * Main-looper handler created in initData, where message what 1 is the load timeout that
     * closes the dialog. It is null before initData and after onDestroy, hence the null checks
     * wherever it is used.
     */
    public Handler handler;
    public VhDialogWebView viewHolder;
    /**
     * Bound in initView and set to null by releaseWebView, so nothing may touch it after
     * onDestroy.
     */
    public PwWebView webView;
    public ImageView closeButton;
    /**
     * Set by reload() and consumed by the next onResume, which clears it and reloads without
     * cache.
     */
    public boolean pendingReload = false;
    /**
     * Optional observer notified on each finish, always with a null view argument.
     */
    public View.OnClickListener closeListener = null;

    public DialogWebView() {
        super(VhDialogWebView.LAYOUT_RES);
    }

    /**
     * Starts the load with both the page and the close button hidden, so nothing shows until
     * content is ready or an error exposes the close button. Must run after initView has bound
     * webView and closeButton.
     */
    private void setupWebView() {

        webView.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.GONE);

        //设置背景色透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The client subclass adds two bridge methods and routes load results either into
        // revealContent or into showing the close button.
        webView.setPwWebViewClient(new CommonWebViewClientImpl(requireActivity(), this) {

            public boolean loadSucceeded = true;
            // Accepts jsWebAdClose and jsWebLoadCompleted in addition to whatever the base client
            // supports.
            @Override
            public boolean isSupportJsBridgeMethod(String method) {
                if ("jsWebAdClose".equals(method)) return true;
                if ("jsWebLoadCompleted".equals(method)) return true;
                return super.isSupportJsBridgeMethod(method);
            }

            // Supplies the dialog's own url as the extra argument of the base three-argument
            // overload.
            @Override
            public void loadThirdPayUrl(PwWebView view, String url) {
                super.loadThirdPayUrl(view, url, DialogWebView.this.getUrl());
            }

            // A null method is logged and dropped. Close and reveal are posted to the main-looper
            // handler rather than run inline, and both are skipped once the handler is gone after
            // onDestroy.
            @Override
            public void onJsBridgeNoResult(@PwJsBridgeMethodDef String method, JSONObject data) {
                if (method == null) {
                    LogUtil.error("[DialogWebView]onJsBridgeNoResult - method is null");
                    return;
                }
                if ("jsWebAdClose".equals(method)) {
                    LogUtil.info("[DialogWebView]onJsBridgeNoResult - jsWebAdClose called.");
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                DialogWebView.this.finish();
                            }
                        });
                    }
                } else if ("jsWebLoadCompleted".equals(method)) {
                    LogUtil.info("[DialogWebView]onJsBridgeNoResult - jsWebLoadCompleted called.");
                    DialogProgressModal.getInstance().postClose();
                    if (handler != null) {
                        // Cancels the five-second timeout so the loaded page is not dismissed by
                        // it.
                        handler.removeMessages(1);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                revealContent();
                            }
                        });
                    }
                } else {
                    // Any other method keeps the base handling.
                    super.onJsBridgeNoResult(method, data);
                }
            }

            // Title bar requests are only logged; nothing is toggled.
            @Override
            public void setTitleBarVisible(boolean rtn) {
                LogUtil.info("[DialogWebView]WebViewClient -  setTitleBarVisible, visible: " + rtn);
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.info("[DialogWebView]onPageFinished - url: " + url);
                revealContent();
            }

            // Reveals at 100% progress, possibly before onPageFinished. revealContent only sets
            // visibility and dim, so repeated calls are harmless.
            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                LogUtil.info("[DialogWebView]WebViewClient -  onProgressChanged, newProgress: " + newProgress);
                if (newProgress == 100){
                    revealContent();
                }
            }

            // On a load error the close button becomes visible so the user can still dismiss the
            // dialog; the page itself is not revealed here.
            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadSucceeded = false;
                closeButton.setVisibility(View.VISIBLE);
            }

            // Same handling for SSL errors: the close button appears after the base client has
            // handled the error.
            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                loadSucceeded = false;
                closeButton.setVisibility(View.VISIBLE);
            }

        });
        loadUrl();
        // The progress modal is closed by jsWebLoadCompleted, by finish, or by the timeout path.
        DialogProgressModal.getInstance().postShow(getActivity());
        if (handler != null) {
            // Arms the timeout: five seconds after setup, message 1 closes the dialog unless
            // jsWebLoadCompleted removed it first or onDestroy cleared the handler.
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    /**
     * Factory that stores url in the arguments under EXTRA_URL.
     */
    public static DialogWebView newInstance(String url) {
        LogUtil.info("[DialogWebView]newInstance() url=[" + url + "].");
        DialogWebView rtn = new DialogWebView();
        Bundle args = new Bundle();
        args.putString("EXTRA_URL", url);
        rtn.setArguments(args);
        return rtn;
    }

    public @NonNull String getUrl() {
        return this.url;
    }

    /**
     * Shows the page and raises the window dim from the 0 set in initView to 0.5.
     */
    public final void revealContent() {
        webView.setVisibility(View.VISIBLE);
        setDimAmount(0.5f);
    }

    /**
     * Detaches the web view from its parent before destroying it, then drops the reference; a
     * second call does nothing because of the null check.
     */
    public void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup customViewContainer = (ViewGroup) parent;
                customViewContainer.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroyWebView();
            webView = null;
        }
    }

    /**
     * Does nothing when the dialog or its window does not exist yet.
     */
    public final void setDimAmount(float amount) {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        dialog.getWindow().setDimAmount(amount);
    }

    /**
     * Single close path for the close button, bridge close and timeout. It closes the progress
     * modal, notifies closeListener, then dismisses allowing state loss, so a close triggered from
     * the handler after state was saved does not throw.
     */
    @Override
    public void finish() {
        LogUtil.info("[DialogWebView]finish - WebView dialog is closing.");
        DialogProgressModal.getInstance().postClose();
        if (this.closeListener != null) {
            this.closeListener.onClick(null);
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.initData(savedInstanceState, arguments);
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("EXTRA_URL");
        }
        LogUtil.info("[DialogWebView]initData - url: " + url);
        // Runs on the main looper so the timeout and posted bridge work execute on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    LogUtil.info("[DialogWebView]handleMessage Loading timeout.");
                    DialogProgressModal.getInstance().postClose();
                    finish();
                }
            }
        };
    }

    @Override
    public void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        viewHolder = new VhDialogWebView(rootView);
        // The window starts undimmed; revealContent raises the dim once the page shows.
        setDimAmount(0.0f);

        webView = rootView.findViewById(R.id.vPwWebView);
        closeButton = rootView.findViewById(R.id.vClose);
    }

    @Override
    public void initViewEvent(View savedInstanceState) {
        super.initViewEvent(savedInstanceState);
        closeButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[DialogWebView] Close button clicked.");
                DialogWebView.this.finish();
            }
        });
        // Called here because it needs the views bound in initView and the handler from initData.
        setupWebView();
    }

    @Override
    public void onDestroy() {
        // Releasing the view and then clearing every pending message and posted runnable keeps a
        // late timeout, finish or revealContent from touching the destroyed web view.
        releaseWebView();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload requested while the dialog was away runs on return, bypassing the cache.
        if (this.pendingReload) {
            this.pendingReload = false;
            webView.reloadWithoutCache();
        }
    }

    /**
     * Only marks the page stale; the actual reload waits for onResume.
     */
    @Override
    public void reload() {
        this.pendingReload = true;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog) {
        super.setupDialog(dialog);
    }

    /**
     * Width and height are truncated to int. For example, an available 1080 by 2000 gives a 972 by
     * 1600 window.
     */
    @Override
    public void setupWindow(@NonNull Window window) {
        super.setupWindow(window);
        int windowWidth = (int) (ScreenUtils2.getAvailableWidth(requireContext()) * 0.9);
        int windowHeight = (int) (ScreenUtils2.getAvailableHeight(requireContext())*0.8);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = windowWidth;
        attributes.height = windowHeight;
        window.setAttributes(attributes);
    }


}
