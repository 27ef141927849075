/*
 * A Runnable that starts a bidding group's load and turns its callbacks into PriceCompare steps.
 * Start caches the request if idle, and loaded and refresh both dispatch their items. Completion
 * runs runPriceCompare with 2 and the items, while failure clears biddingGroup and runs it with 1
 * and no items.
 */
package com.kc.ads;

import android.content.Context;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class LoadTask implements Runnable {
    public final PriceCompare manager;
    public final AdRequest config;
    public final AdLoadCallback listener;
    public final Context context;

    public LoadTask(PriceCompare manager, AdRequest config, AdLoadCallback listener, Context context) {
        this.manager = manager;
        this.config = config;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        // Captured so the anonymous callback can reach this task's fields.
        LoadTask task = this;

        AdLoadCallback callback = new AdLoadCallback() {
            @Override
            public final void onStart() {
                PriceCompare.cacheIfIdle(task.manager, task.config);
            }

            @Override
            public final void onComplete(List<AdItem> items) {
                PriceCompare.runPriceCompare(task.manager, task.config, 2, task.listener, items);
            }

            @Override
            public final void onFailure(int code, String message) {
                // biddingGroup is cleared before runPriceCompare, so the comparison runs with no
                // group after a failure.
                task.manager.biddingGroup = null;
                PriceCompare.runPriceCompare(task.manager, task.config, 1, task.listener, null);
            }

            @Override
            public final void onLoaded(List<AdItem> items) {
                PriceCompare.dispatchResults(task.manager, items);
            }

            @Override
            public final void onRefresh(List<AdItem> items) {
                PriceCompare.dispatchResults(task.manager, items);
            }
        };

        // biddingGroup must be non-null when run executes; within this class, only the failure
        // callback clears it.
        this.manager.biddingGroup.load(this.context, callback);
    }
}
