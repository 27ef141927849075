/*
 * Ties an ad view to its YoDataProxy. The constructor sizes an AdViewWatcher from the proxy's ad
 * width and height, attaches an empty RenderCallback, and creates an AdViewController whose
 * UI-close callback calls destroy. destroy notifies the proxy, releases the controller and the
 * watcher, drops the listeners and finally fires closeListener.
 */
package com.kc.ads;

import android.view.View;

import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class CallbackHolder {
    public YoDataProxy proxy;
    public AdViewWatcher renderer;
    public AdViewController popupController;
    public RenderCallback renderListener;
    public UiCloseCallback closeListener;
    public UiCloseCallback uiListener;

    public CallbackHolder(View adView, YoDataProxy proxy) {
        this.proxy = proxy;
        int adWidthPx = AdLayoutHelper.getAdWidth(proxy);
        int adHeightPx = AdLayoutHelper.getAdHeight(proxy);
        this.renderer = new AdViewWatcher(adView, adWidthPx, adHeightPx);
        // An anonymous RenderCallback that keeps every default method.
        this.renderListener = new RenderCallback() {
        };
        this.renderer.setCallback(this.renderListener);
        this.uiListener = new UiCloseCallback() {
            @Override
            public final void onUiClose() {
                Logger3.log(new Object[]{"YoAdViewUiProxy-onUiClose："});
                CallbackHolder.this.destroy();
            }
        };
        this.popupController = new AdViewController(proxy, this.uiListener);
    }

    /**
     * Each released member is nulled, so a repeated call skips those releases, while the kept
     * proxy is notified again on every call. closeListener is cleared after it fires, so it runs
     * at most once. Any Throwable is swallowed, which silently stops the remaining cleanup steps.
     */
    public final void destroy() {
        try {
            if (proxy != null) {
                proxy.notifyViewDestroy();
            }
            if (popupController != null) {
                popupController.release();
                popupController = null;
            }
            uiListener = null;
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
            renderListener = null;
            if (closeListener != null) {
                closeListener.onUiClose();
                closeListener = null;
            }
        } catch (Throwable e) {
        }
    }
}
