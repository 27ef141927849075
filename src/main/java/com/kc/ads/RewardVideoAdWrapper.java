/*
 * Adapts the generic AdController to the RewardVideoAd interface, sending each interface call to a
 * base-class method and keeping the mediated YMRewardVideoAd in the inherited mediatedAd field.
 * Bid results go to hardReset on a loss and to slowReset on a win. show pauses the controller
 * before handing the activity to the mediated ad.
 */
package com.kc.ads;

import android.app.Activity;

import com.kc.gw.core.adapter.YMRewardVideoAd;
import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.RewardInteractionListener;
import com.kc.gw.core.scene.RewardVideoAd;
import com.kc.gw.core.scene.base.BaseInteractionListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class RewardVideoAdWrapper extends AdController<RewardInteractionListener, RewardVideoAd, YMRewardVideoAd> implements RewardVideoAd {
    @Override
    public final void bidLoss(int code, String message, int price) {
        hardReset(code, message, price);
    }

    @Override
    public final void bidWin(String message, int price) {
        slowReset(message, price);
    }

    @Override
    public final AdInfo getAdInfo() {
        return this.info;
    }

    @Override
    public final int getPrice() {
        return super.getPrice2();
    }

    @Override
    public final boolean isCanShow() {
        return super.checkAndShow();
    }

    @Override
    public final boolean isRealPrice() {
        // The answer comes from the base readiness check, not from any price field.
        return super.isReady();
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        // The listener must be a RewardInteractionListener; any other BaseInteractionListener
        // fails the cast with ClassCastException.
        super.setListener((RewardInteractionListener) listener);
    }

    @Override
    public final void show(Activity activity) {
        super.pauseAd();
        YMRewardVideoAd rewardAd = (YMRewardVideoAd) super.mediatedAd;
        // If no mediated ad was set, show does nothing beyond the pause.
        if (rewardAd != null) {
            rewardAd.show(activity);
        }
    }
}
