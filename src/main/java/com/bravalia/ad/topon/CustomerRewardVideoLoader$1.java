/*
 * Runnable posted by startBiddingRequest: it holds the rewarded-video adapter, the context and
 * both extra maps, and on the main thread passes them unchanged to the adapter's loadAd to start a
 * bid load.
 */
package com.bravalia.ad.topon;

import android.content.Context;

import java.util.Map;

class RewardVideoBiddingLoadTask implements Runnable {
    final CustomerRewardVideoLoader rewardLoader;
    final Context context;
    final Map serverExtra;
    final Map localExtra;

    public RewardVideoBiddingLoadTask(CustomerRewardVideoLoader rewardLoader, Context context, Map serverExtra, Map localExtra) {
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
