// Stand-in for the TopOn/AnyThink SDK's interstitial ad (vendor AAR not served): loads once the SDK
// stand-in is initialised and shows a plain placeholder over the activity.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATPlaceholderAd {
    ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped here, whereas AnyThink reports app-download progress through it.
     */
    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdMultipleLoadedListener(Object listener) {
    }

    public void load() {
        requestLoad();
    }

    public void show(Activity activity) {
        showPlaceholder(activity, null);
    }

    /**
     * The video start, end and error callbacks are never called here, unlike AnyThink for video
     * interstitials.
     */
    @Override
    protected void onLoaded() {
        if (listener != null) listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void onShown(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdShow(info);
    }

    @Override
    protected void onClicked(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdClicked(info);
    }

    @Override
    protected void onClosed(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdClose(info);
    }
}
