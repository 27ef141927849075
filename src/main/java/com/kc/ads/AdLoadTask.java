/*
 * Starts one ad load for an AdHolder, choosing the loader by adType: 1 splash, 2 feed, 3 reward
 * video, 4 interstitial, 5 banner, 6 native. Each loader is taken from the YMAdSource only while
 * the matching field on the owner is null, then cached there for later tasks. The request comes
 * from owner.scene.buildRequest(slotId), and the result goes to a per-type callback object that
 * wraps the owner and the caller's callback.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.core.adapter.YMAdSource;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AdLoadTask implements Runnable {
    public final AdHolder owner;
    public final Context context;
    public final AdLoadCallback callback;
    public final String slotId;
    public final int adType;
    public final YMAdSource source;

    public AdLoadTask(AdHolder owner, Context context, AdLoadCallback callback, String slotId, int adType, YMAdSource source) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.slotId = slotId;
        this.adType = adType;
        this.source = source;
    }

    @Override
    public final void run() {
        // Each branch returns once a load has started; a null loader from the source falls through
        // to the failure call below.
        if (adType == 1) {
            if (owner.splashAd == null) {                   // 开屏广告
                // Cached on the owner so repeated tasks reuse one splash loader.
                owner.splashAd = source.getSplashAd();
            }
            if (owner.splashAd != null) {
                owner.splashAd.loadSplashAd(context, owner.scene.buildRequest(slotId), new SplashLoadCallback(owner, callback));
                return;
            }
        } else if (adType == 2) {
            if (owner.feedAd == null) {                     // Feed流广告（信息流）
                owner.feedAd = source.getFeedAd();
            }
            if (owner.feedAd != null) {
                owner.feedAd.loadFeedAd(context, owner.scene.buildRequest(slotId), new FeedLoadForwarder(owner, callback));
                return;
            }
        } else if (adType == 3) {
            if (owner.rewardVideoAd == null) {              // 激励视频
                owner.rewardVideoAd = source.getRewardVideoAd();
            }
            if (owner.rewardVideoAd != null) {
                owner.rewardVideoAd.loadRewardVideoAd(context, owner.scene.buildRequest(slotId), new RewardLoadCallback(owner, callback));
                return;
            }
        } else if (adType == 4) {
            if (owner.interstitialAd == null) {             // 插屏广告
                owner.interstitialAd = source.getInterstitialAd();
            }
            if (owner.interstitialAd != null) {
                owner.interstitialAd.loadInterstitialAd(context, owner.scene.buildRequest(slotId), new InterstitialAdBridge(owner, callback));
                return;
            }
        } else if (adType == 6) {
            if (owner.nativeAd == null) {                   // 原生信息流广告
                owner.nativeAd = source.getFeedNativeAd();
            }
            if (owner.nativeAd != null) {
                owner.nativeAd.loadNativeAd(context, owner.scene.buildRequest(slotId), new NativeLoadCallback(owner, callback));
                return;
            }
        } else if (adType == 5) {
            if (owner.bannerAd == null) {                   // Banner广告（横幅）
                owner.bannerAd = source.getBannerAd();
            }
            if (owner.bannerAd != null) {
                owner.bannerAd.loadBannerAd(context, owner.scene.buildRequest(slotId), new BannerLoadCallback(owner, callback));
                return;
            }
        }
        // Reached for an unknown adType, say 7, or when the source gave no loader; because the
        // owner field stays null, a later task asks the source again.
        owner.onLoadFail(callback, 10834, "很抱歉，暂不支持该广告类型");
    }
}
