/*
 * Connects the YoAd gateway SDK to the YM ad-source framework. Each format getter builds a new
 * adapter, so no loaded ad is shared between callers. init turns the framework's YMAdConfig into a
 * gateway AdConfig and starts gateway setup, and its result reaches the framework through
 * InitCallbackAdapter. start then tells the gateway to begin. The adapters call the static YoAd
 * entry points directly, so they rely on init having been run on it.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.core.AdConfig;
import com.kc.gw.core.YMInitCallback;
import com.kc.gw.core.YMStartCallback;
import com.kc.gw.core.YoAd;
import com.kc.gw.core.adapter.YMAdConfig;
import com.kc.gw.core.adapter.YMAdSource;
import com.kc.gw.core.adapter.YMBannerAd;
import com.kc.gw.core.adapter.YMFeedAd;
import com.kc.gw.core.adapter.YMInterstitialAd;
import com.kc.gw.core.adapter.YMNativeAd;
import com.kc.gw.core.adapter.YMRewardVideoAd;
import com.kc.gw.core.adapter.YMSplashAd;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 广告源
 */
@Keep
public final class AdSourceAdapter extends YMAdSource {

     @Override
     public YMBannerAd getBannerAd() {
          // A new instance on every call means each caller holds its own loaded-ad state in the
          // adapter's field.
          return new BannerAdAdapter();
     }

     @Override
     public YMFeedAd getFeedAd() {
          return new FeedAdAdapter();
     }

     @Override
     public YMInterstitialAd getInterstitialAd() {
          return new InterstitialAdAdapter();
     }

     @Override
     public YMRewardVideoAd getRewardVideoAd() {
          return new RewardVideoAdAdapter();
     }

     @Override
     public YMSplashAd getSplashAd() {
          return new SplashAdAdapter();
     }

     @Override
     public YMNativeAd getFeedNativeAd() {
          return new FeedNativeAdAdapter();
     }

     @Override
     public void init(Context context, YMAdConfig adConfig, YMInitCallback callback) {
          // Only four settings are copied: debug flag, app id, WeChat app id and custom
          // controller. Any other YMAdConfig field is not read here.
          AdConfig config = AdConfig.newBuilder()
                  .setDebug(adConfig.isDebug())
                  .setAppId(adConfig.getAppId())
                  .setWechatAppId(adConfig.getWechatAppId())
                  .setCustomController(adConfig.getCustomController())
                  .build();
          // The framework callback is wrapped so the gateway's success or failure is forwarded to
          // it. A null callback is tolerated by the wrapper.
          YoAd.init(context, config, new InitCallbackAdapter(callback));
     }

     @Override
     public void start(YMStartCallback callback) {
          YoAd.start();
     }

     @Override
     public long getPlatformId() {
          return 1;
     }
}
