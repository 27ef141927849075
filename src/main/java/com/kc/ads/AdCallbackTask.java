/*
 * Runnable that, when run, closes the controller behind the host's action listener with code 10 if
 * that controller's adType is 1 and the action code is 31, then calls onShown on the callback if
 * one was given.
 */
package com.kc.ads;

import android.widget.FrameLayout;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AdCallbackTask implements Runnable {
    public final AdViewHost host;
    public final int actionCode;
    public final AdViewCallback callback;
    public final FrameLayout container;

    public AdCallbackTask(AdViewHost host, int actionCode, AdViewCallback callback, FrameLayout container) {
        this.host = host;
        this.actionCode = actionCode;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public final void run() {
        if (host.actionListener != null) {
            int code = actionCode;
            // The listener is cast to AdActionHandler, so any other listener type throws
            // ClassCastException here.
            AdViewController holder = ((AdActionHandler) host.actionListener).controller;
            if (holder.adType == 1 && code == 31) {
                holder.close(10);
            }
        }

        // 触发广告回调
        if (callback != null) {
            callback.onShown();
        }
    }
}
