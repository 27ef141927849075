/*
 * Wraps one rewarded-video placement for one activity and supports two ways of playing it: a
 * manually loaded ATRewardVideoAd and the SDK's auto-loading ATRewardVideoAutoAd, chosen by
 * useAutoAd. The required call order is onCreate first, which stores the activity, checks whether
 * ads are enabled, registers the placement for auto loading and builds the manual ad; then loadAd,
 * showAd or isAdReady; then onDestroy. Only events from the manual ad's listener go through
 * reportEvent, which writes them as indented JSON and hands them to the inherited dispatchEvent;
 * auto-path and ad-source callbacks are only logged.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.ads.base.RewardedVideoAdDispatcher;
import app.log.LogUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;
import com.pw.app.ipcpro.feature.ad.ItfAdInitListener;
import com.pw.sdk.android.storage.G1Storage;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RewardedVideoAdDelegate extends RewardedVideoAdDispatcher {
    /**
     * Fixed by the constructor. onCreate does nothing when it is empty, and the same id serves the
     * manual ad, the auto-ad registration, the readiness checks and the removal in onDestroy.
     */
    public final String placementId;

    /**
     * Set by onCreate before adSdkEnabled can become true, so it is non-null whenever the enabled
     * gate passes; it is the context for creating, showing and initialising ads.
     */
    public FragmentActivity activity;
    /**
     * Makes onCreate run at most once per instance; onDestroy does not reset it.
     */
    public boolean created;
    /**
     * The gate every public operation checks first. It stays false if onCreate never ran or ads
     * are disabled, which turns loadAd, showAd, isAdReady and onDestroy into early returns.
     */
    public boolean adSdkEnabled = false;
    /**
     * Selects the auto-ad path in showAd and isAdReady; both still require rewardVideoAd to exist
     * before they look at either path.
     */
    public boolean useAutoAd = false;

    public ATRewardVideoAd rewardVideoAd;


    /**
     * Registered through ATRewardVideoAutoAd.init in onCreate; it only logs, so auto-load success
     * or failure never reaches dispatchEvent.
     */
    public final ATRewardVideoAutoLoadListener autoLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(final String placementId) {
            logInitPlacement(placementId);
            LogUtil.info("[RewardedVideoAdDelegate]PlacementId:" + placementId + ": onRewardVideoAutoLoaded");
        }

        @Override
        public void onRewardVideoAutoLoadFail(final String placementId, final AdError AdError) {
            String logText = "[RewardedVideoAdDelegate]PlacementId:" + placementId + ": onRewardVideoAutoLoadFail:\n" + AdError.getFullErrorInfo();
            LogUtil.info(logText);
        }
    };

    /**
     * Passed to ATRewardVideoAutoAd.show when useAutoAd is set. Each callback only logs and none
     * calls reportEvent, so rewards earned on the auto path show up only in the log.
     */
    public final ATRewardVideoAutoEventListener autoEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdPlayStart:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdPlayEnd:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onRewardedVideoAdPlayFailed(final AdError AdError, final ATAdInfo ATAdInfo) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdPlayFailed:\n" + ATAdInfo;
            LogUtil.info(logText);
        }

        @Override
        public void onRewardedVideoAdClosed(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdClosed:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdPlayClicked:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onReward(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onReward:\n" + entity;
            LogUtil.error(logText);
        }

        @Override
        public void onDownloadConfirm(final Context context, final ATAdInfo entity, final ATNetworkConfirmInfo ATNetworkConfirmInfo) {
            String logText = "[RewardedVideoAdDelegate]onDownloadConfirm:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onAgainRewardFailed(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onAgainRewardFailed:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onAgainReward(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onAgainReward:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onRewardFailed(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onRewardFailed:\n" + entity;
            LogUtil.error(logText);
        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdAgainPlayStart:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdAgainPlayEnd:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(final AdError AdError, final ATAdInfo ATAdInfo) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdAgainPlayFailed:\n" + ATAdInfo + "｜error：" + AdError.getFullErrorInfo();
            LogUtil.info(logText);
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(final ATAdInfo entity) {
            String logText = "[RewardedVideoAdDelegate]onRewardedVideoAdAgainPlayClicked:\n" + entity;
            LogUtil.info(logText);
        }

        @Override
        public void onDeeplinkCallback(final ATAdInfo entity, final boolean isSuccess) {
            String logText = "[RewardedVideoAdDelegate]onDeeplinkCallback:\n" + entity + "| isSuccess:" + isSuccess;
            LogUtil.info(logText);
        }
    };

    /**
     * The placement id is final and set only here; no constructor takes one.
     */
    public RewardedVideoAdDelegate() {
        placementId = "YOUR_PLACEMENT_ID";
    }

    /**
     * Reads the activity field, so it must run after onCreate has stored it; the parameter shadows
     * the placementId field. It builds a new ad, attaches revenue, event and ad-source listeners
     * to it, and replaces any previous rewardVideoAd.
     */
    public final void createRewardVideoAd(String placementId) {
        rewardVideoAd = new ATRewardVideoAd(activity, placementId);
        // Track ad revenue
        ATAdRevenueListener adRevenueListener = new RevenueListener();
        rewardVideoAd.setAdRevenueListener(adRevenueListener);
        // Play start, play end, close, click, reward and load are forwarded to reportEvent;
        // failures and the "again" callbacks are only logged, and each reportEvent call here
        // passes a null error.
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onRewardedVideoAdPlayStart(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdPlayStart:\n" + entity.toString());
                reportEvent("onRewardedVideoAdPlayStart", entity, null);
            }

            /**
             * Callback when the video finished playing
             *
             * @param entity Ad meta data
             */
            @Override
            public void onRewardedVideoAdPlayEnd(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdPlayEnd:\n" + entity.toString());
                reportEvent("onRewardedVideoAdPlayEnd", entity, null);
            }

            /**
             * Callback when the video failed to play
             *
             * @param entity Ad meta data
             */
            @Override
            public void onRewardedVideoAdPlayFailed(final AdError AdError, final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdPlayFailed:\n" + entity.toString());
            }

            /**
             * Callback when a reward video ad has been closed.
             *
             * @param entity Ad meta data
             */
            @Override
            public void onRewardedVideoAdClosed(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdClosed:\n" + entity.toString());
                reportEvent("onRewardedVideoAdClosed", entity, null);
            }

            /**
             * Callback when a reward video ad has been clicked.
             *
             * @param entity Ad meta data
             */
            @Override
            public void onRewardedVideoAdPlayClicked(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdPlayClicked:\n" + entity.toString());
                reportEvent("onRewardedVideoAdPlayClicked", entity, null);
            }

            /**
             * Callback when a reward video ad reached the reward standard.
             *
             * @param entity Ad meta data
             */
            @Override
            public void onReward(final ATAdInfo entity) {
                LogUtil.error("[RewardedVideoAdDelegate]onReward:\n" + entity.toString());
                reportEvent("onReward", entity, null);
            }

            @Override
            public void onDownloadConfirm(Context context, final ATAdInfo entity, final ATNetworkConfirmInfo ATNetworkConfirmInfo) {
                LogUtil.info("[RewardedVideoAdDelegate]onDownloadConfirm: " + entity.toString());
            }

            /**
             * Callback when a reward again failed
             * @param entity Ad meta data
             */
            @Override
            public void onAgainRewardFailed(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onAgainRewardFailed:\n" + entity.toString());
            }

            /**
             * Callback when a rewarded video ad gets reward again
             * @param entity Ad meta data
             */
            @Override
            public void onAgainReward(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onAgainReward:\n" + entity.toString());
            }

            /**
             * Callback when a rewarded video ad check reward failed
             * @param entity Ad meta data
             */
            @Override
            public void onRewardFailed(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardFailed:\n" + entity.toString());
            }

            /**
             * Callback when a video play start again
             *
             * @param entity Ad meta data
             */
            @Override
            public void onRewardedVideoAdAgainPlayStart(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdAgainPlayStart:\n" + entity.toString());
            }

            /**
             * Callback when a video play end again
             *
             * @param entity Ad meta data
             */
            @Override
            public void onRewardedVideoAdAgainPlayEnd(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
            }

            /**
             * Callback when a video play failed again
             *
             * @param AdError  {@link AdError}
             * @param entity Ad meta data
             */
            @Override
            public void onRewardedVideoAdAgainPlayFailed(final AdError AdError, final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdAgainPlayFailed error: " + AdError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(final ATAdInfo entity) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdAgainPlayClicked: " + entity.toString());
            }

            @Override
            public void onDeeplinkCallback(final ATAdInfo entity, final boolean isSuccess) {
                LogUtil.info("[RewardedVideoAdDelegate]onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }

            /**
             * Callback when a reward video ad has failed to load.
             *
             * @param AdError {@link AdError}
             */
            @Override
            public void onRewardedVideoAdFailed(final AdError AdError) {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdFailed error:" + AdError.getFullErrorInfo());
            }

            /**
             * Callback when a reward video ad has been loaded.
             */
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.info("[RewardedVideoAdDelegate]onRewardedVideoAdLoaded");
                // No ad info exists at load time, so adInfo is written as JSON null.
                reportEvent("onRewardedVideoAdLoaded", null, null);
            }

        });

        // Reports each ad source's bidding and load attempts for this ad until onDestroy clears
        // it.
        rewardVideoAd.setAdSourceStatusListener(new SourceStatusListener());
    }


    public void onCreate(@NonNull FragmentActivity activity) {
        if(created || TextUtils.isEmpty(placementId)) {
            return;
        }

        // Runs before created is set, so a null activity throws without marking the delegate as
        // created, and a later call can retry.
        this.activity = Objects.requireNonNull(activity);

        created = true;
        // Evaluated once here; no method in this class re-checks it, so later changes to the
        // enabled state are not seen.
        adSdkEnabled = AdSdkManager.isAdEnabled(activity);
        LogUtil.info("[RewardedVideoAdDelegate]onCreate: " + activity + ", mAdInit: " + adSdkEnabled);

        if(!adSdkEnabled) {
            return;
        }

        // Registers the placement for auto loading before the manual ad is built, so both paths
        // exist whichever one useAutoAd picks.
        ATRewardVideoAutoAd.init(activity, null, autoLoadListener);
        createRewardVideoAd(placementId);
    }

    public void loadAd(String extraData) {
        if(!adSdkEnabled) {
            LogUtil.info("[RewardedVideoAdDelegate]loadAd: but ad sdk not enable, return.");
            return;
        }

        // When the SDK is not yet initialised, this call only starts initialisation and returns.
        // onSuccess just logs, so the caller must call loadAd again to actually load.
        if (!AdSdkManager.isInitSucceeded()) {
            AdSdkManager.initAd(activity.getApplication(), new ItfAdInitListener() {
                @Override
                public void onFail(String errorCode, String errorMessage) {
                    LogUtil.error("[RewardedVideoAdDelegate]loadAd: initAdSdk onFail, error: " + errorCode +", message: " + errorMessage);
                }

                @Override
                public void onSuccess() {
                    LogUtil.info("[RewardedVideoAdDelegate]loadAd: initAdSdk onSuccess, start load ad.");
                }
            });
            return;
        }

        if(rewardVideoAd == null) {
            LogUtil.info("[RewardedVideoAdDelegate]loadAd: but reward video ad is null, return.");
            return;
        }

        // The user id and the caller's extra data are attached as local extras before each load;
        // for example, loadAd(null) for user 42 sends user_id "42" and user_custom_data "".
        String userId = String.valueOf(G1Storage.getInstance().getCurrentUserId());
        String customData = extraData == null ? "" : extraData;
        Map<String,Object> localMap = new HashMap<>();
        localMap.put("user_id", userId);
        localMap.put("user_custom_data", customData);

        rewardVideoAd.setLocalExtra(localMap);
        rewardVideoAd.load();

        LogUtil.info("[RewardedVideoAdDelegate]loadAd: userId:" + userId + ", customData:" + customData);
    }

    /**
     * Returns true once a show has been requested, not when the video has played. Readiness is
     * checked on the ad of the path that does the showing. Each auto show gets a new
     * RevenueListener.
     */
    public boolean showAd() {
        if(!adSdkEnabled) {
            LogUtil.info("[RewardedVideoAdDelegate]showAd: but ad sdk not enable, return.");
            return false;
        }

        boolean show = false;
        if(rewardVideoAd == null) {
            LogUtil.info("[RewardedVideoAdDelegate]showAd: but reward video ad is null, return.");
            return false;
        }
        // This uses isAdReady() on the manual ad, while the public isAdReady method uses
        // checkAdStatus(). A not-ready ad returns false here without starting a load.
        if(!(useAutoAd ? ATRewardVideoAutoAd.isAdReady(placementId) : rewardVideoAd.isAdReady())) {
            LogUtil.info("[RewardedVideoAdDelegate]showAd: but reward video ad isn't ready, return.");
            return false;
        }

        // The auto path gets fresh event and revenue listeners on every call, while the manual
        // path relies on the ones attached in createRewardVideoAd.
        if(useAutoAd) {
            ATRewardVideoAutoAd.show(activity, placementId, null, autoEventListener, new RevenueListener());
        } else {
            rewardVideoAd.show(activity);
        }

        show = true;
        return show;
    }

    /**
     * Applies the same gates as showAd but returns false without logging; on the manual branch a
     * null status object also counts as not ready.
     */
    public boolean isAdReady() {
        if(!adSdkEnabled) {
            return false;
        }
        boolean ready = false;
        if(rewardVideoAd == null) {
            return false;
        }

        if(useAutoAd) {
            ready = ATRewardVideoAutoAd.isAdReady(placementId);
        } else {
            ATAdStatusInfo info = rewardVideoAd.checkAdStatus();
            if(info == null) {
                return false;
            }
            ready = info.isReady();
        }

        return ready;
    }

    /**
     * Unregisters the placement from auto loading and detaches the manual ad's listeners.
     * rewardVideoAd, activity and created are left as they are, so onCreate will not run again on
     * this instance.
     */
    public void onDestroy() {
        if(!adSdkEnabled) {
            return;
        }

        ATRewardVideoAutoAd.removePlacementId(placementId);
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdSourceStatusListener(null);
            rewardVideoAd.setAdDownloadListener(null);
            rewardVideoAd.setAdListener(null);
            rewardVideoAd.setAdMultipleLoadedListener(null);
        }

        LogUtil.info("[RewardedVideoAdDelegate]onDestroy()");
    }

    /**
     * Called from the auto-load success callback; it only logs the placement id.
     */
    public static void logInitPlacement (String placementId) {
        LogUtil.info("[RewardedVideoAdDelegate]initPlacementIdLocalExtra: " + placementId);
    }

    /**
     * Static, so it holds no reference to the delegate; each created ad gets a new one. tag
     * resolves to the runtime class's simple name, every callback logs the ad info, and failure
     * callbacks also log the error text.
     */
    public static class SourceStatusListener implements ATAdSourceStatusListener {

        public final String tag = this.getClass().getSimpleName();

        @Override
        public void onAdSourceBiddingAttempt(final ATAdInfo info) {
            String logText = "[" + tag + "]onAdSourceBiddingAttempt: " + info.toString();
            LogUtil.info(logText);
        }

        @Override
        public void onAdSourceBiddingFilled(final ATAdInfo info) {
            String logText = "[" + tag + "]onAdSourceBiddingFilled: " + info.toString();
            LogUtil.info(logText);
        }

        @Override
        public void onAdSourceBiddingFail(final ATAdInfo info, final AdError AdError) {
            String logText = "[" + tag + "]onAdSourceBiddingFail Info: " + info.toString();
            LogUtil.info(logText);
            if (AdError != null) {
                logText = "[" + tag + "]onAdSourceBiddingFail error: " + AdError.getFullErrorInfo();
                LogUtil.info(logText);
            }
        }

        @Override
        public void onAdSourceAttempt(final ATAdInfo info) {
            String logText = "[" + tag + "]onAdSourceAttempt: " + info.toString();
            LogUtil.info(logText);
        }

        @Override
        public void onAdSourceLoadFilled(final ATAdInfo info) {
            String logText = "[" + tag + "]onAdSourceLoadFilled: " + info.toString();
            LogUtil.info(logText);
        }

        @Override
        public void onAdSourceLoadFail(final ATAdInfo info, final AdError adError) {
            String logText = "[" + tag + "]onAdSourceLoadFail Info: " + info.toString();
            LogUtil.info(logText);
            logText = "[" + tag + "]onAdSourceLoadFail error: " + adError.getFullErrorInfo();
            LogUtil.info(logText);
        }

    }

    /**
     * An inner class, so each instance references its delegate. It serves the manual ad and each
     * auto-path show, and only logs paid revenue.
     */
    public class RevenueListener implements ATAdRevenueListener {
        @Override
        public void onAdRevenuePaid(ATAdInfo atAdInfo) {
            LogUtil.info("[RewardedVideoAdDelegate]onAdRevenuePaid: " + atAdInfo.toString());
        }
    }

    /**
     * Serialises one event as JSON with eventName, adType fixed to RewardedVideoAd, adInfo and
     * adError, then passes the event name and that text to dispatchEvent. A null event returns
     * without dispatching.
     */
    public void reportEvent(String event, ATAdInfo atAdInfo, AdError adError) {
        if (null == event)return;

        Gson gson = GsonUtils.getGson();
        StringWriter out = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(out);
        // For example, reportEvent("onRewardedVideoAdLoaded", null, null) yields an object with
        // the event name, "RewardedVideoAd", null and null, one member per line, indented four
        // spaces.
        jsonWriter.setIndent("    ");

        try {
            jsonWriter.beginObject();
            jsonWriter.name("eventName").value(event);
            jsonWriter.name("adType").value("RewardedVideoAd");

            if (null != atAdInfo) {
                // jsonValue writes the string unchanged as raw JSON, so the result is valid JSON
                // only if the ad info's toString produces JSON text.
                jsonWriter.name("adInfo").jsonValue(atAdInfo.toString());
            } else {
                jsonWriter.name("adInfo").nullValue();
            }

            if (null != adError) {
                // The error becomes a nested object holding code, description, platform code,
                // platform message and full info, written through Gson into the same writer.
                JsonObject errorObject = new JsonObject();
                errorObject.addProperty("code", adError.getCode());
                errorObject.addProperty("desc", adError.getDesc());
                errorObject.addProperty("platformCode", adError.getPlatformCode());
                errorObject.addProperty("platformMSG", adError.getPlatformMSG());
                errorObject.addProperty("fullErrorInfo", adError.getFullErrorInfo());

                jsonWriter.name("adError");
                gson.toJson(errorObject, jsonWriter);
            } else {
                jsonWriter.name("adError").nullValue();
            }

            jsonWriter.endObject();
        } catch (Exception e) {
            LogUtil.error("[RewardedVideoAdDelegate]onEventCallback error: " + e.getMessage());
        } finally {
            try {
                // Closing in finally runs on both paths; an exception from close is logged on its
                // own and does not stop the dispatch below.
                jsonWriter.close();
            } catch (Exception e) {
                LogUtil.error("[RewardedVideoAdDelegate]onEventCallback error when close writer: " + e.getMessage());
            }
        }

        // Reads the StringWriter's buffer after the writer is closed; the event name is passed
        // apart from the JSON.
        dispatchEvent(event, out.toString());
    }

}
