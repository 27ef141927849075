/*
 * Runnable for a plain, non-bidding banner load: it stores the adapter, context and extras given
 * to loadCustomNetworkAd and replays them into loadAd when run on the main thread.
 */
package com.bravalia.ad.topon;

import android.content.Context;

import java.util.Map;

class BannerLoadTask implements Runnable {
    final CustomerBannerLoader banner;
    final Context context;
    final Map serverExtra;
    final Map localExtra;

    public BannerLoadTask(CustomerBannerLoader banner, Context context, Map serverExtra, Map localExtra) {
        this.banner = banner;
        this.context = context;
        this.serverExtra = serverExtra;
        this.localExtra = localExtra;
    }

    @Override
    public void run() {
        banner.loadAd(context, serverExtra, localExtra);
    }
}
