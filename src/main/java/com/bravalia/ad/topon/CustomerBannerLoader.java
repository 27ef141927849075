/*
 * Bridges the BH banner SDK into AnyThink's custom banner adapter. Both entry points,
 * loadCustomNetworkAd and startBiddingRequest, post a task to the main thread that calls loadAd.
 * loadAd checks the context and the "posid" entry, initializes the SDK through
 * AdapterInit.initSDK, and only on success builds a BHBannerAd inside a fresh RelativeLayout and
 * starts its load. The shared listener turns SDK callbacks into framework events. Whether
 * startBiddingRequest has set mBiddingListener decides if a received ad is reported as a bid or as
 * a cached load.
 */
package com.bravalia.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.bean.BHAdInfo;
import com.bravalia.ad.ad.impl.BHBannerAd;
import com.bravalia.ad.ad.listener.BHBannerAdListener;
import com.bravalia.ad.exception.BHAdError;

import java.util.Map;

public class CustomerBannerLoader extends CustomBannerAdapter {


    /**
     * Container passed to the SDK banner and returned by getBannerView; it stays null until an
     * init succeeds and is replaced on every successful load.
     */
    RelativeLayout mBannerView;
    /**
     * Set only by startBiddingRequest and not reset here, so once a bid has been requested every
     * later onAdReceive reports a bid result rather than onAdCacheLoaded.
     */
    ATBiddingListener mBiddingListener;

    BHBannerAd mBHBannerAd = null;

    BHBannerAdListener listener = new BHBannerAdListener() {
        @Override
        public void onAdReceive(BHAdInfo adInfo) {
            try {
                int optPrice = mBHBannerAd.getBHBidPrice();
                if (mBiddingListener != null) {
                    AdapterInit$CustomSDKBiddingNotice customSDKBiddingNotice = new AdapterInit$CustomSDKBiddingNotice(mBHBannerAd);
                    // A price of 150 is reported as a bid of 150 in RMB cents, with the current
                    // time in milliseconds as the string token; a price of 0 or less fails the
                    // bid.
                    if (optPrice > 0) {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(optPrice, System.currentTimeMillis() + "", customSDKBiddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                    } else {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), null);
                    }
                } else if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } catch (Throwable throwable) {
                // Any throwable from reading the price or notifying the framework becomes a load
                // failure with an empty code.
                notifyATLoadFail("", "onAdReady is fail");
            }

        }

        @Override
        public void onAdClick(BHAdInfo adInfo) {
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClicked();
            }
        }

        @Override
        public void onAdClose(BHAdInfo adInfo) {
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClose();
            }
        }

        @Override
        public void onAdExpose(BHAdInfo adInfo) {
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdShow();
            }
        }

        @Override
        public void onAdFailed(BHAdError bhAdError) {
            notifyATLoadFail("", "onAdFailed " + bhAdError.errorMsg());
        }
    };

    /**
     * 加载广告的方法
     */

    final void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // A non-Activity context fails at once, because the SDK banner is constructed with an
        // Activity.
        if (context instanceof Activity) {
            if (!serverExtra.isEmpty() && serverExtra.containsKey("posid")) {
                AdapterInit.initSDK(context, serverExtra, new BHAdSdk.BHInitCallback(){
                    @Override
                    public void onInitResult(boolean success) {
                        if (success) {
                            String posid = (String) serverExtra.get("posid");
                            // Runs inside the init callback, so the view and ad exist only after a
                            // successful init; getBannerView and isAdReady see null before that.
                            mBannerView = new RelativeLayout(context);
                            mBHBannerAd = new BHBannerAd((Activity) context, mBannerView, false);
                            mBHBannerAd.setBHAdId(posid);
                            mBHBannerAd.setBHAdListener(listener);
                            mBHBannerAd.loadBHAd();
                        } else {
                            notifyATLoadFail("", "init fail");
                        }
                    }
                });



            } else {
                notifyATLoadFail("", "config error");
            }
        } else {
            notifyATLoadFail("", "context not cast activity");
        }

    }

    @Override
    public void destory() {
        if (mBHBannerAd != null) {
            mBHBannerAd.release();
        }
    }

    @Override
    public View getBannerView() {
        return mBannerView;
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
    public String getNetworkSDKVersion() {
        return BHAdSdk.getSdkVersion();
    }

    // 当前广告是否已经准备好

    @Override
    public boolean isAdReady() {
        // True as soon as the ad object exists and is not released, even before the SDK reports a
        // received ad.
        return mBHBannerAd != null && !mBHBannerAd.isReleased();

    }

    // 资源拉取的入口函数
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        postOnMainThread(new BannerLoadTask(this, context, serverExtra, localExtra));
    }

    // 竞价的入口
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Stored before the task is posted so onAdReceive can find it; the method returns true
        // whatever happens in the posted load.
        mBiddingListener = biddingListener;
        postOnMainThread(new BannerBiddingLoadTask(this, context, serverExtra, localExtra));
        return true;
    }
}
