/*
 * Renders a banner ad by filling an HTML template with the ad's data and loading it into an
 * embedded template web view. setAd validates the response, sizes this view and the web view from
 * the slot's accepted size, replaces the __E__ and __C__ placeholders with JSON, arms a timeout on
 * a main-looper handler and loads the HTML. Page callbacks through bridgeListener, the timeout
 * task and the render-process-gone callback then compete to settle the load. The success path and
 * most failure paths pass through the one-shot hasFailed gate, so usually only the first of them
 * reaches the listener. destroy cancels the timeout and tears the web view down on the UI thread.
 */
package cj.mobile.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import cj.ad.ly.R;
import cj.mobile.adsdk.lib.PtgAdSdk;
import cj.mobile.adsdk.lib.interf.PtgNativeExpressAd;
import cj.mobile.adsdk.lib.model.AppInfo;
import cj.mobile.adsdk.lib.utils.Logger;
import cj.mobile.adsdk.lib.utils.TextUtil;
import cj.mobile.adsdk.lib.utils.ThreadUtils;
import cj.mobile.adsdk.lib.utils.dev.ScreenUtils;
import cj.mobile.fw.activity.PtgWebActivity;
import cj.mobile.fw.utils.feedback.PtgFeedbackActivity;
import cj.mobile.fw.widget.web.AdTemplateWebView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BannerTemplateWebView extends AdBaseView {
    public static final int NONE = 0;

    public AdTemplateWebView webView;
    public AdResponse ad;
    public Handler handler;
    /**
     * Pending timeout runnable; every path that settles the load removes it from the handler and
     * nulls it so it cannot fire afterwards.
     */
    public BannerTimeoutTask timeoutTask;
    /**
     * Set by whichever path settles the load first, success in markShown or a failure;
     * compareAndSet(false, true) lets only that first caller notify the listener.
     */
    public final AtomicBoolean hasFailed = new AtomicBoolean(false);
    /**
     * Set by onRenderSuccess; after that, onRenderUpdate is ignored.
     */
    public final AtomicBoolean hasLoaded = new AtomicBoolean(false);
    /**
     * True once markShown has run; the timeout and load-error paths then report nothing. It is
     * volatile so a write is visible to readers on other threads.
     */
    public volatile boolean finalShown = false;
    /**
     * Makes the render-process-gone callback act on its first call only.
     */
    public final AtomicBoolean renderGone = new AtomicBoolean(false);

    public BannerTemplateWebView(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout directly, so no addView call is
        // needed here.
        View view = inflater.inflate(R.layout.fw_banner_webview_layout, this);
        rootView = view.findViewById(R.id.ptgRootView);
        webView = view.findViewById(R.id.adTemplateWebView);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setOnRenderProcessGoneCallback(new AdTemplateWebView.OnRenderProcessGoneCallback() {
            @Override
            public void onRenderProcessGone(boolean crashed) {
                if (handler != null && timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                // Before the ad is shown the failure goes through the hasFailed gate; after
                // finalShown it is reported directly, even though onAdLoaded was already sent.
                if (renderGone.compareAndSet(false, true)) {
                    if (adLoadListener != null) {
                        if (finalShown) {
                            adLoadListener.onAdFailed(BannerTemplateWebView.this, 10017, new Exception("render process gone crashed=" + crashed));
                            return;
                        }
                        if (!hasFailed.compareAndSet(false, true)) {
                            return;
                        }
                        adLoadListener.onAdFailed(BannerTemplateWebView.this, 10017, new Exception("render process gone crashed=" + crashed));
                    }
                }
            }
        });

        closeView = new View(context);
        closeView.setVisibility(GONE);

        // Bound to the main looper, so the timeout task runs on the UI thread whichever thread
        // calls setAd.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The timeout is cancelled and the handler nulled first, so no timeout fires during teardown.
     * Web view removal is posted to the UI thread, while the listeners are nulled at once so later
     * callbacks find no receiver.
     */
    @Override
    public final void destroy() {
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        handler = null;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Detaching the callback first keeps a render-process-gone notification from
                    // reaching this view while it is being torn down.
                    webView.setOnRenderProcessGoneCallback(null);
                    removeView(webView);
                    webView.destroy();
                    webView = null;
                }
            }
        });
        adCallback = null;
        adLoadListener = null;
        super.destroy();
    }

    @Override
    public void setAd(AdResponse adResponse) {
        // A null response or an empty webSource fails at once through the hasFailed gate and
        // leaves ad, sizes and the timeout untouched.
        if (adResponse == null) {
            if (hasFailed.compareAndSet(false, true) && adLoadListener != null) {
                adLoadListener.onAdFailed(this, 10017, new Exception("ad is null"));
            }
            return;
        }
        if (TextUtil.isEmpty(adResponse.webSource)) {
            if (hasFailed.compareAndSet(false, true) && adLoadListener != null) {
                adLoadListener.onAdFailed(this, 10017, new Exception("WebSource为空"));
            }
            return;
        }
        this.ad = adResponse;

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Each is replaced only when the slot gives a
        // positive dp size; for example, 360 dp at density 3 becomes 1080 px.
        int adWidth = -1;
        int adHeight = -2;
        if (adSlot != null) {
            setAdLayoutParams(adSlot);
            int w = (int) adSlot.getExpressViewAcceptedWidth();
            int h = (int) adSlot.getExpressViewAcceptedHeight();
            if (w > 0) {
                adWidth = ScreenUtils.dp2px(getContext(), w);
            }
            if (h > 0) {
                adHeight = ScreenUtils.dp2px(getContext(), h);
            }
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(adWidth, adHeight);
        } else {
            lp.width = adWidth;
            lp.height = adHeight;
        }
        setLayoutParams(lp);

        String webSource = adResponse.webSource;
        if (!TextUtil.isEmpty(webSource)) {
            // These values stay in dp, truncated to int. Width falls back to 320 only when a slot
            // exists; without a slot both are sent as 0.
            float expectW = 0;
            float expectH = 0;
            if (adSlot != null) {
                expectW = (int) adSlot.getExpressViewAcceptedWidth();
                expectH = (int) adSlot.getExpressViewAcceptedHeight();
                if (expectW <= 0) {
                    expectW = 320;
                }
            }
            // If building the JSON throws, the catch swallows it and the HTML loads with whichever
            // placeholders were already replaced.
            try {
                // 构建 __E__ / __C__ JSON
                JSONObject ae = new JSONObject();
                ae.put("width", (int) expectW);
                ae.put("height", (int) expectH);
                ae.put("hideAdFeedBack", adResponse.hideAdFeedBack);
                ae.put("showShake", adResponse.settings != null && adResponse.settings.isShowShake());
                // String.replace substitutes every occurrence of the placeholder in the template.
                webSource = webSource.replace("__E__", ae.toString());

                JSONObject ad = new JSONObject();
                ad.put("style", adResponse.getStyle());
                // Null text fields become empty strings so their keys are still present for the
                // page.
                ad.put("source", adResponse.getSource() != null ? adResponse.getSource() : "");
                ad.put("title", adResponse.getTitle() != null ? adResponse.getTitle() : "");
                ad.put("desc", adResponse.getDesc() != null ? adResponse.getDesc() : "");
                ad.put("logo", adResponse.getLogo() != null ? adResponse.getLogo() : "");
                ad.put("sdkCtl", adResponse.settings != null ? null : "");
                ad.put("blurThreshold", adResponse.blurThreshold);
                // A taskType of 0 is sent as 2; any other value is sent as 1.
                ad.put("taskType", adResponse.taskType == 0 ? 2 : 1);
                ad.put("isFullCli", adResponse.settings != null && adResponse.settings.isFullClick());
                // isFc and fcDly are written only when settings enable fc with fcType 0; otherwise
                // the page receives neither key.
                if (adResponse.settings != null && adResponse.settings.isFc() && adResponse.settings.fcType == 0) {
                    ad.put("isFc", adResponse.settings != null && adResponse.settings.isFc());
                    ad.put("fcDly", adResponse.settings != null ? adResponse.settings.getFcDelay() : 0L);
                }

                ad.put("downClick", adResponse.settings != null && adResponse.settings.isDownClick());
                JSONArray imgArr = new JSONArray();
                List<AdImage> images = adResponse.getImages();
                if (images != null && !images.isEmpty()) {
                    for (int k = 0; k < images.size(); k++) {
                        AdImage img = images.get(k);
                        // Null entries are skipped, so the array can be shorter than the image
                        // list.
                        if (img != null) {
                            JSONObject io = new JSONObject();
                            io.put("w", img.width);
                            io.put("h", img.height);
                            io.put("url", img.url);
                            imgArr.put(io);
                        }
                    }
                }
                ad.put("img", imgArr);
                ad.put("adLogo", AdLogoUtils.getLogo());

                {
                    AppInfo ai = adResponse.appInfo;
                    JSONObject ao = new JSONObject();
                    // Unlike the top-level fields, these values are not defaulted; org.json's put
                    // removes a key whose value is null, so missing values are simply absent.
                    ao.put("title", adResponse.getTitle());
                    ao.put("desc", adResponse.getDesc());
                    ao.put("logo", adResponse.getLogo());
                    if (ai != null) {
                        ao.put("name", ai.getName());
                        ao.put("desc_url", ai.getFunctionDescUrl());
                        ao.put("package_name", ai.getPackage_name());
                        ao.put("permission", ai.getPermissionProtocolUrl());
                        ao.put("developer", ai.getDevelopers());
                        ao.put("version", ai.getAppVersion());
                        ao.put("privacy", ai.getPrivacyProtocolUrl());
                        ao.put("icpNumber", ai.getIcpNumber());
                    }
                    ad.put("appInfo", ao);
                }
                if (adResponse.getAppInfoList() != null) {
                    ad.put("appInfoList", adResponse.getAppInfoList());
                }

                ad.put("reqId", adResponse.reqId);
                // wtl carries the raw response timeout, not the clamped value used for the timer
                // below.
                ad.put("wtl", adResponse.timeout);
                if (adSlot != null) {
                    DevInfo devInfo = adSlot.getDevInfo();
                    ad.put("devInfo", devInfo != null ? devInfo.toJson() : "");
                }
                webSource = webSource.replace("__C__", ad.toString());
            } catch (JSONException ignored) {
            }
        }

        int timeoutMs = adResponse.timeout;
        // Clamps the timeout to 1000–5000 ms: 8000 becomes 5000, while 300 or 0 becomes 1000.
        timeoutMs = Math.max(Math.min(timeoutMs, 5000), 1000);
        if (handler != null) {
            // Any earlier task is cancelled, so repeated setAd calls leave a single pending
            // timeout.
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                timeoutTask = null;
            }
            // The timeout is armed before loading, so a page that never reports rendering ends as
            // a failure.
            timeoutTask = new BannerTimeoutTask(this);
            handler.postDelayed(timeoutTask, timeoutMs);
        }

        if (webView != null) {
            // Width fallback chain: the explicit ad width, then this view's width, the parent's
            // width, the screen width, and finally 320 dp.
            int measureWidth = adWidth > 0 ? adWidth : getWidth();
            if (measureWidth <= 0) {
                ViewParent parent = getParent();
                if (parent instanceof View) {
                    measureWidth = ((View) parent).getWidth();
                }
                if (measureWidth <= 0) {
                    measureWidth = ScreenUtils.getScreenWidth(getContext());
                    if (measureWidth <= 0) {
                        measureWidth = ScreenUtils.dp2px(getContext(), 320.0F);
                    }
                }
            }
            // Without a known height, the web view gets 1 dp until applyHeight sets the height the
            // page reports.
            int measureHeight = adHeight > 0 ? adHeight : ScreenUtils.dp2px(getContext(), 1.0F);

            ViewGroup.LayoutParams webLp = webView.getLayoutParams();
            if (webLp == null) {
                webLp = new ViewGroup.LayoutParams(measureWidth, measureHeight);
            } else {
                // Existing params get MATCH_PARENT when no explicit width is known, while new
                // params take the measured width.
                webLp.width = adWidth > 0 ? adWidth : ViewGroup.LayoutParams.MATCH_PARENT;
                webLp.height = measureHeight;
            }
            webView.setLayoutParams(webLp);

            // Measuring and laying out by hand gives the web view its size now, before the
            // parent's next layout pass.
            int wSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY);
            int hSpec = View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.EXACTLY);
            webView.measure(wSpec, hSpec);
            webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());

            // The bridge listener is attached before the HTML loads, so early page callbacks reach
            // it.
            webView.setWebViewBridgeListener(bridgeListener);
            webView.bindAd(adResponse);
            webView.loadHtml(webSource);
            requestLayout();
        }
    }

    /**
     * Converts the page-reported height from dp to px, for example 100 at density 2.75 gives 275
     * px. A missing or zero height leaves the size unchanged. When the web view has no params,
     * MATCH_PARENT by WRAP_CONTENT params are set instead of the computed height. Alpha 1 then
     * makes the web view visible. Synchronizing on the view serializes concurrent calls.
     */
    public static void applyHeight(BannerTemplateWebView view, JSONObject json) {
        synchronized (view) {
            int height = json.optInt("height");
            float density = view.getResources().getDisplayMetrics().density;

            if (view.webView != null && height > 0) {
                int heightPx = (int) ((float) height * density);
                ViewGroup.LayoutParams lp = view.webView.getLayoutParams();
                if (lp != null) {
                    lp.height = heightPx;
                    view.webView.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams newLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    view.webView.setLayoutParams(newLp);
                }
            }

            view.requestLayout();
            if (view.webView != null) {
                view.webView.setAlpha(1.0f);
            }
        }
    }

    /**
     * Cancels the timeout and marks the ad shown. Only the first caller to settle the load reports
     * "render_type" and calls onAdLoaded; if a failure already won, nothing more is sent.
     */
    public static void markShown(BannerTemplateWebView view) {
        Logger.e("BannerTemplateWebView", "callFinalShow");
        view.finalShown = true;
        if (view.handler != null && view.timeoutTask != null) {
            view.handler.removeCallbacks(view.timeoutTask);
            view.timeoutTask = null;
        }
        if (view.hasFailed.compareAndSet(false, true)) {
            if (view.adSlot != null && view.adSlot.getReportInfo() != null && view.adSlot.getReportInfo().reporter != null) {
                view.adSlot.getReportInfo().reporter.report("web", "render_type");
            }
            if (view.adLoadListener != null) {
                view.adLoadListener.onAdLoaded();
            }
        }
    }

    /**
     * Receives calls from the template page; handlers with empty bodies ignore that event.
     */
    public final AdWebBridgeListener bridgeListener = new AdWebBridgeListener() {
        @Override
        public void onClose() {
            if (adCallback != null) {
                // adCallback is cast to ExpressAdAdapter, and its owner's interaction listener
                // receives onAdDismiss before the view destroys itself.
                PtgNativeExpressAd.ExpressAdInteractionListener listener = ((NativeExpressAdImpl.ExpressAdAdapter) adCallback).owner.interactionListener;
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
            destroy();
        }

        @Override
        public void showFeedback(int what, JSONObject data) {
            // A non-empty positionKey from the dialog opens the feedback activity, and a
            // submission is reported against adSlot; a dislike is forwarded to the adapter.
            FeedbackDialogHelper.show(rootView, what, true, data, new FeedbackDialogHelper.Listener() {
                @Override
                public void onItemClick(View view, int listIndex, FeedbackOption item) {
                }

                @Override
                public void onFeedback(String positionKey) {
                    if (TextUtil.isNotEmpty(positionKey)) {
                        Context context = getContext();
                        FeedbackCallback callback = new FeedbackCallback() {
                            @Override
                            public void onSubmit(String positionKey) {
                                FeedbackReporter.report(adSlot, positionKey);
                            }
                        };
                        PtgFeedbackActivity.start(context, positionKey, PtgFeedbackActivity.getFeedbackOptions(context), callback);
                    }
                }

                @Override
                public void onDislike(View view, int listIndex) {
                    AdInteractionCallback callback = adCallback;
                    if (callback != null) {
                        ((NativeExpressAdImpl.ExpressAdAdapter) callback).onDislike(view, listIndex);
                    }
                }
            });
        }

        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void openWebPage(String result) {
            if (getContext() != null) {
                PtgWebActivity.start(getContext(), result);
            }
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void checkAppInstalled() {
            // Answers the page through onAppInstalledCallback; the result stays false when there
            // is no ad or app info.
            boolean installed = false;
            if (ad != null && ad.appInfo != null) {
                installed = PackageUtils.isInstalled(PtgAdSdk.getContext(), ad.appInfo.getPackage_name());
            }
            if (webView != null) {
                webView.callJsMethod("onAppInstalledCallback", JsonBuilder.build(new Object[][]{{"isInstalled", installed}}));
            }
        }

        @Override
        public void checkAppDownloaded() {
            // Answers the page through onAppDownloadCallback; the result stays false when no ad is
            // bound.
            boolean downloaded = false;
            if (ad != null) {
                downloaded = DownloadUtils.isDownloaded(PtgAdSdk.getContext(), ad);
            }
            if (webView != null) {
                webView.callJsMethod("onAppDownloadCallback", JsonBuilder.build(new Object[][]{{"isDownloaded", downloaded}}));
            }
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void resumeVideo() {
        }

        @Override
        public void onControlChanged(boolean ctrl) {
        }

        @Override
        public void onLoadError(String msg) {
            // The timeout is cancelled even after the ad is shown, but only a load error before
            // that point is reported, and only if nothing has settled the load yet.
            if (handler != null && timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                timeoutTask = null;
            }
            if (finalShown) {
                return;
            }
            Logger.e("BannerTemplateWebView", "H5加载失败: " + msg);
            if (hasFailed.compareAndSet(false, true) && adLoadListener != null) {
                adLoadListener.onAdFailed(BannerTemplateWebView.this, 10017, new Exception("Banner WebView加载失败：" + msg));
            }
        }

        @Override
        public void onRenderUpdate(JSONObject json) {
            // Before success, each update applies the reported height and settles the load as
            // loaded at most once; after success, updates are dropped.
            if (hasLoaded.get()) {
                return;
            }
            applyHeight(BannerTemplateWebView.this, json);
            markShown(BannerTemplateWebView.this);
        }

        @Override
        public void onRenderSuccess(JSONObject json) {
            // hasLoaded only stops later updates; onAdLoaded is still limited to one call by
            // markShown's gate.
            hasLoaded.compareAndSet(false, true);
            applyHeight(BannerTemplateWebView.this, json);
            markShown(BannerTemplateWebView.this);
        }
    };
}
