/*
 * Requests one interstitial ad for an activity and shows it as soon as the SDK reports it loaded,
 * while every other listener callback only logs. The interstitial field is the only state: loadAd
 * creates it, attaches the listener and starts the load, and destroy detaches the listeners.
 * Because loadAd returns whenever the field is set, and destroy leaves it set, each instance
 * starts at most one load in its lifetime.
 */
package app.ads;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.log.LogUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

public class InterstitialAdDelegate {

    /**
     * Assigned only by loadAd and never cleared here; once it is non-null, every later loadAd call
     * returns early.
     */
    public ATInterstitial interstitial = null;

    public InterstitialAdDelegate() {
        // The identity hash lets this log line be matched with the one destroy writes for the same
        // instance.
        LogUtil.info("[InterstitialAdDelegate]InterstitialAdDelegate new Instance@" + hashCode());
    }


    /**
     * requestCode is not read; the listener below keeps the activity and shows the ad on it.
     */
    public void loadAd(final FragmentActivity activity, final int requestCode) {
        if (null == activity) {
            LogUtil.error("[InterstitialAdDelegate]loadAd() fail, activity is null.");
            return;
        }

        if (null != interstitial) {
            LogUtil.info("[InterstitialAdDelegate]loadAd() mAtInterstitial not null, return.");
            return;
        }

        final String apSlotId = "";
        // An empty slot id ends the call before the field is assigned, so the next call goes
        // through these checks again.
        if (TextUtils.isEmpty(apSlotId)) {
            LogUtil.info("[InterstitialAdDelegate]loadAd() cancel, apSlotId is empty, apSlotId=[" + apSlotId + "].");
            return;
        }

        LogUtil.info("[InterstitialAdDelegate]loadAd() begin.");
        // The field is assigned before load() starts, so any loadAd call from here on returns
        // early.
        interstitial = new ATInterstitial(activity, apSlotId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.info("[InterstitialAdDelegate]onInterstitialAdLoaded().");
                // Shows right after loading, but only when the SDK also reports the ad as ready.
                if (null != interstitial) {
                    if (interstitial.isAdReady()) {
                        interstitial.show(activity);
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // A null error is logged apart, so getFullErrorInfo is called only on a real
                // error.
                if (null == adError) {
                    LogUtil.error("[InterstitialAdDelegate]onInterstitialAdLoadFail() adError is null.");
                } else {
                    LogUtil.error("[InterstitialAdDelegate]onInterstitialAdLoadFail() adError=[" + adError.getFullErrorInfo() + "].");
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                LogUtil.info("[InterstitialAdDelegate]onInterstitialAdClicked() atAdInfo=[" + atAdInfo + "].");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LogUtil.info("[InterstitialAdDelegate]onInterstitialAdShow() atAdInfo=[" + atAdInfo + "].");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                LogUtil.info("[InterstitialAdDelegate]onInterstitialAdClose() atAdInfo=[" + atAdInfo + "].");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                LogUtil.info("[InterstitialAdDelegate]onInterstitialAdVideoStart() atAdInfo=[" + atAdInfo + "].");

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                LogUtil.info("[InterstitialAdDelegate]onInterstitialAdVideoEnd() atAdInfo=[" + atAdInfo + "].");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (null == adError) {
                    LogUtil.error("[InterstitialAdDelegate]onInterstitialAdVideoError() adError is null.");
                } else {
                    LogUtil.error("[InterstitialAdDelegate]onInterstitialAdVideoError() adError=[" + adError.getFullErrorInfo() + "].");
                }
            }
        });

        interstitial.load();
    }

    /**
     * Clears all four listener kinds so the SDK stops calling into this object; the interstitial
     * stays referenced, so loadAd keeps returning early afterwards.
     */
    public void destroy() {
        LogUtil.info("[InterstitialAdDelegate]destroy() called. Instance@" + hashCode());
        if (null != interstitial) {
            interstitial.setAdSourceStatusListener(null);
            interstitial.setAdDownloadListener(null);
            interstitial.setAdListener(null);
            interstitial.setAdMultipleLoadedListener(null);
        }
    }
}
