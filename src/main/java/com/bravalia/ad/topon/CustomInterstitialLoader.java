/*
 * Interstitial adapter that loads a BH native ad and shows it through AnyThink's interstitial
 * interface. Both a plain load and a bidding request post loadAd to the main thread. loadAd checks
 * the context and config, initialises the SDK through AdapterInit, then starts a BHNativeAd load
 * that reports to the shared listener. When an ad arrives, the listener keeps the first ad info.
 * It then reports a bid result if a bidding listener was set, or cache-loaded otherwise. show
 * later displays that stored info with the same listener, so impression, click and close events
 * reach mImpressListener.
 */
package com.bravalia.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.bean.BHNativeAdInfo;
import com.bravalia.ad.ad.impl.BHNativeAd;
import com.bravalia.ad.ad.listener.BHNativeAdListener;
import com.bravalia.ad.ad.utils.BHAdUtil;
import com.bravalia.ad.exception.BHAdError;

import java.util.List;
import java.util.Map;

public class CustomInterstitialLoader extends CustomInterstitialAdapter {
    /**
     * Set only when onAdReceive succeeds; isAdReady and show both need it to be non-null.
     */
    BHNativeAdInfo mNativeAdInfo;
    RelativeLayout mBannerView;
    BHNativeAd mBHNativeAd = null;
    /**
     * Set only by startBiddingRequest; while non-null, loaded ads are reported as bid results
     * instead of through mLoadListener.
     */
    ATBiddingListener mBiddingListener;

    @Override
    public void loadCustomNetworkAd(
            final Context context, final Map serverExtra, final Map localExtra) {
        // The request is deferred through postOnMainThread, so this method returns before any
        // checks or SDK calls run.
        postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd(context, serverExtra, localExtra);
                    }
                });


    }
    @Override
    public boolean startBiddingRequest(final Context context, final Map serverExtra, final Map localExtra, ATBiddingListener biddingListener) {
        this.mBiddingListener = biddingListener;
        postOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd(context, serverExtra, localExtra);
                    }
                }
        );
        // The outcome comes later, either through mBiddingListener from onAdReceive or as a load
        // failure.
        return true;
    }
    final void loadAd(Context context, Map serverExtra, Map localExtra) {

        // An Activity is required because BHNativeAd is built from the context cast to Activity.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "context not cast activity");
            return;
        }
        // An empty map or a missing posid fails with "config error" before any SDK initialisation
        // is attempted.
        if (serverExtra.isEmpty() || !serverExtra.containsKey("posid")) {
            notifyATLoadFail("", "config error");
            return;
        }

        AdapterInit.initSDK(context, serverExtra, new BHAdSdk.BHInitCallback() {
            @Override
            public void onInitResult(boolean isSuccess) {
                if (isSuccess) {
                    // The posid value is cast to String; any other type throws inside this
                    // callback.
                    String posId = (String) serverExtra.get("posid");
                    mBannerView = new RelativeLayout(context);
                    mBHNativeAd = new BHNativeAd((Activity) context, false);
                    mBHNativeAd.setBHAdId(posId);
                    // The shared listener both receives load results here and is passed again to
                    // the show call.
                    mBHNativeAd.setBHAdListener(listener);
                    mBHNativeAd.loadBHAd();
                } else {
                    notifyATLoadFail("", "init fail");
                }
            }
        });
    }

    /**
     * One listener serves loading and display: the failure and receive callbacks drive loading,
     * and the other callbacks map to mImpressListener.
     */
    BHNativeAdListener listener = new BHNativeAdListener() {
        @Override
        public void onAdFailed(BHAdError errorInfo) {
            try {
                // Anything thrown here, such as from a null errorInfo, is swallowed, and then no
                // failure is reported.
                notifyATLoadFail("", "onAdFailed " + errorInfo.errorMsg());
            } catch (Throwable e) {

            }
        }

        @Override
        public void onAdReceive(List list) {
            try {
                // Only the first element is used; an empty list throws and ends in the "onAdReady
                // is fail" failure below.
                mNativeAdInfo = (BHNativeAdInfo) list.get(0);
                int ecpm = mBHNativeAd.getBHBidPrice();
                if (mBiddingListener != null) {
                    AdapterInit$CustomSDKBiddingNotice biddingNotice = new AdapterInit$CustomSDKBiddingNotice(mBHNativeAd);
                    // A price of 150 is reported as a success of 150 RMB cents, with the current
                    // time in milliseconds as the token; 0 or below becomes a failed bid. No ad
                    // object is attached for interstitials.
                    if (ecpm > 0) {
                        mBiddingListener.onC2SBiddingResultWithCache(
                                ATBiddingResult.success(ecpm, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                    } else {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), null);
                    }
                } else if (mLoadListener != null) {
                    // Without bidding, a successful receive only signals that the ad is cached;
                    // the ad info stays in mNativeAdInfo for show.
                    mLoadListener.onAdCacheLoaded();
                }
            } catch (Throwable e) {
                notifyATLoadFail("", "onAdReady is fail");
            }
        }

        @Override
        public void onRenderFailed(BHNativeAdInfo bhNativeAdInfo, BHAdError errorInfo) {
            try {
                notifyATLoadFail("", "onRenderFailed " + errorInfo.errorMsg());
            } catch (Throwable e) {

            }
        }

        @Override
        public void onAdClick(BHNativeAdInfo bhNativeAdInfo) {
            // mImpressListener may be null outside a show, so each event is dropped in that case.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdClose(BHNativeAdInfo bhNativeAdInfo) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onAdExpose(BHNativeAdInfo bhNativeAdInfo) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }
    };

    @Override
    public String getNetworkSDKVersion() {
        return BHAdSdk.getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "";
    }

    @Override
    public boolean isAdReady() {
        // Readiness depends on the ad existing and not being released, and on mNativeAdInfo
        // being set.
        return this.mBHNativeAd != null && !this.mBHNativeAd.isReleased() && this.mNativeAdInfo != null;
    }

    @Override
    public void show(final Activity activity) {
        try {
            // The try only covers posting the runnable; exceptions thrown later inside run are not
            // caught here.
            postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mBHNativeAd != null) {
                        // The ad gets the showing Activity before display.
                        mBHNativeAd.setDialogActivity(activity);
                    }
                    if (mNativeAdInfo != null) {
                        // This sets a static flag on BHAdUtil, so it applies beyond this adapter
                        // instance.
                        BHAdUtil.setIsViewBottomCloseView(true);
                        BHAdUtil.showBHNativeAdConvenient(activity, mNativeAdInfo, true, listener);
                    }
                }
            });
        } catch (Throwable e) {
            // A failure to post is reported through the load-failure path, even though loading has
            // already finished.
            notifyATLoadFail("", "show error ");
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return "";
    }

    @Override
    public void destory() {
        if (mBHNativeAd != null) {
            mBHNativeAd.release();
        }
    }
}
