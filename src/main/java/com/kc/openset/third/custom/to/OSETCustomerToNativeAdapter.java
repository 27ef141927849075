/*
 * Lets AnyThink load OSET native ads, either for the normal waterfall or for client-side bidding.
 * Both entry points read app_id, unit_id and isExpressAd from serverExtra and check the two ids.
 * They then initialize the SDK through OSETCustomToInitAdapter and load either an express ad,
 * wrapped in OSETCustomerToNativeAd, or a self-render ad, wrapped in OSETCustomerToNativeViewAd.
 * mIsBid decides where a loaded ad goes: to the bidding listener with its eCPM in RMB cents and a
 * notice object, or to the load listener. The notice classes pass AnyThink's win or loss outcome
 * to the OSET ad at most once.
 */
package com.kc.openset.third.custom.to;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.kc.openset.ad._native.OSETNative;
import com.kc.openset.ad._native.OSETNativeAd;
import com.kc.openset.ad.bid.BidAdInfo;
import com.kc.openset.ad.listener.OSETNativeAdLoadListener;
import com.kc.openset.ad.listener.OSETNativeViewAdLoadListener;
import com.kc.openset.ad.native_view.OSETNativeView;
import com.kc.openset.ad.native_view.OSETNativeViewAd;
import com.kc.openset.config.OSETSDK;

import java.util.Map;

public class OSETCustomerToNativeAdapter extends CustomNativeAdapter {

    private static final String TAG = "OSETCustomerToNativeAdapter";
    /**
     * Set only by startBiddingRequest and never reset, so every later load from this adapter
     * instance reports to the bidding listener.
     */
    private boolean mIsBid = false;
    private String mAppId;
    private String mUnitId;
    /**
     * Chooses the express path (OSETNative) when true and the self-render path (OSETNativeView)
     * when false.
     */
    private boolean isExpressAd;

    private void initRequestParams(Map<String, Object> serverExtra) {
        mAppId = ATInitMediation.getStringFromMap(serverExtra, "app_id");
        mUnitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        isExpressAd = ATInitMediation.getBooleanFromMap(serverExtra, "isExpressAd");
    }

