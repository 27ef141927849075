/*
 * Implements AdLoader by forwarding each ad format to AdDispatcher.dispatch with the caller's
 * context, params and listener, plus a fixed integer code per format. The two native methods share
 * code 6 and differ only in the native type they set on the params first: 2 for loadNativeAd and 1
 * for loadNativeAdCached. Null params are passed through unchanged.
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

@Keep
public final class AdLoaderImpl implements AdLoader {
    @Override
    public final void loadNativeAd(Context pContext, AdParams pParams, NativeLoadListener pNativeLoadListener) {
        // The params object is changed in place, not copied, so the native type set here stays on
        // the caller's instance and replaces any earlier value.
        AdParams paramsCopy = pParams;
        if (pParams != null) {
            paramsCopy.setNativeType(2);
        }
        AdDispatcher.dispatch(pContext, paramsCopy, 6, pNativeLoadListener);
    }

    @Override
    public final void loadNativeAdCached(Context pContext, AdParams pParams, NativeLoadListener pNativeLoadListener) {
        AdParams paramsCopy = pParams;
        if (pParams != null) {
            paramsCopy.setNativeType(1);
        }
        AdDispatcher.dispatch(pContext, paramsCopy, 6, pNativeLoadListener);
    }

    @Override
    public final void loadBannerAd(Context pContext, AdParams pParams, BannerLoadListener pBannerLoadListener) {
        // Non-native formats pass params untouched, each with its own dispatch code.
        AdDispatcher.dispatch(pContext, pParams, 5, pBannerLoadListener);
    }

    @Override
    public final void loadFeedAd(Context pContext, AdParams pParams, FeedLoadListener pFeedLoadListener) {
        AdDispatcher.dispatch(pContext, pParams, 2, pFeedLoadListener);
    }

    @Override
    public final void loadInterstitialAd(Context pContext, AdParams pParams, InterstitialLoadListener pInterstitialLoadListener) {
        AdDispatcher.dispatch(pContext, pParams, 4, pInterstitialLoadListener);
    }

    @Override
    public final void loadRewardVideoAd(Context pContext, AdParams pParams, RewardLoadListener pRewardLoadListener) {
        AdDispatcher.dispatch(pContext, pParams, 3, pRewardLoadListener);
    }

    @Override
    public final void loadSplashAd(Context pContext, AdParams pParams, SplashLoadListener pSplashLoadListener) {
        AdDispatcher.dispatch(pContext, pParams, 1, pSplashLoadListener);
    }


}
