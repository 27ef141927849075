/*
 * Runnable posted by loadCustomNetworkAd for a plain, non-bidding load: it captures the adapter,
 * context and extras and, when run on the main thread, hands them to the adapter's loadAd.
 */
package com.bravalia.ad.topon;

import android.content.Context;

import java.util.Map;

class RewardVideoLoadTask implements Runnable {
    final CustomerRewardVideoLoader rewardLoader;
    final Context context;
    final Map serverExtra;
    final Map localExtra;

    public RewardVideoLoadTask(CustomerRewardVideoLoader rewardLoader, Context context, Map serverExtra, Map localExtra) {
        this.rewardLoader = rewardLoader;
        this.context = context;
        this.serverExtra = serverExtra;
        this.localExtra = localExtra;
    }

    @Override
    public void run() {
        rewardLoader.loadAd(context, serverExtra, localExtra);
    }
}