    private void loadAd(final Context context, Map<String, Object> serverExtra) {
        initRequestParams(serverExtra);

        // The ids are checked before SDK initialization, so missing configuration fails at once
        // with 74002 or 74003 and never starts init.
        if (TextUtils.isEmpty(mAppId)) {
            notifyATLoadFail("74002", "AppId为空");
            return;
        }

        if (TextUtils.isEmpty(mUnitId)) {
            notifyATLoadFail("74003", "UnitId为空");
            return;
        }
        // Loading starts only in onSuccess, after init completes; an init failure is reported as
        // 74001 with the init message.
        OSETCustomToInitAdapter.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                if (isExpressAd) {
                    startLoadNativeAd(context);
                } else {
                    startLoadNativeViewAd(context);
                }

            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("74001", msg);
            }
        });
    }

    @Override
    public String getNetworkPlacementId() {
        // Stays null until initRequestParams has run for a load.
        return mUnitId;
    }

    @Override
    public String getNetworkName() {
        return "qidian";
    }

    @Override
    public String getNetworkSDKVersion() {
        // Reports the version string from the OSETSDK singleton.
        return OSETSDK.getInstance().getVersionName();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localMap) {
        loadAd(context, serverExtra);
    }

    @Override
    public void destory() {
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Must be set before loadAd, because the load callbacks read it to route the result to the
        // bidding listener.
        mIsBid = true;
        initRequestParams(serverExtra);
        loadAd(context, serverExtra);
        // Returning true tells AnyThink that this adapter takes the bid and will answer through
        // the bidding listener.
        return true;
    }

    private void startLoadNativeAd(final Context context) {
        // The context and position id are set on the shared OSETNative singleton by chained calls
        // just before loadAd.
        OSETNative.getInstance().setContext(context).setPosId(mUnitId).loadAd(new OSETNativeAdLoadListener() {
            @Override
            public void onLoadSuccess(OSETNativeAd osetNativeAd) {
                if (mIsBid) {
                    if (mBiddingListener != null) {
                        // The eCPM is reported with the ad's request id in RMB cents, matching
                        // getNoticePriceCurrency, and the wrapped ad is handed over as the cached
                        // ad for this bid.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(osetNativeAd.getECPM(), osetNativeAd.getRequestId(), new NativeNotice(osetNativeAd), ATAdConst.CURRENCY.RMB_CENT), new OSETCustomerToNativeAd(context, osetNativeAd));
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded(new OSETCustomerToNativeAd(context, osetNativeAd));
                    }
                }
            }

            @Override
            public void onLoadFail(String osetCode, String msg) {
                // Load failures pass OSET's own code and message through unchanged.
                notifyATLoadFail(osetCode, msg);
            }
        });
    }

    private void startLoadNativeViewAd(final Context context) {

        // The self-render path routes results exactly as the express path does, but wraps the ad
        // in OSETCustomerToNativeViewAd.
        OSETNativeView.getInstance().setContext(context).setPosId(mUnitId).loadAd(new OSETNativeViewAdLoadListener() {
            @Override
            public void onLoadSuccess(OSETNativeViewAd osetNativeAd) {
                if (mIsBid) {
                    if (mBiddingListener != null) {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(osetNativeAd.getECPM(), osetNativeAd.getRequestId(), new NativeViewNotice(osetNativeAd), ATAdConst.CURRENCY.RMB_CENT), new OSETCustomerToNativeViewAd(context, osetNativeAd));
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded(new OSETCustomerToNativeViewAd(context, osetNativeAd));
                    }
                }
            }

            @Override
            public void onLoadFail(String osetCode, String msg) {
                notifyATLoadFail(osetCode, msg);
            }
        });
    }


    /**
     * Relays AnyThink's bid outcome to one OSET native ad. The reference is cleared after the
     * first win or loss, so the ad receives only one of bidFail or bidSuccess, and later calls do
     * nothing.
     */
    public static class NativeNotice implements ATBiddingNotice {
        private OSETNativeAd mOsetNativeAd;

        public NativeNotice(OSETNativeAd osetNativeAd) {
            this.mOsetNativeAd = osetNativeAd;
        }

        @Override
        public ATAdConst.CURRENCY getNoticePriceCurrency() {
            return ATAdConst.CURRENCY.RMB_CENT;
        }

        @Override
        public void notifyBidDisplay(boolean winnerIsInMediationFirst, double biddingEcpm) {

        }

        @Override
        public void notifyBidLoss(String biddingCurrency, double winnerPrice, Map<String, Object> expand) {
            if (mOsetNativeAd != null) {
                BidAdInfo bidAdInfo = new BidAdInfo();
                // A loss reports the winner's price, and the reason field receives the currency
                // string AnyThink passed.
                bidAdInfo.setPrice(winnerPrice);
                bidAdInfo.setReason(biddingCurrency);
                mOsetNativeAd.bidFail(bidAdInfo);
                mOsetNativeAd = null;
            }
        }

        @Override
        public void notifyBidWin(double myPrice, double secondPrice, Map<String, Object> expand) {
            if (mOsetNativeAd != null) {
                BidAdInfo bidAdInfo = new BidAdInfo();
                // A win reports the second price rather than this ad's own bid. For example, with
                // myPrice 500 and secondPrice 320, bidSuccess receives a price of 320.
                bidAdInfo.setPrice(secondPrice);
                mOsetNativeAd.bidSuccess(bidAdInfo);
                mOsetNativeAd = null;
            }
        }
    }


    /**
     * Same relay as NativeNotice, applied to a self-render OSETNativeViewAd.
     */
    public static class NativeViewNotice implements ATBiddingNotice {
        private OSETNativeViewAd mOsetNativeViewAd;

        public NativeViewNotice(OSETNativeViewAd osetNativeViewAd) {
            this.mOsetNativeViewAd = osetNativeViewAd;
        }

        @Override
        public ATAdConst.CURRENCY getNoticePriceCurrency() {
            return ATAdConst.CURRENCY.RMB_CENT;
        }

        @Override
        public void notifyBidDisplay(boolean winnerIsInMediationFirst, double biddingEcpm) {

        }

        @Override
        public void notifyBidLoss(String biddingCurrency, double winnerPrice, Map<String, Object> expand) {
            if (mOsetNativeViewAd != null) {
                BidAdInfo bidAdInfo = new BidAdInfo();
                bidAdInfo.setPrice(winnerPrice);
                bidAdInfo.setReason(biddingCurrency);
                mOsetNativeViewAd.bidFail(bidAdInfo);
                mOsetNativeViewAd = null;
            }
        }

        @Override
        public void notifyBidWin(double myPrice, double secondPrice, Map<String, Object> expand) {
            if (mOsetNativeViewAd != null) {
                BidAdInfo bidAdInfo = new BidAdInfo();
                bidAdInfo.setPrice(secondPrice);
                mOsetNativeViewAd.bidSuccess(bidAdInfo);
                mOsetNativeViewAd = null;
            }
        }

    }
}
