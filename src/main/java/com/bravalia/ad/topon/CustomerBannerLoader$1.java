/*
 * Runnable that carries a banner load request made during bidding: it keeps the adapter, context
 * and both extra maps, and on run calls the adapter's loadAd with them unchanged.
 */
package com.bravalia.ad.topon;

import android.content.Context;

import java.util.Map;

class BannerBiddingLoadTask implements Runnable {
    final CustomerBannerLoader banner;
    final Context context;
    final Map serverExtra;
    final Map localExtra;

    public BannerBiddingLoadTask(CustomerBannerLoader banner, Context context, Map serverExtra, Map localExtra) {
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
