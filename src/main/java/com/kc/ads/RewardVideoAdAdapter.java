/*
 * Wraps the YoAd reward video API behind YMRewardVideoAd. loadRewardVideoAd hands YoAd a listener
 * that stores the first loaded ad in the ad field and forwards each callback to the caller's
 * listener. Showing, interaction listeners, ad info, bid results and price all delegate to that
 * stored ad. Until a load has delivered a non-empty list, they do nothing or return null or -1.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;

import com.kc.gw.core.AdParams;
import com.kc.gw.core.YoAd;
import com.kc.gw.core.adapter.YMRewardVideoAd;
import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.CommonLoadListenerSimple;
import com.kc.gw.core.scene.RewardInteractionListener;
import com.kc.gw.core.scene.RewardLoadListener;
import com.kc.gw.core.scene.RewardVideoAd;
import com.kc.gw.core.scene.base.BaseAd;
import com.kc.gw.core.scene.base.BaseInteractionListener;
import com.kc.gw.core.scene.base.BaseLoadListener;
import com.kc.gw.core.scene.base.CommonAd;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class RewardVideoAdAdapter implements YMRewardVideoAd {
    /**
     * Null until onLoaded receives a non-empty list; each later such load replaces it.
     */
    public RewardVideoAd ad;

    @Override
    public final void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener loadListener) {
        RewardVideoAdAdapter wrapper = this;

        RewardLoadListener baseLoadListener = new RewardLoadListener() {
            @Override
            public final void onLoaded(List<RewardVideoAd> list) {
                // A null or empty list becomes failure code 12021 instead of onLoaded. Otherwise
                // the whole list is forwarded, but only its first ad is kept.
                if (list != null && !list.isEmpty()) {
                    wrapper.ad = list.get(0);
                    BaseLoadListener listener = loadListener;
                    if (listener != null) {
                        listener.onLoaded(list);
                    }
                } else {
                    BaseLoadListener listener = loadListener;
                    if (listener != null) {
                        listener.onFail(12021, "KcGw无广告");
                    }
                }
            }

            // Both onAdReady overloads cast to RewardVideoAd before forwarding, so any other type
            // throws ClassCastException.
            @Override
            public final void onAdReady(CommonAd ad) {
                RewardVideoAd rewardVideoAd = (RewardVideoAd) ad;
                CommonLoadListenerSimple listener = loadListener;
                if (listener != null) {
                    listener.onAdReady(rewardVideoAd);
                }
            }

            // The error code and message pass through unchanged.
            @Override
            public final void onFail(int i, String msg) {
                BaseLoadListener listener = loadListener;
                if (listener != null) {
                    listener.onFail(i, msg);
                }
            }

            @Override
            public final void onAdReady(Object newAd) {
                RewardVideoAd rewardVideoAd = (RewardVideoAd) newAd;
                CommonLoadListenerSimple listener = loadListener;
                if (listener != null) {
                    listener.onAdReady(rewardVideoAd);
                }
            }
        };

        // YoAd receives the wrapping listener, not the caller's, so ad is already set when the
        // caller's onLoaded runs.
        YoAd.loadRewardVideoAd(context, params, baseLoadListener);
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener interactionListener) {
        BaseAd baseAd = this.ad;
        // The cast runs before the null check, so a listener of another type throws even when no
        // ad is loaded.
        RewardInteractionListener rewardInteractionListener = (RewardInteractionListener) interactionListener;
        if (baseAd != null) {
            baseAd.setInteractionListener(rewardInteractionListener);
        }
    }

    @Override
    public final AdInfo getAdInfo() {
        BaseAd baseAd = this.ad;
        if (baseAd != null) {
            return baseAd.getAdInfo();
        }
        return null;
    }

    @Override
    public final void show(Activity activity) {
        RewardVideoAd rewardVideoAd = this.ad;
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    /**
     * Answers true whether or not an ad has been loaded; the same holds for the next two methods.
     */
    @Override
    public final boolean isCanShow() {
        return true;
    }

    @Override
    public final boolean isSupportCache() {
        return true;
    }

    @Override
    public final boolean isRealPrice() {
        return true;
    }

    /**
     * Bid results reach the ad only once it is loaded; otherwise they are dropped.
     */
    @Override
    public final void bidWin(String message, int price) {
        if (this.ad != null) {
            this.ad.bidWin(message, price);
        }
    }

    @Override
    public final void bidLoss(int code, String message, int price) {
        if (this.ad != null) {
            this.ad.bidLoss(code, message, price);
        }
    }

    @Override
    public final int getPrice() {
        CommonAd commonAd = this.ad;
        if (commonAd != null) {
            return commonAd.getPrice();
        }
        // -1 means no ad is loaded.
        return -1;
    }
}
