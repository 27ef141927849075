/*
 * Tracks one ad load for one platform configuration (adInfo) within one request scene, and exposes
 * its state through the AdItem interface. load finds the platform's ad source by
 * adInfo.createdTime and runs an AdLoadTask on the UI thread. onLoadSuccess and onLoadFail record
 * the outcome in loadState (3 or 2), along with the end time and the price. They send a "req"
 * report unless cancelled, then pass the result to the callback on a worker thread. Readiness
 * travels through notifyPrepareResult and setAdListener, which work in either order by parking
 * whichever side arrives first. The loaded ad sits in one of six format fields, and getCurrentAd
 * picks the first non-null one.
 */
package com.kc.ads;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.core.adapter.YMAdSource;
import com.kc.gw.core.adapter.YMBannerAd;
import com.kc.gw.core.adapter.YMFeedAd;
import com.kc.gw.core.adapter.YMInterstitialAd;
import com.kc.gw.core.adapter.YMNativeAd;
import com.kc.gw.core.adapter.YMRewardVideoAd;
import com.kc.gw.core.adapter.YMSplashAd;
import com.kc.gw.core.scene.base.BaseAd;
import com.kc.gw.core.scene.base.CommonAd;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public final class AdHolder implements AdItem {
    /**
     * Platform configuration for this load: createdTime serves as the platform id for the source
     * lookup and logs, title is the ad id handed to the load task, width sets the bid type and
     * ratio scales the price.
     */
    public final CacheRecord adInfo;
    public final AdRequest scene;

    /**
     * 0 until a result arrives, 2 after onLoadFail, 3 after onLoadSuccess; isLoaded treats both 2
     * and 3 as finished.
     */
    public final AtomicInteger loadState = new AtomicInteger(0);
    /**
     * When set, the "req" reports in onLoadFail and onLoadSuccess are skipped, and isLoaded
     * returns true whatever the load state.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Guards bidResult so that only its first accepted call notifies the ad and sends a "bid"
     * report.
     */
    public final AtomicBoolean bidded = new AtomicBoolean(false);
    /**
     * Once markInteracted sets this, isInteractionReady is true, so isCanShow and isSupportCache
     * both return false from then on.
     */
    public boolean interacted = false;
    public String requestId;

    /**
     * Changed with a read followed by a set rather than an atomic update; see incrementShowCount
     * and decrementShowCount for the clamping rules.
     */
    public final AtomicInteger showCount = new AtomicInteger(0);
    // 缓存的价格信息
    public int price;
    /**
     * price multiplied by adInfo.ratio, e.g. price 500 with ratio 0.8 gives 400.0; it is written
     * only when a load reports a positive price.
     */
    public float adjustedPrice;
    /**
     * Becomes true only when a successful load reports a price above zero; hasRealPrice returns
     * it.
     */
    public final AtomicBoolean hasPrice = new AtomicBoolean(false);

    /**
     * Both times come from SystemClock.elapsedRealtime in milliseconds; their difference is the
     * reported cost, and loadEndTime also starts the two-hour expiry.
     */
    public long loadStartTime;
    public long loadEndTime;
    /**
     * Waits for notifyPrepareResult, which delivers to it once and then clears it.
     */
    public AdLoadListener<AdItem> readyListener;
    /**
     * isInteractionReady casts this to AdStateHolder and treats a non-zero readyState as an
     * interaction.
     */
    public CombinedInteractionListener interactionHolder;
    /**
     * Prepare outcome parked when no listener was waiting: first is the success flag, second holds
     * the error code and message; setAdListener replays it once and clears it.
     */
    public Pair<Boolean, Pair<Integer, String>> prepareResult;

    /**
     * The search order in getCurrentAd and setInteractionListener is reward video, splash,
     * interstitial, feed, native, banner; the first non-null field wins.
     */
    public YMInterstitialAd interstitialAd;
    public YMFeedAd feedAd;
    public YMNativeAd nativeAd;
    public YMSplashAd splashAd;
    public YMRewardVideoAd rewardVideoAd;
    public YMBannerAd bannerAd;

    public AdHolder(AdRequest scene, CacheRecord adInfo) {
        this.scene = scene;
        this.adInfo = adInfo;
        requestId = CommonLoadDispatch.getSdkVersion();
    }

    /**
     * Runs on a worker thread posted by onLoadFail; it logs the platform id and ad id when adInfo
     * is present, then reports to the callback.
     */
    private void notifyFailure(int code, String msg, final AdLoadCallback callback) {
        CacheRecord cacheRecord = this.adInfo;
        if (cacheRecord != null) {
            SdkLogger.logTagged(null, "广告平台[", cacheRecord.createdTime, "]加载失败adId=", cacheRecord.title, ", code=", code, ", msg=", msg);
        }

        callback.onFailure(code, msg);
    }

    @Override
    public final void decrementShowCount() {
        // Floors at zero, so a count of 0 stays 0 instead of going negative.
        int count = showCount.get();
        if (count > 0) {
            showCount.set(count - 1);
        }
    }

    @Override
    public final float getAdjustedPrice() {
        return adjustedPrice;
    }

    @Override
    public final long getLoadEndTime() {
        return loadEndTime;
    }

    @Override
    public final <MAd extends CommonAd<?>> MAd getCurrentAd() {
        if (rewardVideoAd != null) {
            return (MAd) rewardVideoAd;
        } else if (splashAd != null) {
            return (MAd) splashAd;
        } else if (interstitialAd != null) {
            return (MAd) interstitialAd;
        } else if (feedAd != null) {
            return (MAd) feedAd;
        } else if (nativeAd != null) {
            return (MAd) nativeAd;
        } else if (bannerAd != null) {
            return (MAd) bannerAd;
        }

        return null;
    }

    @Override
    public final boolean isLoaded() {
        // A cancelled holder counts as loaded, so it never appears to be still pending.
        if (cancelled.get()) {
            return true;
        }
        int state = loadState.get();
        return state == 3 || state == 2;
    }

    @Override
    public final String getRequestId() {
        return requestId;
    }

    @Override
    public final void markInteracted() {
        interacted = true;
    }

    @Override
    public final AdRequest getScene() {
        return scene;
    }

    @Override
    public final CacheRecord getAdInfo() {
        return adInfo;
    }

    @Override
    public final boolean hasRealPrice() {
        return hasPrice.get();
    }

    @Override
    public final boolean isInteractionReady() {
        if (interacted) {
            return true;
        }
        CombinedInteractionListener holder = this.interactionHolder;
        // The listener must be an AdStateHolder here; any other CombinedInteractionListener
        // implementation throws ClassCastException.
        return holder != null && ((AdStateHolder) holder).readyState.get() != 0;
    }

    @Override
    public final int getShowCount() {
        return showCount.get();
    }

    @Override
    public final boolean isLoadFailed() {
        return loadState.get() == 2;
    }

    @Override
    public final boolean isLoadSuccess() {
        return loadState.get() == 3;
    }

    @Override
    public final int getBidType() {
        // Returns -1 without a configuration, 2 when width is below 1 (e.g. 0), otherwise 1.
        CacheRecord adInfo = this.adInfo;
        if (adInfo == null) {
            return -1;
        }
        return adInfo.width < 1 ? 2 : 1;
    }

    @Override
    public final void incrementShowCount() {
        int count = showCount.get();
        // A negative count is reset to 1 before the increment, so -3 becomes 2, while 4 becomes 5.
        if (count < 0) {
            count = 1;
        }
        showCount.set(count + 1);
    }

    @Override
    public final int getPrice() {
        return price;
    }

    @Override
    public final boolean isCanShow() {
        // Showable only before any interaction and before expiry, and only when a format ad exists
        // and that ad itself reports it can be shown.
        return !this.isInteractionReady() && !this.isExpired() && this.getCurrentAd() != null && this.getCurrentAd().isCanShow();
    }

    @Override
    public final boolean isSupportCache() {
        // Caching needs a successful load that is neither used nor expired; a format implementing
        // CacheCapable decides for itself, and any other format defaults to true.
        if (!this.isLoadSuccess() || this.isInteractionReady() || this.isExpired()) {
            return false;
        } else {
            CommonAd<?> currentAd = this.getCurrentAd();
            if (currentAd instanceof CacheCapable) {
                return ((CacheCapable) currentAd).isSupportCache();
            } else {
                return true;
            }
        }
    }

    public final void load(final Context context, final AdLoadCallback callback) {
        // The start time is taken before the source lookup, so a missing-source failure still
        // reports a cost.
        this.loadStartTime = SystemClock.elapsedRealtime();
        AdSourceManager manager = AdSourceManager.Holder.INSTANCE;
        long platformId = adInfo.createdTime;
        // adInfo must be non-null here, unlike in the other methods. A missing entry or a null
        // adSource fails at once with 10832 on the caller's thread.
        AdSourceEntry entry = manager.sources.get(platformId);
        YMAdSource ad = entry == null ? null : entry.adSource;
        if (ad == null) {
            this.onLoadFail(callback, 10832, "广告源不存在或初始化异常");
            return;
        }

        // The load runs on the UI thread, and this method returns without waiting for it.
        ThreadUtils.runInUIThread(new AdLoadTask(this, context, callback, adInfo.title, scene.adType, ad));
    }

    @Override
    public final void bidResult(AdItem clientAdHolder, int result, String winPlatform, int reason) {
        // The call is ignored when AdConfigParser rejects this holder or when a bid result was
        // already handled.
        if (!AdConfigParser.isAdAvailable(this) || bidded.get()) {
            return;
        }
        bidded.set(true);

        CommonAd<?> currentAd = this.getCurrentAd();
        // A result of -1 means this ad won; any other value is passed to bidLoss as the loss
        // result. The report code is then 1 for a win and 2 for a loss.
        if (result == -1) {
            currentAd.bidWin(winPlatform, reason);
        } else {
            currentAd.bidLoss(result, winPlatform, reason);
        }

        ReportEvent.Builder builder = ReportEvent.newBuilder("bid");
        builder.code = result != -1 ? 2 : 1;
        builder.adItem = this;
        int ownPrice = this.price;
        // An empty winPlatform falls back to the name of the other holder's platform. When our own
        // price is 0 and another holder is given, its price is reported instead, e.g. own 0 and
        // other 300 gives 300.
        String reportPlatform = TextUtils.isEmpty(winPlatform) ? AdConfigParser.getPlatformName(clientAdHolder) : winPlatform;
        int reportPrice = ownPrice == 0 && clientAdHolder != null ? clientAdHolder.getPrice() : ownPrice;
        builder.bidResult = result;
        builder.winPlatform = reportPlatform;
        builder.price = reportPrice;
        new ReportEvent(builder);
    }

    @Override
    public final void setAdListener(AdLoadListener<AdItem> listener) {
        // Listeners set before a successful load are dropped. The listener is cast to
        // AdPrepareCallback when a parked result is replayed.
        if (!isLoadSuccess()) {
            return;
        }

        // A parked result is delivered once and then cleared; with no result yet, the listener is
        // stored for notifyPrepareResult.
        if (this.prepareResult != null) {
            if (this.prepareResult.first) {
                ((AdPrepareCallback) listener).onAdReady(this);
            } else {
                Pair<Integer, String> pair = this.prepareResult.second;
                int code = pair.first.intValue();
                String msg = pair.second;
                ((AdPrepareCallback) listener).onAdPrepareFail(this, code, msg);
            }
            this.prepareResult = null;
        } else {
            this.readyListener = listener;
        }
    }

    @Override
    public final void setInteractionListener(CombinedInteractionListener listener) {
        // The listener is stored even when no format ad exists, so isInteractionReady can still
        // consult it.
        interactionHolder = listener;
        BaseAd ad = rewardVideoAd != null ? rewardVideoAd
                : splashAd != null ? splashAd
                : interstitialAd != null ? interstitialAd : feedAd != null ? feedAd
                : nativeAd != null ? nativeAd : bannerAd != null ? bannerAd : null;

        if (ad == null) {
            return;
        }

        ad.setInteractionListener(listener);
    }

    /**
     * Works in either order with setAdListener: if a listener is waiting, it gets the result and
     * is cleared; otherwise the result is parked for the next setAdListener after a successful
     * load.
     */
    public static void notifyPrepareResult(AdHolder holder, boolean flag, int errorCode, String errorMsg) {
        if (holder.readyListener != null) {
            if (flag) {
                holder.readyListener.onAdReady(holder);
            } else {
                holder.readyListener.onAdPrepareFail(holder, errorCode, errorMsg);
            }

            holder.readyListener = null;
        } else {
            holder.prepareResult = new Pair<>(flag, new Pair<>(errorCode, errorMsg));
        }
    }

    /**
     * Reports this holder as a one-element list, on the worker thread posted by onLoadSuccess.
     */
    private void notifySuccess(final AdLoadCallback callback) {
        CacheRecord adInfo = this.adInfo;
        if (adInfo != null) {
            SdkLogger.logTagged(null, "广告平台[", adInfo.createdTime, "]加载成功adId=", adInfo.title);
        }
        callback.onSuccess(Collections.singletonList(this));
    }

    public final void onLoadFail(final AdLoadCallback callback, int errorCode, String errorMsg) {
        // State and end time are recorded before any reporting. Because isExpired keys on
        // loadEndTime, failed holders also age out after two hours.
        loadState.set(2);
        loadEndTime = SystemClock.elapsedRealtime();

        AdLogger.log(scene, adInfo, this, "广告加载失败：code=", errorCode, ", msg=", errorMsg);

        if (!cancelled.get()) {
            ReportEvent.Builder builder = ReportEvent.newBuilder("req");
            builder.scene = scene;
            builder.adItem = this;
            builder.cost = loadEndTime - loadStartTime;
            builder.code = errorCode;
            builder.message = errorMsg;
            new ReportEvent(builder);
        }

        // A null callback is allowed; the failure is then only logged and reported.
        if (callback != null) {
            ThreadUtils.runInGlobalWorkThread(() -> AdHolder.this.notifyFailure(errorCode, errorMsg, callback));
        }
    }

    public final <AD extends CommonAd<?>> void onLoadSuccess(final AdLoadCallback callback, List<AD> ads) {
        // A null or empty result list is turned into failure 10835.
        if (ads == null || ads.isEmpty()) {
            this.onLoadFail(callback, 10835, "未加载到广告");
            return;
        }

        // Only the first ad's price is used. A zero or negative price leaves price, adjustedPrice
        // and hasPrice as they were, and a null adInfo leaves the adjusted price unscaled.
        int adPrice = ads.get(0).getPrice();
        if (adPrice > 0) {
            this.price = adPrice;
            this.adjustedPrice = adInfo != null ? (float) adPrice * adInfo.ratio : adPrice;
            hasPrice.set(true);
        }

        loadState.set(3);
        loadEndTime = SystemClock.elapsedRealtime();

        AdLogger.log(scene, adInfo, this, "广告加载成功。");

        if (!cancelled.get()) {
            ReportEvent.Builder builder = ReportEvent.newBuilder("req");
            builder.scene = scene;
            builder.adItem = this;
            builder.cost = loadEndTime - loadStartTime;
            // Success reports code 1, whereas failures report their own error code.
            builder.code = 1;
            new ReportEvent(builder);
        }

        if (callback != null) {
            ThreadUtils.runInGlobalWorkThread(() -> AdHolder.this.notifySuccess(callback));
        }
    }

    @Override
    public final boolean isExpired() {
        // A holder with no recorded end time never expires. Otherwise it expires once more than
        // 7,200,000 ms (two hours) have passed, e.g. end 1,000 and now 7,201,001 gives 7,200,001,
        // which is expired.
        if (loadEndTime < 1) {
            return false;
        }
        return SystemClock.elapsedRealtime() - loadEndTime > 7200000;
    }
}
