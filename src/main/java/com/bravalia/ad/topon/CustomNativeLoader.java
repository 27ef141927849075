/*
 * Native adapter that loads a BH ad for AnyThink in one of two modes, picked by the server config
 * key isUnifiedRendering. The value "1" selects the unified path: BHUnifiedAD results are wrapped
 * in FeedNativeAd. Any other value selects the template path: BHNativeAd results are wrapped in
 * NativeExpressAd. Both paths post loadAd to the main thread, check the Activity and posid, and
 * initialise through AdapterInit. They then report the wrapper either as a bid result with a
 * CustomSDKBiddingNotice or as cache-loaded. Click, impression and close events go to the current
 * wrapper's notify methods.
 */
package com.bravalia.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.bean.BHNativeAdInfo;
import com.bravalia.ad.ad.bean.BHUnifiedAdInfo;
import com.bravalia.ad.ad.impl.BHNativeAd;
import com.bravalia.ad.ad.impl.BHUnifiedAD;
import com.bravalia.ad.ad.listener.BHNativeAdListener;
import com.bravalia.ad.ad.listener.BHUnifiedADListener;
import com.bravalia.ad.exception.BHAdError;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CustomNativeLoader extends CustomNativeAdapter {
    /**
     * Used by the template path; created in templateNative and read by the template listener for
     * the context and the bid price.
     */
    BHNativeAd mBHNativeAd;
    /**
     * Used by the unified path; created in unifiedNative and read by its listener for the context
     * and the bid price.
     */
    BHUnifiedAD mBHUnifiedAD;
    /**
     * Wrapper handed to the framework on the template path; it stays null until an ad is received,
     * so events before that are dropped.
     */
    NativeExpressAd scNativeExpressAd;

    /**
     * Wrapper handed to the framework on the unified path; it is set in onADLoaded.
     */
    FeedNativeAd scNativeFeedAd;

    @Override
    public void loadCustomNetworkAd(
            final Context context, final Map serverExtra, final Map localExtra) {
        postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd(context, serverExtra, localExtra);
                    }
                });


    }

    /**
     * When set by startBiddingRequest, both paths report a bid result instead of calling
     * mLoadListener.
     */
    ATBiddingListener mBiddingListener;
    @Override
    public boolean startBiddingRequest(final Context context, final Map serverExtra, final Map localExtra, ATBiddingListener biddingListener) {
        this.mBiddingListener = biddingListener;
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
        return true;
    }

    final void loadAd(Context context, Map serverExtra, Map localExtra) {
        // The log tag is an empty string.
        Log.d("", "loadAd: " + localExtra);
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "context not cast activity");
            return;
        }
        // An empty map or a missing posid fails before SDK initialisation, the same as in the
        // interstitial adapter.
        if (serverExtra.isEmpty() || !serverExtra.containsKey("posid")) {
            notifyATLoadFail("", "config error");
            return;
        }

        AdapterInit.initSDK(context, serverExtra, new BHAdSdk.BHInitCallback() {
            @Override
            public void onInitResult(boolean isSuccess) {
                if (isSuccess) {
                    String posId = (String) serverExtra.get("posid");
                    // Objects.equals treats an absent key as null, so "1" selects unified
                    // rendering, while null, "0" or "true" fall through to the template path.
                    if (!Objects.equals((String) serverExtra.get("isUnifiedRendering"), "1")) {
                        // 模板
                        templateNative((Activity) context, posId);
                    } else {
                        unifiedNative((Activity) context, posId);
                    }
                } else {
                    notifyATLoadFail("", "init fail");
                }
            }
        });
    }

    /**
     * Listener for the template path only; the unified path uses its own anonymous listener.
     */
    private BHNativeAdListener listener = new BHNativeAdListener() {
        @Override
        public void onAdFailed(BHAdError bhAdError) {
            try {
                notifyATLoadFail("", "onAdFailed..." + bhAdError.errorMsg());
            } catch (Throwable e) {

            }
        }

        @Override
        public void onAdReceive(List list) {
            try {
                BHNativeAdInfo bhNativeAdInfo = (BHNativeAdInfo) list.get(0);
                // The wrapper is built before the price is read, so it is attached to both the
                // success and the failed bid result.
                scNativeExpressAd = new NativeExpressAd(mBHNativeAd.getContext(), bhNativeAdInfo);
                int ecpm = mBHNativeAd.getBHBidPrice();

                if (mBiddingListener != null) {
                    AdapterInit$CustomSDKBiddingNotice biddingNotice = new AdapterInit$CustomSDKBiddingNotice(mBHNativeAd);
                    // A price of 80 becomes a success of 80 RMB cents; a price of 0 is reported as
                    // a failed bid.
                    if (ecpm > 0) {
                        mBiddingListener.onC2SBiddingResultWithCache(
                                ATBiddingResult.success(ecpm, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), scNativeExpressAd);
                    } else {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), scNativeExpressAd);
                    }
                } else if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(scNativeExpressAd);
                }
            } catch (Throwable e) {
                // This also catches an empty list, where list.get(0) throws.
                notifyATLoadFail("", "onAdReceive is fail");
            }

        }

        @Override
        public void onRenderFailed(BHNativeAdInfo bhNativeAdInfo, BHAdError bhAdError) {
            // Unlike the other failure callback, no SDK error message is included here.
            notifyATLoadFail("", "onRenderFailed...");
        }

        @Override
        public void onAdClick(BHNativeAdInfo bhNativeAdInfo) {
            if (scNativeExpressAd != null) {
                scNativeExpressAd.notifyAdClicked();
            }
        }

        @Override
        public void onAdClose(BHNativeAdInfo bhNativeAdInfo) {
            if (scNativeExpressAd != null) {
                // Closing the ad is reported to the framework as a dislike click.
                scNativeExpressAd.notifyAdDislikeClick();
            }
        }

        @Override
        public void onAdExpose(BHNativeAdInfo bhNativeAdInfo) {
            if (scNativeExpressAd != null) {
                scNativeExpressAd.notifyAdImpression();
            }
        }
    };

    final void templateNative(Activity context, String posId) {
        // The listener is attached before loadBHAd so that the results of this load reach it.
        mBHNativeAd = new BHNativeAd(context, false);
        mBHNativeAd.setBHAdId(posId);
        mBHNativeAd.setBHAdListener(listener);
        mBHNativeAd.loadBHAd();
    }
    // 原生 ->feed 渲染
    final void unifiedNative(Activity context, String posId) {
        // BHUnifiedAD is passed to CustomSDKBiddingNotice below, which takes a BaseAd, so it must
        // be one.
        mBHUnifiedAD = new BHUnifiedAD(context, false);
        mBHUnifiedAD.setBHAdId(posId);
        mBHUnifiedAD.setBHAdListener(new BHUnifiedADListener() {
            @Override
            public void onADLoaded(BHUnifiedAdInfo list) {
                try {
                    BHUnifiedAdInfo bhNativeAdInfo = list;
                    // A null ad info counts as a load failure and uses the same message as an
                    // exception.
                    if (bhNativeAdInfo == null) {
                        notifyATLoadFail("", "onAdReceive is fail");
                        return;
                    }
                    scNativeFeedAd = new FeedNativeAd(mBHUnifiedAD.getContext(), bhNativeAdInfo);
                    int ecpm = mBHUnifiedAD.getBHBidPrice();

                    if (mBiddingListener != null) {
                        AdapterInit$CustomSDKBiddingNotice biddingNotice = new AdapterInit$CustomSDKBiddingNotice(mBHUnifiedAD);
                        if (ecpm > 0) {
                            mBiddingListener.onC2SBiddingResultWithCache(
                                    ATBiddingResult.success(ecpm, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), scNativeFeedAd);
                        } else {
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), scNativeFeedAd);
                        }
                    } else if (mLoadListener != null) {
                        // Without bidding, the feed wrapper is handed straight to mLoadListener.
                        mLoadListener.onAdCacheLoaded(scNativeFeedAd);
                    }
                } catch (Throwable e) {
                    notifyATLoadFail("", "onAdReceive is fail");
                }

            }

            @Override
            public void onAdClick(BHUnifiedAdInfo bhNativeAdInfo) {
                if (scNativeFeedAd != null) {
                    scNativeFeedAd.notifyAdClicked();
                }
            }

            @Override
            public void onAdClose(BHUnifiedAdInfo bhNativeAdInfo) {
                if (scNativeFeedAd != null) {
                    // As in the template path, a close is reported as a dislike click.
                    scNativeFeedAd.notifyAdDislikeClick();
                }
            }

            @Override
            public void onAdExpose(BHUnifiedAdInfo bhNativeAdInfo) {
                if (scNativeFeedAd != null) {
                    scNativeFeedAd.notifyAdImpression();
                }
            }
        });
        // The load starts only after the listener is set, so no result is delivered before it is
        // attached.
        mBHUnifiedAD.loadBHAd();
    }


    @Override
    public String getNetworkSDKVersion() {
        return BHAdSdk.getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "";
    }

    @Override
    public String getNetworkPlacementId() {
        return "";
    }

    @Override
    public void destory() {
    }
}
