/*
 * Adapts gateway feed ads to YMFeedAd in the same pattern as the banner adapter. loadFeedAd
 * requests feed ads from YoAd and stores the first one from a non-empty onLoaded in feedAd. The
 * remaining methods delegate to that stored ad and are no-ops, or return null or -1, until it
 * exists. Loading must therefore complete before listeners, views, bids or lifecycle calls have
 * any effect.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.core.AdParams;
import com.kc.gw.core.YoAd;
import com.kc.gw.core.adapter.YMFeedAd;
import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.FeedAd;
import com.kc.gw.core.scene.FeedInteractionListener;
import com.kc.gw.core.scene.FeedLoadListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

/**
 * 信息流广告的实现适配器
 */
@Keep
public final class FeedAdAdapter implements YMFeedAd {

     /**
      * Null until a non-empty onLoaded arrives. A later successful load overwrites it, so only the
      * newest first ad is driven.
      */
     public FeedAd feedAd;

     @Override
     public void loadFeedAd(Context context, AdParams adParams, FeedLoadListener loadListener) {
          // The anonymous listener closes over the caller's loadListener, which may be null. Each
          // forward is guarded.
          YoAd.loadFeedAd(context, adParams, new FeedLoadListener() {
               @Override
               public void onAdReady(FeedAd view) {
                    // Passed through without storing, so getAdView and show still do nothing after
                    // only onAdReady.
                    if (loadListener != null) {
                         loadListener.onAdReady(view);
                    }
               }

               @Override
               public void onLoaded(List<FeedAd> ads) {
                    // Null or empty results become onFail(12021, ...) instead of onLoaded.
                    // Example: a list of two feeds keeps the first in feedAd and hands both to the
                    // caller.
                    if (ads != null && !ads.isEmpty()) {
                         feedAd = ads.get(0);
                         if (loadListener != null) {
                              loadListener.onLoaded(ads);
                         }
                    } else {
                         if (loadListener != null) {
                              loadListener.onFail(12021, "KcGw无广告");
                         }
                    }
               }


               @Override
               public void onFail(int code, String errorMsg) {
                    if (loadListener != null) {
                         // Gateway failures keep their own code and message. The stored ad from
                         // any earlier load is left untouched.
                         loadListener.onFail(code, errorMsg);
                    }
               }
          });
     }

     @Override
     public void setInteractionListener(FeedInteractionListener interactionListener) {
          // Calling this before a successful load loses the listener, because nothing is stored to
          // apply later.
          if (feedAd != null) {
               feedAd.setInteractionListener(interactionListener);
          }
     }

     @Override
     public View getAdView(Context context, ViewGroup splashContainer) {
          if (feedAd != null) {
               return feedAd.getAdView(context, splashContainer);
          }
          // Null tells the caller no view is available yet.
          return null;
     }

     @Override
     public void bidWin(String price, int secondPrice) {
          if (feedAd != null) {
               feedAd.bidWin(price, secondPrice);
          }
     }

     @Override
     public void bidLoss(int price, String lurl, int lossReason) {
          if (feedAd != null) {
               feedAd.bidLoss(price, lurl, lossReason);
          }
     }

     @Override
     public int getPrice() {
          if (feedAd != null) {
               return feedAd.getPrice();
          }
          // -1 stands for no loaded ad.
          return -1;
     }

     @Override
     public AdInfo getAdInfo() {
          if (feedAd != null) {
               return feedAd.getAdInfo();
          }
          return null;
     }

     @Override
     public boolean isSupportCache() {
          // Always true, independent of whether an ad is loaded.
          return true;
     }

     @Override
     public boolean isRealPrice() {
          return true;
     }

     @Override
     public boolean isCanShow() {
          return true;
     }

     @Override
     public void destroy() {
          // feedAd stays set after destroy, so pause, resume or show afterwards still reach the
          // destroyed instance.
          if (feedAd != null) {
               feedAd.destroy();
          }
     }

     @Override
     public void show(Activity activity, ViewGroup splashContainer) {
          if (feedAd != null) {
               feedAd.show(activity, splashContainer);
          }
     }

     @Override
     public void pause() {
          if (feedAd != null) {
               feedAd.pause();
          }
     }

     @Override
     public void resume() {
          if (feedAd != null) {
               feedAd.resume();
          }
     }
}
