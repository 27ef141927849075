// Stand-in for the TopOn/AnyThink SDK's auto-loading rewarded video (vendor AAR not served): keeps
// one rewarded-video stand-in per placement, loaded as soon as it is added, and reports through the
// registered auto-load and event listeners.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {
    static final Map<String, ATRewardVideoAd> ads = new HashMap<>();
    static ATRewardVideoAutoLoadListener loadListener;
    static Context appContext;

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        appContext = context.getApplicationContext();
        loadListener = listener;
        if (placementIds != null) {
            for (String id : placementIds) {
                addPlacementId(id);
            }
        }
    }

    public static void addPlacementId(String placementId) {
        ATRewardVideoAd ad = new ATRewardVideoAd(appContext, placementId);
        ads.put(placementId, ad);
        ad.setAdListener(new Events(placementId, null));
        ad.load();
    }

    public static void removePlacementId(String placementId) {
        ads.remove(placementId);
    }

    public static boolean isAdReady(String placementId) {
        ATRewardVideoAd ad = ads.get(placementId);
        return ad != null && ad.isAdReady();
    }

    /**
     * showConfig is ignored in this stub, whereas AnyThink reads show options such as the scenario
     * from it.
     */
    public static void show(Activity activity, String placementId, Object showConfig, ATRewardVideoAutoEventListener listener, ATAdRevenueListener revenueListener) {
        ATRewardVideoAd ad = ads.get(placementId);
        if (ad == null) {
            return;
        }
        ad.setAdRevenueListener(revenueListener);
        ad.setAdListener(new Events(placementId, listener));
        ad.show(activity);
    }

    /** Routes one placement's answers to the auto-load listener and the show's event listener; reloads after a close. */
    static final class Events implements ATRewardVideoExListener {
        final String placementId;
        final ATRewardVideoAutoEventListener events;

        Events(String placementId, ATRewardVideoAutoEventListener events) {
            this.placementId = placementId;
            this.events = events;
        }

        @Override public void onRewardedVideoAdLoaded() { if (loadListener != null) loadListener.onRewardVideoAutoLoaded(placementId); }
        @Override public void onRewardedVideoAdFailed(AdError e) { if (loadListener != null) loadListener.onRewardVideoAutoLoadFail(placementId, e); }
        @Override public void onRewardedVideoAdPlayStart(ATAdInfo i) { if (events != null) events.onRewardedVideoAdPlayStart(i); }
        @Override public void onRewardedVideoAdPlayEnd(ATAdInfo i) { if (events != null) events.onRewardedVideoAdPlayEnd(i); }
        @Override public void onRewardedVideoAdPlayFailed(AdError e, ATAdInfo i) { if (events != null) events.onRewardedVideoAdPlayFailed(e, i); }
        @Override public void onRewardedVideoAdClosed(ATAdInfo i) {
            if (events != null) events.onRewardedVideoAdClosed(i);
            ATRewardVideoAd ad = ads.get(placementId);
            if (ad != null) {
                ad.setAdListener(new Events(placementId, null));
                ad.load();
            }
        }
        @Override public void onRewardedVideoAdPlayClicked(ATAdInfo i) { if (events != null) events.onRewardedVideoAdPlayClicked(i); }
        @Override public void onReward(ATAdInfo i) { if (events != null) events.onReward(i); }
        @Override public void onDownloadConfirm(Context c, ATAdInfo i, ATNetworkConfirmInfo n) { }
        @Override public void onAgainRewardFailed(ATAdInfo i) { }
        /**
         * The second-play callbacks are never passed on here, unlike AnyThink, which reports them
         * when a network offers another play.
         */
        @Override public void onAgainReward(ATAdInfo i) { }
        @Override public void onRewardFailed(ATAdInfo i) { }
        @Override public void onRewardedVideoAdAgainPlayStart(ATAdInfo i) { }
        @Override public void onRewardedVideoAdAgainPlayEnd(ATAdInfo i) { }
        @Override public void onRewardedVideoAdAgainPlayFailed(AdError e, ATAdInfo i) { }
        @Override public void onRewardedVideoAdAgainPlayClicked(ATAdInfo i) { }
        @Override public void onDeeplinkCallback(ATAdInfo i, boolean ok) { }
    }
}
