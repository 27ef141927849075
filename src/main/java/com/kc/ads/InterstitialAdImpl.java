/*
 * Exposes a loaded interstitial through the InterstitialAd interface by delegating each call to
 * AdController helpers, which hold the ad info, the price and the mediated ad. Showing first calls
 * pauseAd, then hands the activity to the mediated ad, cast to YMInterstitialAd.
 */
package com.kc.ads;

import android.app.Activity;

import com.kc.gw.core.adapter.YMInterstitialAd;
import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.InterstitialAd;
import com.kc.gw.core.scene.InterstitialInteractionListener;
import com.kc.gw.core.scene.base.BaseInteractionListener;
import com.kc.gw.core.scene.base.CommonAd;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class InterstitialAdImpl extends AdController<InterstitialInteractionListener, InterstitialAd, YMInterstitialAd> implements InterstitialAd {

    @Override
    public final boolean isRealPrice() {
        return isReady();
    }

    @Override
    public final void bidLoss(int type, String winPlatform, int score) {
        reportFailure(type, winPlatform, score);
    }

    @Override
    public final void bidWin(String winPlatform, int score) {
        reportCustomError(winPlatform, score);
    }

    @Override
    public final AdInfo getAdInfo() {
        return info;
    }

    @Override
    public final int getPrice() {
        return getAdPrice();
    }

    @Override
    public final boolean isCanShow() {
        return checkAndShow();
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        // The cast means a listener that is not an InterstitialInteractionListener throws
        // ClassCastException.
        setListener((InterstitialInteractionListener) listener);
    }

    @Override
    public final void show(Activity rootActivity) {
        pauseAd();
        // The field is copied to a local so the null check and the show call use the same
        // instance.
        CommonAd<?> mediatedAd = this.mediatedAd;
        if (mediatedAd != null) {
            ((YMInterstitialAd) mediatedAd).show(rootActivity);
        }
    }
}
