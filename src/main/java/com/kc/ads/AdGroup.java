/*
 * Loads a group of ad items side by side and keeps the one with the highest adjusted price as the
 * group's result. load builds one AdHolder per usable CacheRecord in adConfigs, starts each with
 * its own timeout task, and also starts a group-wide timeout. Every item result goes through
 * reportLoadResult, which forwards the item list, calls notifyCallback while loadStatus is still
 * 1, and fires onFinish once no item is still loading. notifyCallback asks selectAd whether a
 * winner can be committed, and callbackCalled limits it to a single onAdLoaded or onFailure.
 * adConfigs must be assigned before load is called.
 */
package com.kc.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.kc.gw.base.utils.ThreadUtils;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public abstract class AdGroup implements AdMarker {
    /**
     * Raw list whose elements load casts to CacheRecord; if it is null or empty, load fails at
     * once and sets loadStatus to 2.
     */
    public ArrayList adConfigs;
    /**
     * Created by load; copy-on-write so selectAd and reportLoadResult can iterate it while item
     * results and timeout tasks report concurrently.
     */
    public CopyOnWriteArrayList<AdItem> adItems;
    /**
     * The committed winner; once it is set, getAd returns it without rescanning and isLoadDone
     * reports true.
     */
    public AdItem loadedAd;
    public AdMarker loadable;
    public AdRequest owner;
    /**
     * 0 before load, 1 while loading, 2 when selectAd found nothing usable, 3 when selectAd
     * committed a winner; load only proceeds from 0.
     */
    public final AtomicInteger loadStatus = new AtomicInteger(0);
    /**
     * Set by the group timeout task; it makes isLoadDone true and makes reportLoadResult forward
     * item lists through onTimeout instead of onLoaded.
     */
    public final AtomicBoolean timedOut = new AtomicBoolean(false);
    /**
     * Flipped by compareAndSet in notifyCallback so the group-level result is delivered once even
     * if several threads reach it.
     */
    public final AtomicBoolean callbackCalled = new AtomicBoolean(false);
    /**
     * Flipped by compareAndSet in reportLoadResult so onFinish fires once.
     */
    public final AtomicBoolean loadFinished = new AtomicBoolean(false);
    public int groupId;
    public String groupName;

    /**
     * Leaves adConfigs, adItems and loadedAd null; the caller fills adConfigs before load.
     */
    public AdGroup(AdRequest adRequest, int groupId, String groupName) {
        this.adConfigs = null;
        this.adItems = null;
        this.loadedAd = null;
        this.owner = adRequest;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /**
     * isForce commits the best finished item even while a pricier one still loads; includeLoading
     * asks for the better finished-or-loading item instead of loadedAd.
     */
    public final AdItem selectAd(boolean isForce, boolean includeLoading) {
        // For bidding groups, the scan stops at the first item still loading, and any loading item
        // blocks a finished one from being committed, whatever the prices.
        boolean isBidding = this instanceof BiddingGroup;
        CopyOnWriteArrayList<AdItem> items = this.adItems;
        Pair<AdItem, AdItem> pair;
        if (items == null || items.isEmpty()) {
            pair = null;
        } else {
            // first: best finished and successful item; second: best item still loading
            AdItem loadingItem = null;
            AdItem finishedItem = null;
            // Finished items are handled first and skip the break, so in a bidding group only
            // items before the first loading one are compared.
            for (AdItem item : this.adItems) {
                if (item == null) {
                    continue;
                }
                if (item.isLoadFinished()) {
                    // Strict greater-than keeps the earlier item when two prices tie.
                    if (item.isLoadSuccess() && (finishedItem == null || item.getAdjustedPrice() > finishedItem.getAdjustedPrice())) {
                        finishedItem = item;
                    }
                    continue;
                }
                if (loadingItem == null || item.getAdjustedPrice() > loadingItem.getAdjustedPrice()) {
                    loadingItem = item;
                }
                if (isBidding) {
                    break;
                }
            }
            pair = new Pair<>(finishedItem, loadingItem);
        }
        if (pair != null) {
            AdItem bestFinished = pair.first;
            AdItem bestLoading = pair.second;
            Logger2.log(this.owner, bestLoading, bestFinished, "(", this.groupName, "-", Integer.valueOf(this.groupId), ")\u52a0\u8f7d\u7ed3\u679c\u68c0\u67e5: isForce=", Boolean.valueOf(isForce), ", ");
            if (bestLoading != null || bestFinished != null) {
                // Holds off committing when nothing has succeeded yet, or when an item is still
                // loading and either the group is bidding or that item outprices the best finished
                // one. Example: in a waterfall, finished 5.0 with loading 8.0 waits; finished 8.0
                // with loading 5.0 commits 8.0 and sets status 3.
                if (bestFinished == null || (bestLoading != null && (isBidding || bestFinished.getAdjustedPrice() < bestLoading.getAdjustedPrice()))) {
                    // A forced call commits bestFinished even though a better item may still
                    // arrive; loadStatus is left as it was.
                    if (isForce) {
                        this.loadedAd = bestFinished;
                    }
                    // Without includeLoading this is loadedAd, which stays null unless forced.
                    if (!includeLoading) {
                        return this.loadedAd;
                    }
                    if (bestFinished == null) {
                        return bestLoading;
                    }
                    // With includeLoading the caller gets the higher-priced of the two candidates,
                    // and bestFinished wins a tie.
                    return (bestLoading == null || bestFinished.getAdjustedPrice() < bestLoading.getAdjustedPrice()) ? bestLoading : bestFinished;
                }
                this.loadStatus.set(3);
                this.loadedAd = bestFinished;
                return bestFinished;
            }
        }
        // Reached when there are no items or no item is either loading or successful. Status 2
        // makes isLoadDone true with no ad.
        this.loadStatus.set(2);
        return null;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    /**
     * Returns the committed ad without rescanning; otherwise selectAd may commit one or settle the
     * status as a side effect.
     */
    public final AdItem getAd(boolean isForce, boolean includeLoading) {
        AdItem adItem = this.loadedAd;
        return adItem != null ? adItem : selectAd(isForce, includeLoading);
    }

    /**
     * Done once an ad is committed, the group has timed out, or selectAd settled on status 3 or 2.
     */
    public final boolean isLoadDone() {
        if (this.loadedAd != null || this.timedOut.get()) {
            return true;
        }
        int status = this.loadStatus.get();
        return status == 3 || status == 2;
    }

    public final void load(Context context, final AdLoadCallback adLoadCallback) {
        // Any call after the first fails immediately, because the status has already left 0.
        if (this.loadStatus.get() != 0) {
            if (adLoadCallback != null) {
                adLoadCallback.onFailure(10828, "\u5e7f\u544a\u7ec4\u91cd\u590d\u52a0\u8f7d");
                return;
            }
            return;
        }
        if (this.adConfigs == null || this.adConfigs.isEmpty()) {
            this.loadStatus.set(2);
            if (adLoadCallback != null) {
                adLoadCallback.onFailure(10829, "\u5e7f\u544a\u914d\u7f6e\u5f02\u5e38");
                return;
            }
            return;
        }
        Logger2.log(this.owner, "(", this.groupName, "-", Integer.valueOf(this.groupId), ")", "\u5f00\u59cb\u52a0\u8f7d...");
        // Status 1 must be set before the timeout task and item loads start, since both the
        // timeout task and reportLoadResult only act while it is 1.
        this.loadStatus.set(1);
        // Group timeout, using the owner's bidding or waterfall timeout. If the group is still
        // loading then, it marks timedOut and forces notifyCallback, so the best finished item is
        // committed even while others load.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public final void run() {
                if (AdGroup.this.loadStatus.get() == 1) {
                    Logger2.log(AdGroup.this.owner, "(", AdGroup.this.groupName, "-", Integer.valueOf(AdGroup.this.groupId), ")", "\u5f53\u524d\u5c42\u8d85\u65f6");
                    AdGroup.this.timedOut.set(true);
                    AdGroup.this.notifyCallback(adLoadCallback, true);
                }
            }
        }, this instanceof BiddingGroup ? this.owner.callback.biddingTimeout : this.owner.callback.waterfallTimeout);
        // Adapts per-item results to reportLoadResult with code 1 for loaded, 2 for failure (no
        // list), and 3 for timeout.
        AdLoadCallback itemCallback = new AdLoadCallback() {
            @Override
            public final void onTimeout(List<AdItem> list) {
                AdGroup.reportLoadResult(AdGroup.this, 3, adLoadCallback, list);
            }

            @Override
            public final void onAdLoaded(List<AdItem> list) {
                AdGroup.reportLoadResult(AdGroup.this, 1, adLoadCallback, list);
            }

            @Override
            public final void onFailure(int code, String msg) {
                AdGroup.reportLoadResult(AdGroup.this, 2, adLoadCallback, null);
            }
        };
        // Items are appended one at a time while earlier ones may already report, so a result
        // delivered during this loop is compared only against the items added so far.
        this.adItems = new CopyOnWriteArrayList<>();
        ArrayList configs = this.adConfigs;
        int size = configs.size();
        int index = 0;
        while (index < size) {
            CacheRecord adInfo = (CacheRecord) configs.get(index);
            index++;
            // Records that are null or have an empty title get no item at all.
            if (adInfo != null && !TextUtils.isEmpty(adInfo.title)) {
                AdHolder adHolder = new AdHolder(this.owner, adInfo);
                if (this.adItems == null) {
                    this.adItems = new CopyOnWriteArrayList<>();
                }
                this.adItems.add(adHolder);
                // An item missing its scene or adInfo is still added, then failed at once, so it
                // counts as finished and unsuccessful.
                if (adHolder.scene == null || adHolder.adInfo == null) {
                    adHolder.onLoadFail(itemCallback, 10831, "\u5e7f\u544a\u914d\u7f6e\u5f02\u5e38");
                } else {
                    // Adjusted price is the price times adInfo.ratio; for example, 100 and 0.8
                    // give 80, and selectAd ranks items by that value.
                    adHolder.price = adHolder.adInfo.height;
                    adHolder.adjustedPrice = adHolder.price * adHolder.adInfo.ratio;
                    // A holder already past state 0 is not restarted: state 3 is reported as
                    // loaded, and any other non-zero state is reported as a repeated load.
                    int itemState = adHolder.loadState.get();
                    if (itemState != 0) {
                        if (itemState == 3) {
                            itemCallback.onAdLoaded(Collections.singletonList(adHolder));
                        } else {
                            itemCallback.onFailure(10830, "\u5e7f\u544a\u91cd\u590d\u52a0\u8f7d");
                        }
                    } else {
                        Logger2.log(adHolder.scene, adHolder.adInfo, adHolder, "\u5e7f\u544a\u52a0\u8f7d\u5f00\u59cb...");
                        Logger3.logWithTag(null, "\u5e7f\u544a\u5e73\u53f0[", Long.valueOf(adHolder.adInfo.createdTime), "]\u5f00\u59cb\u52a0\u8f7dadId=", adHolder.adInfo.title);
                        // The item timeout is scheduled with adInfo.expireTime before the state
                        // moves to 1 and before the platform load starts.
                        ThreadUtils.runInGlobalWorkThreadDelay(new LoadTimeoutTask(adHolder, itemCallback), adHolder.adInfo.expireTime);
                        adHolder.loadState.set(1);
                        long platformId = adHolder.adInfo.createdTime;
                        AdSourceManager adSourceManager = AdSourceManager.Holder.INSTANCE;
                        // createdTime serves as the platform id here. A platform that is not ready
                        // is initialised first, and AdInitCallback carries the holder and callback
                        // to continue the load.
                        if (adSourceManager.isReady(platformId)) {
                            adHolder.load(context, itemCallback);
                        } else {
                            adSourceManager.init(platformId, context, new AdInitCallback(adHolder, itemCallback, context));
                        }
                    }
                }
            }
        }
    }

    public final void notifyCallback(AdLoadCallback adLoadCallback, boolean isForce) {
        // Cheap early exit; the compareAndSet below still decides the race when two threads get
        // past this check.
        if (this.callbackCalled.get() || adLoadCallback == null) {
            return;
        }
        // Called for its side effects: it may commit loadedAd or set loadStatus to 2 or 3, which
        // isLoadDone then reads.
        selectAd(isForce, false);
        if (isLoadDone()) {
            if (!this.callbackCalled.compareAndSet(false, true)) {
                return;
            }
            if (this.loadedAd != null) {
                Logger2.log(this.owner, (AdItem) null, this.loadedAd, "(", this.groupName, "-", Integer.valueOf(this.groupId), ")", "\u56de\u8c03\u6210\u529f\uff1a");
                adLoadCallback.onAdLoaded(Collections.singletonList(this.loadedAd));
            } else {
                Logger2.log(this.owner, (AdItem) null, (AdItem) null, "(", this.groupName, "-", Integer.valueOf(this.groupId), ")", "\u56de\u8c03\u5931\u8d25\uff1a");
                adLoadCallback.onFailure(10836, "\u5e7f\u544a\u7ec4\u672a\u52a0\u8f7d\u5230\u5e7f\u544a");
            }
        }
    }

    public static void reportLoadResult(AdGroup adGroup, int resultCode, final AdLoadCallback adLoadCallback, List<AdItem> list) {
        CopyOnWriteArrayList<AdItem> items;
        Logger2.log(adGroup.owner, "(", adGroup.groupName, "-", Integer.valueOf(adGroup.groupId), ")", "\u52a0\u8f7d\u7ed3\u679c\u68c0\u67e5\u5f00\u59cb", Integer.valueOf(resultCode), "\uff1aisTimeOut=", Boolean.valueOf(adGroup.timedOut.get()), ", loadStatus=", Integer.valueOf(adGroup.loadStatus.get()), ", isCallback=" + adGroup.callbackCalled.get(), ", isFinish=", Boolean.valueOf(adGroup.loadFinished.get()));
        // Forwards the reported items to the caller (a failure has no list to forward); once the
        // group has timed out they arrive through onTimeout.
        if (adLoadCallback != null && list != null) {
            if (adGroup.timedOut.get()) {
                adLoadCallback.onTimeout(list);
            } else {
                adLoadCallback.onLoaded(list);
            }
        }
        // The group result is only attempted while loading; after status 2 or 3 it has already
        // been settled.
        if (adGroup.loadStatus.get() == 1) {
            adGroup.notifyCallback(adLoadCallback, false);
        }
        if (adGroup.loadFinished.get()) {
            return;
        }
        // Status 3 or 2, or an absent or empty item list, counts as finished without scanning.
        int status = adGroup.loadStatus.get();
        boolean finished = true;
        if (status != 3 && status != 2 && (items = adGroup.adItems) != null && !items.isEmpty()) {
            boolean anySucceeded = false;
            for (AdItem adItem : adGroup.adItems) {
                if (adItem != null) {
                    // An item that has neither succeeded nor failed is still loading, so onFinish
                    // waits for a later report.
                    if (adItem.isLoadSuccess() || adItem.isLoadFailed()) {
                        if (!anySucceeded) {
                            anySucceeded = adItem.isLoadSuccess();
                        }
                    } else {
                        Logger2.log(adGroup.owner, adItem, (AdItem) null, "(", adGroup.groupName, "-", Integer.valueOf(adGroup.groupId), ")\u52a0\u8f7d\u7ed3\u679c\u68c0\u67e5: \u6b63\u5728\u52a0\u8f7d\u4e2d..");
                        finished = false;
                        break;
                    }
                }
            }
        }
        // onFinish fires only for the first report that finds the group finished.
        boolean firstFinish = finished && adGroup.loadFinished.compareAndSet(false, true);
        Logger2.log(adGroup.owner, "(", adGroup.groupName, "-", Integer.valueOf(adGroup.groupId), ")", "\u52a0\u8f7d\u7ed3\u675f\u68c0\u67e5\uff1a\u662f\u5426\u7ed3\u675f=", Boolean.valueOf(finished));
        if (firstFinish && adLoadCallback != null) {
            adLoadCallback.onFinish();
        }
    }
}
