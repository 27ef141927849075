/*
 * Hosts one web page in a fragment. onCreate reads the URL, title and channel data proxy from the
 * arguments. onCreateView inflates the layout, has setupViews build and wire a WebView, then calls
 * loadUrl. The WebView callbacks share lastUrl, pageLoaded, mainFrameError and webLoadNotified to
 * track whether the main frame loaded cleanly, to notify the proxy once, and to reload on resume
 * after a failed load. Non-web links go to deep links, and downloads need user confirmation.
 * onDestroyView and onDetach destroy the WebView.
 */
package com.kc.gw.core.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kc.ads.AdLayoutHelper;
import com.kc.ads.AppInstallChecker;
import com.kc.ads.Logger3;
import com.kc.ads.TaskRunner;
import com.kc.ads.WebViewUtil;
import com.kc.gw.base.utils.ActivityUtil;
import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.YoChannelDataManager;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class YoWebViewFragment extends Fragment {
    /**
     * Page to load, taken from the "url" argument; when it is empty, onCreate and loadUrl finish
     * the activity instead of loading.
     */
    public String url = null;
    public String title = null;
    public TextView titleView = null;
    public WebView webView = null;
    /**
     * Last URL seen by shouldOverrideUrlLoading, used to spot a repeated request; loadUrl clears
     * it so the first link after a reload is never treated as a repeat.
     */
    public String lastUrl = null;
    /**
     * Set only by a main-frame error; onPageStarted, loadUrl and each new http(s) navigation reset
     * it, and onPageFinished reads it to decide pageLoaded.
     */
    public boolean mainFrameError = false;
    /**
     * True only after onPageFinished with no main-frame error; onResume reloads the page while it
     * is false.
     */
    public boolean pageLoaded = false;
    public ProgressBar progressBar = null;
    public boolean fullScreen = true;
    public boolean progressVisible = true;
    public boolean backHome = false;
    public View rootView = null;
    public Handler mainHandler = null;
    public YoDataProxy dataProxy = null;
    /**
     * Ensures notifyWebLoaded fires at most once per fragment instance, even when several pages
     * finish loading.
     */
    public final AtomicBoolean webLoadNotified = new AtomicBoolean();

    /**
     * Deep link derived from the data proxy in onCreate; for non-web schemes it is tried before
     * the requested URL.
     */
    public String channelParam = null;

    /**
     * Only "url" is put in the arguments, so title, keyParamData and the boolean flags fall back
     * to their defaults when onCreate reads them.
     */
    public static YoWebViewFragment newInstance(String url) {
        YoWebViewFragment fragment = new YoWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs rootView already inflated. If the layout has no web view container, webView stays null
     * and the activity is finished before any client is attached.
     */
    public final void setupViews() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Defaults to true, so the root fits system windows unless a caller passes false
            // explicitly.
            boolean isFitsSystem = bundle.getBoolean("isFitsSystem", true);
            if (isFitsSystem) {
                this.rootView.setFitsSystemWindows(true);
            }

            // Opaque white is both the default and the sentinel: only another colour, for example
            // 0xFF000000, replaces the layout's background.
            int bgColor = bundle.getInt("bgColor", 0xFFFFFFFF);
            if (bgColor != 0xFFFFFFFF) {
                this.rootView.setBackgroundColor(bgColor);
            }
        }

        View close = this.rootView.findViewById(R.id.yo_back);
        // The yo_back view steps back through the WebView history first, while yo_close finishes
        // the activity at once.
        close.setOnClickListener(v -> {
            onBackPress();
        });

        View back = this.rootView.findViewById(R.id.yo_close);
        back.setOnClickListener(v -> {
            finishActivity();
        });

        this.titleView = this.rootView.findViewById(R.id.yo_title);
        if (this.titleView != null) {
            this.titleView.setText(this.title);
        }

        FrameLayout view = this.rootView.findViewById(R.id.yo_web_view_container);
        if (view != null) {
            this.webView = new WebView(ContextUtil.getThemeContext());
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.addView(this.webView, layoutParams2);
        }
        if (this.webView == null) {
            this.finishActivity();
            return;
        }

        WebViewUtil.configureWebView(this.getContext(), this.webView, Logger3.enableLog);

        YoWebViewFragment owner = this;
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Updates are ignored while the bar is still null; it is only looked up at the end
                // of setupViews.
                if (!owner.progressVisible || owner.progressBar == null) {
                    return;
                }

                if (newProgress >= 100) {
                    ViewUtil.hideView(owner.progressBar);
                } else {
                    ViewUtil.showView(owner.progressBar);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed in the arguments wins; the page's own title is shown only when
                // none was supplied, with null shown as empty text.
                if (!TextUtils.isEmpty(owner.title)) {
                    return;
                }
                owner.titleView.setText(title == null ? "" : title);
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Pages with invalid certificates are not loaded
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final FragmentActivity activity = owner.getActivity();
                if (!ActivityUtil.isActivityAlive(activity)) {
                    return false;
                }

                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // A URL equal to the previous one is not handled again: web links go back to the
                // WebView (false), other schemes are consumed (true) without being opened again.
                if (owner.lastUrl != null && owner.lastUrl.equals(url)) {
                    Logger3.debug(new Object[]{"WebView: shouldOverrideUrlLoading 重复"});
                    return !(url.startsWith("http://") || url.startsWith("https://"));
                }
                // Recorded before branching, so an identical follow-up request hits the repeat
                // check above.
                owner.lastUrl = url;
                Logger3.debug(new Object[]{"WebView: shouldOverrideUrlLoading : ", url});
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // A new web navigation resets both load flags so onPageFinished judges this
                    // page alone.
                    owner.pageLoaded = false;
                    owner.mainFrameError = false;
                    return false;
                }

                // Non-web schemes: try the channel's link first, otherwise open the requested one
                if (!AppInstallChecker.isAvailable(TaskRunner.openDeepLink(activity, owner.channelParam, owner.dataProxy))) {
                    TaskRunner.openDeepLink(activity, url, owner.dataProxy);
                }

                // Non-web schemes always return true, so the WebView itself never tries to load
                // them.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                owner.pageLoaded = false;
                if (request.isForMainFrame()) {
                    owner.mainFrameError = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger3.debug(new Object[]{"WebView: onReceivedError : ", errorCode});
                owner.pageLoaded = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset at every page start so an error from a previous page does not carry over.
                owner.mainFrameError = false;
                owner.pageLoaded = false;
                Logger3.debug(new Object[]{"WebView: onPageStarted : ", url});
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Success means no main-frame error since the last page start.
                final boolean isSuccess = !owner.mainFrameError;
                owner.pageLoaded = isSuccess;
                Logger3.debug(new Object[]{"WebView: onPageFinished : ", url});
                ViewUtil.hideView(owner.progressBar);
                // getAndSet flips the flag before the proxy check, so a successful load while
                // dataProxy is null still uses up the single notification.
                if (owner.pageLoaded && !owner.webLoadNotified.getAndSet(true)) {
                    if (owner.dataProxy != null) {
                        owner.dataProxy.notifyWebLoaded();
                    }
                }
            }
        });

        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                final FragmentActivity activity = owner.getActivity();
                if (!ActivityUtil.isActivityAlive(activity)) {
                    return;
                }
                Logger3.debug(new Object[]{"WebView: onDownloadStart : ", url});

                String fileName = "";
                if (url != null) {
                    String[] items = url.split("/");
                    for (int i = 0; i < items.length; ++i) {
                        String item = items[i];
                        if (!TextUtils.isEmpty(item) && item.contains(".apk")) {
                            int last = item.indexOf(".apk");
                            fileName = item.substring(0, last + 4);
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(fileName)) {
                    // Fallback takes everything after "filename=", so "attachment; filename=a.apk"
                    // yields "a.apk"; any quotes or trailing parameters stay in the name.
                    if (!TextUtils.isEmpty(contentDisposition)) {
                        String flag = "filename=";
                        int index = contentDisposition.indexOf(flag);
                        if (index >= 0) {
                            fileName = contentDisposition.substring(index + flag.length());
                        }
                    }
                }
                try {
                    // Percent-decodes the name, turning "my%20app.apk" into "my app.apk"; if
                    // decoding throws, the raw name is kept.
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (Exception e) {
                }
                String host = "";
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    host = uri.getHost();
                }

                // The file name appears in parentheses only when one was found; otherwise that
                // slot is empty.
                String message = String.format("该网页(%1$s)请求下载%2$sApk安装包，点击确认继续", host, TextUtils.isEmpty(fileName) ? "" : "(" + fileName + ")");
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(message)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    // Confirming hands the download URL to whichever app handles
                                    // ACTION_VIEW; any failure, such as no handler, is swallowed.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    owner.startActivity(intent);
                                } catch (Exception exception) {
                                }
                            }
                        })
                        .create();
                dialog.show();
                // Buttons are colored after show(), since AlertDialog creates its buttons only
                // once the dialog is shown.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        });

        // Looked up last, so progress callbacks that arrive earlier skip the bar through their
        // null check.
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.yo_web_progress_bar);
    }

    /**
     * Result code 1 is set before finishing so the calling activity receives it.
     */
    public void finishActivity() {
        final Activity activity = this.getActivity();

        if (activity != null) {
            activity.setResult(1);
            activity.finish();
        }
    }

    /**
     * Returns true only when WebView history was consumed; otherwise it finishes the activity and
     * returns false, and with no WebView it does nothing.
     */
    public boolean onBackPress() {
        if (this.webView != null) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            this.finishActivity();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.url = bundle.getString("url");
            this.title = bundle.getString("title");
            this.fullScreen = bundle.getBoolean("isFullScreen", this.fullScreen);
            this.backHome = bundle.getBoolean("isBackHome", this.backHome);

            // The proxy is fetched from the shared YoChannelDataManager by the keyParamData
            // argument, and channelParam is derived from it.
            this.dataProxy = YoChannelDataManager.getInstance().getDataProxy(bundle.getString("keyParamData"));
            this.channelParam = AdLayoutHelper.getChannelParam(this.dataProxy);
            if (TextUtils.isEmpty(this.url)) {
                this.finishActivity();
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: setupViews needs rootView, loadUrl needs the WebView that setupViews
        // creates, and action (1, 11) is reported only after both.
        this.rootView = inflater.inflate(R.layout.yo_view_web, container, false);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.setupViews();
        this.loadUrl();
        if (this.dataProxy != null) {
            this.dataProxy.notifyAdAction(1, 11);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending handler work and releases the proxy; onDestroyView, which runs earlier,
        // has already used it for its close report.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(null);
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        this.dataProxy = null;
    }

    @Override
    public void onDestroyView() {
        // Reports action (1, 12) while the proxy is still held, before onDestroy releases it.
        if (this.dataProxy != null) {
            this.dataProxy.notifyAdAction(1, 12);
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        if (this.webView != null) {
            // Removes the "WebInterface" bridge, then destroys the WebView and drops the reference
            // so onDetach skips it.
            this.webView.removeJavascriptInterface("WebInterface");
            WebViewUtil.destroyWebView(this.webView);
            this.webView = null;
        }
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the WebView only if onDestroyView has not already done so.
        if (this.webView != null) {
            this.webView.setDownloadListener(null);
            WebViewUtil.destroyWebView(this.webView);
            this.webView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any load that has not yet finished cleanly, or ended in a main-frame error, is restarted
        // each time the fragment resumes.
        if (this.pageLoaded == false) {
            this.loadUrl();
        }
    }

    public void loadUrl() {
        // Resets the shared state before every load, so repeat detection and load tracking start
        // fresh.
        this.lastUrl = null;
        if (this.webView != null) {
            this.pageLoaded = false;
            this.mainFrameError = false;

            ViewUtil.showView(this.webView);
            ViewUtil.hideView(null);

            if (TextUtils.isEmpty(this.url)) {
                this.finishActivity();
                return;
            }

            this.webView.loadUrl(this.url);
        }
    }
}
