/*
 * Adapts splash ads from the BH SDK to the AnyThink custom splash adapter contract. A plain load
 * or a bidding request is posted to the main thread, checks the context and server config, starts
 * SDK init, and only in the init callback builds a BHSplashAd inside a detached RelativeLayout and
 * starts loading it. The shared listener turns BH callbacks into AnyThink load, bidding,
 * impression, click and dismiss events. show() later moves that container into the host's view
 * group, and destory() releases the ad, after which isAdReady() is false.
 */
package com.bravalia.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.bean.BHAdInfo;
import com.bravalia.ad.ad.impl.BHSplashAd;
import com.bravalia.ad.ad.listener.BHSplashAdListener;
import com.bravalia.ad.exception.BHAdError;

import java.util.Map;
import java.util.Objects;

public class CustomerSplashLoader extends CustomSplashAdapter {
    public static final String SKIP_TIME =  "skipTime";// 跳过按钮展示延时时间，默认5000ms
    public static final String SHOW_SKIP_VIEW_TOP = "showSkipViewTop";// 跳过按钮位置开关，不为"1"时置于顶部

    /**
     * Set only by startBiddingRequest; whether it is non-null decides if onAdReady reports a bid
     * price or a plain cache load.
     */
    ATBiddingListener mBiddingListener;
    /**
     * Stays null until SDK init calls onOaidSuccess; isAdReady, show and destory all check it for
     * null first.
     */
    BHSplashAd bhSplashAd = null;
    /**
     * Parses the skip delay in milliseconds: "3000" gives 3000, while null or "abc" makes
     * parseLong throw and gives 5000.
     */
    final long getSkipTime(String value){
        try {
            return Long.parseLong(value);
        }catch (Throwable throwable){
            return 5000;
        }
    }

    final void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra){
        if (context instanceof Activity){
            // An empty map or a missing "posid" key fails the load with "config error" before the
            // SDK is initialised.
            if (serverExtra.isEmpty() || !serverExtra.containsKey("posid")){
                notifyATLoadFail("", "config error");
                return;
            }

            // The ad is built only inside onOaidSuccess, so nothing loads until SDK init calls
            // back.
            AdapterInit.initSDK(context, serverExtra, new BHAdSdk.BHInitCallback() {
                @Override
                public void onOaidSuccess() {
                    // All three extras are cast to String, so they must be strings or absent; an
                    // absent key yields null.
                    String tId = (String)serverExtra.get("posid");
                    String showSkipViewTopStr = (String)serverExtra.get(SHOW_SKIP_VIEW_TOP);
                    String skipTimeStr = (String)serverExtra.get(SKIP_TIME);


                    // The container has no parent yet; show() later attaches it to the host's view
                    // group.
                    RelativeLayout container = new RelativeLayout(context);
                    bhSplashAd = new BHSplashAd((Activity)context, container, false);
                    bhSplashAd.setBHAdId(tId);
                    // Objects.equals tolerates null, so a missing key also counts as not "1" and
                    // moves the skip view to the top.
                    if (!Objects.equals(showSkipViewTopStr, "1")){
                        bhSplashAd.setSkipViewToTop();
                    }
                    long skipTime = getSkipTime(skipTimeStr);
                    bhSplashAd.setSkipTime(skipTime);
                    bhSplashAd.setImmersive(true);
                    bhSplashAd.doNoShow();
                    // The listener is attached before loadBHAd so that callbacks from the load
                    // reach it.
                    bhSplashAd.setBHAdListener(listener);
                    bhSplashAd.loadBHAd();
                }
            });
        }else{
            notifyATLoadFail("", "context not cast activity");
        }
    }

    /**
     * Created with the adapter instance, so it already exists when onOaidSuccess attaches it to
     * the ad.
     */
    BHSplashAdListener listener = new BHSplashAdListener() {
        @Override
        public void onAdReceive(BHAdInfo bhAdInfo) {
            // ignore
        }

        @Override
        public void onAdFailed(BHAdError bhAdError) {
            notifyATLoadFail("", "onAdFailed " + bhAdError.errorMsg());
        }

        @Override
        public void onAdExpose(BHAdInfo bhAdInfo) {
            // Impression events are forwarded only once the host has set mImpressionListener;
            // earlier ones are dropped.
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        @Override
        public void onAdClick(BHAdInfo bhAdInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        @Override
        public void onAdSkip(BHAdInfo bhAdInfo) {
            // Skip and close both map to onSplashAdDismiss, so the host sees a single dismiss
            // event for either path.
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onAdClose(BHAdInfo bhAdInfo) {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onAdTick(long l) {
            //ignore
        }

        @Override
        public void onAdReady(BHAdInfo bhAdInfo) {
            super.onAdReady(bhAdInfo);

            try {
                // The bid price is sent to AnyThink as RMB cents.
                int price = bhSplashAd.getBHBidPrice();

                if (mBiddingListener != null) {
                    AdapterInit$CustomSDKBiddingNotice notice = new AdapterInit$CustomSDKBiddingNotice(bhSplashAd);
                    // A price of 150 reports success at 150 cents with the ad wrapped in a bidding
                    // notice; 0 or less reports "ecpm is null".
                    if (price > 0){
                        // The current time in milliseconds is passed as the bid's token string.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "" + System.currentTimeMillis(), notice, ATAdConst.CURRENCY.RMB_CENT), null);
                    }else{
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("ecpm is null"), null);
                    }
                } else {
                    // Without a bidding listener this is a plain load, so readiness goes through
                    // mLoadListener instead.
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }
            catch (Throwable th){
                // Any exception while reading the price or notifying is reported as a load
                // failure.
                notifyATLoadFail("","onAdReady is fail");
            }
        }
    };


    @Override
    public boolean isAdReady() {
        // Becomes false after destory() releases the ad, or if the ad was never built.
        return bhSplashAd != null && !bhSplashAd.isReleased();
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (bhSplashAd != null){
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // 先从原父容器移除，再加入展示容器
                    ViewGroup parentGroup = (ViewGroup)bhSplashAd.getContainer().getParent();
                    // This clears every child of the container's current parent, not only the
                    // container; addView would throw if the container still had a parent.
                    parentGroup.removeAllViews();
                    // The container fills the host's parent before showAd starts display.
                    parent.addView(bhSplashAd.getContainer(), lp);
                    bhSplashAd.showAd();
                }
            }
        });

    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Waterfall path: mBiddingListener is not set here, so onAdReady reports through
        // mLoadListener unless an earlier bidding request on this instance set it.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
    }

    @Override
    public void destory() {
        if (bhSplashAd != null) {
            bhSplashAd.release();
        }
    }

    @Override
    public String getNetworkName() {
        // Both identifiers are reported as empty strings; only the SDK version is real.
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
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener loadListener) {
        // Stored before the load is posted, so it is already set when onAdReady checks it.
        this.mBiddingListener = loadListener;
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, serverExtra, localExtra);
            }
        });
        // Returning true tells AnyThink the bid runs asynchronously; the result arrives later
        // through onC2SBiddingResultWithCache.
        return true;
    }

}
