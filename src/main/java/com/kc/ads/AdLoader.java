/*
 * Entry points for requesting each ad format. Every method takes a Context, the AdParams
 * describing the request, and a listener typed to that format. The listener is the only channel
 * for the outcome, since no method returns a value. Callers choose the format by choosing the
 * method, and each listener type receives only its own format's result.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.core.AdParams;
import com.kc.gw.core.scene.BannerLoadListener;
import com.kc.gw.core.scene.FeedLoadListener;
import com.kc.gw.core.scene.InterstitialLoadListener;
import com.kc.gw.core.scene.NativeLoadListener;
import com.kc.gw.core.scene.RewardLoadListener;
import com.kc.gw.core.scene.SplashLoadListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 广告加载器接口（请求广告并回调结果）
 */
@Keep
public interface AdLoader{

    /**
     * 加载信息流广告
     */
    void loadFeedAd(Context context, AdParams request, FeedLoadListener listener);

    /**
     * 加载插屏广告
     */
    void loadInterstitialAd(Context context, AdParams request, InterstitialLoadListener listener);

    /**
     * 加载Banner广告
     */
    void loadBannerAd(Context context, AdParams request, BannerLoadListener listener);

    /**
     * 加载开屏广告
     */
    void loadSplashAd(Context context, AdParams request, SplashLoadListener listener);

    /**
     * 加载激励视频广告
     */
    void loadRewardVideoAd(Context context, AdParams request, RewardLoadListener listener);

    /**
     * Requests a native ad and reports the outcome through the NativeLoadListener.
     */
    void loadNativeAd(Context context, AdParams params, NativeLoadListener listener);

    /**
     * Takes the same arguments as loadNativeAd and reports through the same listener type.
     */
    void loadNativeAdCached(Context context, AdParams params, NativeLoadListener listener);

}
