// Stand-in for the TopOn/AnyThink SDK's splash ad (vendor AAR not served): loads once the SDK
// stand-in is initialised and shows a plain placeholder in the given container; a tap or the end
// of its time dismisses it (dismiss type 4 "clicked" or 3 "countdown over").
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;

public class ATSplashAd extends ATPlaceholderAd {
    ATSplashAdListener listener;
    private boolean clicked;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchTimeoutMillis) {
        super(placementId);
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void loadAd() {
        requestLoad();
    }

    public void show(Activity activity, ViewGroup container) {
        clicked = false;
        showPlaceholder(activity, container);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onAdLoaded(false);
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onNoAdError(error);
    }

    @Override
    protected void onShown(ATAdInfo info) {
        if (listener != null) listener.onAdShow(info);
    }

    @Override
    protected void onClicked(ATAdInfo info) {
        clicked = true;
        if (listener != null) listener.onAdClick(info);
    }

    @Override
    protected void onClosed(ATAdInfo info) {
        if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo(clicked ? 4 : 3));
    }
}
