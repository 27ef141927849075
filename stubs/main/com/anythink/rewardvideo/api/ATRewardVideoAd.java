// Stand-in for the TopOn/AnyThink SDK's rewarded video (vendor AAR not served): loads once the SDK
// stand-in is initialised; show() plays a plain placeholder, grants the reward when it has run to
// its end, then closes.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd extends ATPlaceholderAd {
    ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdMultipleLoadedListener(Object listener) {
    }

    public void load() {
        requestLoad();
    }

    public void show(Activity activity) {
        if (showPlaceholder(activity, null)) {
            // The reward is a timer that fires 1 ms before the 3000 ms auto-close, not the
            // network's report of a watched video; a tap closes the ad first and cancels it.
            main.postDelayed(() -> {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(shownInfo);
                    listener.onReward(shownInfo);
                }
            }, showMillis - 1);
        }
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void onShown(ATAdInfo info) {
        if (listener != null) listener.onRewardedVideoAdPlayStart(info);
    }

    @Override
    protected void onClicked(ATAdInfo info) {
        if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
    }

    @Override
    protected void onClosed(ATAdInfo info) {
        if (listener != null) listener.onRewardedVideoAdClosed(info);
    }
}
