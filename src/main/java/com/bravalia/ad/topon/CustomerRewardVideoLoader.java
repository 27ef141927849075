/*
 * Bridges the BH rewarded-video SDK into AnyThink's custom rewarded-video adapter.
 * loadCustomNetworkAd and startBiddingRequest each post a task to the main thread that calls
 * loadAd. loadAd checks for an Activity and a "posid" entry, initializes the SDK through
 * AdapterInit.initSDK, and on success creates and loads a BHRewardVideoAd. The shared listener
 * reports a received ad as a bid when mBiddingListener is set and otherwise as a cached load, and
 * it forwards play, click, close and reward events. show posts RewardVideoShowTask, which plays
 * the ad only if isAdReady holds.
 */
package com.bravalia.ad.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.bean.BHAdInfo;
import com.bravalia.ad.ad.impl.BHRewardVideoAd;
import com.bravalia.ad.ad.listener.BHRewardVideoAdListener;
import com.bravalia.ad.exception.BHAdError;

import java.util.Map;

public class CustomerRewardVideoLoader extends CustomRewardVideoAdapter {

    private final static String TAG = "CustomerRewardVideoLoad.........";

    /**
     * Created anew on each successful init in loadAd; RewardVideoShowTask reads it directly to
     * play the ad.
     */
    BHRewardVideoAd bhRewardVideoAd;
    /**
     * Assigned by startBiddingRequest and not cleared here; its presence switches onAdReceive and
     * onAdFailed from load reporting to bid reporting.
     */
    ATBiddingListener mBiddingListener;

    BHRewardVideoAdListener listener = new BHRewardVideoAdListener() {
        @Override
        public void onAdReceive(BHAdInfo adInfo) {
            try {
                int optPrice = bhRewardVideoAd.getBHBidPrice();
                if (mBiddingListener != null) {
                    AdapterInit$CustomSDKBiddingNotice customSDKBiddingNotice = new AdapterInit$CustomSDKBiddingNotice(bhRewardVideoAd);
                    // For example, a price of 300 gives a successful bid of 300 RMB cents tagged
                    // with the current millisecond time; a price of 0 or less fails the bid with
                    // "ecpm is null".
                    if (optPrice > 0) {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(optPrice, System.currentTimeMillis() + "", customSDKBiddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                    } else {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), null);
                    }
                } else if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } catch (Throwable throwable) {
                // Any throwable in the branch above, including one from reading the price, is
                // reported as a load failure.
                notifyATLoadFail("", "onAdReady is fail");
            }

        }

        @Override
        public void onAdExpose(BHAdInfo adInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onAdClick(BHAdInfo adInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onAdClose(BHAdInfo adInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onAdFailed(BHAdError bhAdError) {
            // During a bid the SDK error is reported as a failed bid. Otherwise it goes to the load
            // listener with its numeric code as a string, and is dropped if no load listener is set.
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(bhAdError.errorMsg()), null);
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("" + bhAdError.errorCode(), bhAdError.errorMsg());
            }
        }

        @Override
        public void onAdReward() {
            // The listener's inherited onAdReward runs first, then the framework's impression
            // listener is told to grant the reward.
            super.onAdReward();
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }
    };

    /**
     * 加载广告的方法
     */

    final void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (context instanceof Activity) {
            // Both a non-empty map and a "posid" key are required; the key's value is cast to
            // String only after init succeeds.
            if (!serverExtra.isEmpty() && serverExtra.containsKey("posid")) {
                AdapterInit.initSDK(context, serverExtra, new BHAdSdk.BHInitCallback() {
                    @Override
                    public void onInitResult(boolean success) {
                        if (success) {
                            String posid = (String) serverExtra.get("posid");
                            bhRewardVideoAd = new BHRewardVideoAd((Activity) context);
                            bhRewardVideoAd.doNoShow();
                            bhRewardVideoAd.setBHAdId(posid);
                            bhRewardVideoAd.setBHAdListener(listener);
                            bhRewardVideoAd.loadBHAd();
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
        if (bhRewardVideoAd != null) {
            bhRewardVideoAd.release();
        }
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

    @Override
    public boolean isAdReady() {
        // Only checks that the ad exists and is unreleased, not that it was received, so it is
        // already true while a load is still pending.
        return bhRewardVideoAd != null && !bhRewardVideoAd.isReleased();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        postOnMainThread(new RewardVideoLoadTask(this, context, serverExtra, localExtra));
    }

    @Override
    public void show(Activity activity) {
        // The activity argument is not used; the show task plays the ad that was built with the
        // Activity given to loadAd.
        postOnMainThread(new RewardVideoShowTask(this));
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Stored before the task is posted so onAdReceive and onAdFailed can find it; the method
        // returns true whatever happens in the posted load.
        mBiddingListener = biddingListener;
        postOnMainThread(new RewardVideoBiddingLoadTask(this, context, serverExtra, localExtra));
        return true;
    }
}
