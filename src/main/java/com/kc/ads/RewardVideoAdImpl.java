/*
 * Adapts BaseAdLoader to RewardVideoAd. Showing the ad opens YoAdRewardActivity through show3, ad
 * info comes from reportData, and bid results go to notifyBidSuccess or notifyBidFailure.
 */
package com.kc.ads;

import android.app.Activity;

import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.RewardInteractionListener;
import com.kc.gw.core.scene.RewardVideoAd;
import com.kc.gw.core.scene.base.BaseInteractionListener;
import com.kc.gw.core.view.YoAdRewardActivity;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class RewardVideoAdImpl extends BaseAdLoader<RewardInteractionListener, RewardVideoAd> implements RewardVideoAd {
    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        // The cast throws ClassCastException unless the listener is a RewardInteractionListener.
        setListener((RewardInteractionListener) listener);
    }
    @Override
    public final void show(Activity activity) {
        show3(activity, YoAdRewardActivity.class);
    }
    @Override
    public final boolean isCanShow() {
        // Reports the ad as showable whatever its load state.
        return true;
    }

    @Override
    public final AdInfo getAdInfo() {
        return reportData;
    }

    @Override
    public final int getPrice() {
        // The price is whatever AdInfoUtil.getAdFormat returns for the request.
        return AdInfoUtil.getAdFormat(request);
    }

    @Override
    public final boolean isRealPrice() {
        return true;
    }

    @Override
    public final void bidWin(String platform, int ecpm) {
        notifyBidSuccess(platform, ecpm);
    }

    @Override
    public final void bidLoss(int code, String winPlatform, int price) {
        notifyBidFailure(code, winPlatform, price);
    }
}
