/*
 * Adapts interstitial load-listener events to an AdHolder. Load success and failure are forwarded
 * with the stored AdLoadCallback, and prepare failure or readiness becomes notifyPrepareResult
 * with a success flag.
 */
package com.kc.ads;

import com.kc.gw.core.scene.InterstitialAd;
import com.kc.gw.core.scene.InterstitialLoadListener;
import com.kc.gw.core.scene.base.CommonAd;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class InterstitialAdBridge extends InterstitialLoadListener {
    public final AdHolder adLoader;
    public final AdLoadCallback callback;

    public InterstitialAdBridge(AdHolder adLoader, AdLoadCallback callback) {
        this.adLoader = adLoader;
        this.callback = callback;
    }

    @Override

    public final void onLoaded(List<InterstitialAd> adList) {
        this.adLoader.onLoadSuccess(this.callback, adList);
    }

    @Override
    public final void onFail(int code, String msg) {
        this.adLoader.onLoadFail(this.callback, code, msg);
    }

    @Override
    public final void onAdPrepareFail(CommonAd ad, int code, String msg) {
        AdHolder.notifyPrepareResult(this.adLoader, false, code, msg);
    }

    @Override
    public final void onAdReady(CommonAd ad) {
        // Readiness reports code 0 and no message; neither prepare event passes the ad argument
        // on.
        AdHolder.notifyPrepareResult(this.adLoader, true, 0, null);
    }
}
