/*
 * Adapts feed load events to an AdHolder. Load success and failure go to the owner's instance
 * methods along with the stored callback. Per-ad ready and prepare-failure events go to
 * AdHolder.notifyPrepareResult, with ready reported as success, code 0 and no message.
 */
package com.kc.ads;

import com.kc.gw.core.scene.FeedAd;
import com.kc.gw.core.scene.FeedLoadListener;
import com.kc.gw.core.scene.base.CommonAd;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class FeedLoadForwarder extends FeedLoadListener {

    public final AdHolder owner;
    public final AdLoadCallback callback;

    public FeedLoadForwarder(AdHolder owner, AdLoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoaded(List<FeedAd> adList) {
        owner.onLoadSuccess(callback, adList);
    }

    @Override
    public void onFail(int code, String msg) {
        owner.onLoadFail(callback, code, msg);
    }

    @Override
    public void onAdReady(FeedAd ad) {
        AdHolder.notifyPrepareResult(owner, true, 0, null);
    }

    @Override
    public void onAdPrepareFail(FeedAd ad, int code, String msg) {
        AdHolder.notifyPrepareResult(owner, false, code, msg);
    }
}
