/*
 * Adapts gateway banner ads to the YMBannerAd contract. loadBannerAd asks YoAd for banners through
 * a wrapping listener that keeps the first loaded ad before passing results on. Every later call
 * goes to that kept ad: interaction listener, view, bidding, price, info, show, pause, resume and
 * destroy. Until onLoaded has delivered a non-empty list, those calls do nothing or return null or
 * -1.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.core.AdParams;
import com.kc.gw.core.YoAd;
import com.kc.gw.core.adapter.YMBannerAd;
import com.kc.gw.core.scene.AdInfo;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

/**
 * 横幅广告的实现适配器
 */
@Keep
public final class BannerAdAdapter implements YMBannerAd {

     /**
      * Starts as null and is set only in onLoaded. Each later successful load replaces it with
      * that load's first ad.
      */
     public com.kc.gw.core.scene.BannerAd bannerAd;

     @Override
     public void loadBannerAd(Context context, AdParams adParams, com.kc.gw.core.scene.BannerLoadListener loadListener) {
          // Wrapping the caller's listener lets the adapter capture the ad before the caller sees
          // the result. The ad is stored even when loadListener is null.
          YoAd.loadBannerAd(context, adParams, new com.kc.gw.core.scene.BannerLoadListener() {
               @Override
               public void onAdReady(com.kc.gw.core.scene.BannerAd ad) {
                    // Only forwarded, not stored, so an ad seen here does not make the other
                    // methods work. Only onLoaded does that.
                    if (loadListener != null) {
                         loadListener.onAdReady(ad);
                    }
               }

               @Override
               public void onLoaded(List<com.kc.gw.core.scene.BannerAd> ads) {
                    // A null or empty list is turned into a failure with code 12021, so the caller
                    // never receives an empty onLoaded. Example: three banners arrive, element 0
                    // is kept, and the full list of three is passed on.
                    if (ads != null && !ads.isEmpty()) {
                         bannerAd = ads.get(0);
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
                         loadListener.onFail(code, errorMsg);
                    }
               }
          });
     }

     @Override
     public void setInteractionListener(com.kc.gw.core.scene.BannerInteractionListener interactionListener) {
          // A listener set before a load succeeds is dropped, not queued, so this must be called
          // after onLoaded.
          if (bannerAd != null) {
               bannerAd.setInteractionListener(interactionListener);
          }
     }

     @Override
     public View getAdView(Context context, ViewGroup splashContainer) {
          if (bannerAd != null) {
               return bannerAd.getAdView(context, splashContainer);
          }
          return null;
     }

     @Override
     public void bidWin(String price, int secondPrice) {
          if (bannerAd != null) {
               bannerAd.bidWin(price, secondPrice);
          }
     }

     @Override
     public void bidLoss(int price, String lurl, int lossReason) {
          if (bannerAd != null) {
               bannerAd.bidLoss(price, lurl, lossReason);
          }
     }

     @Override
     public int getPrice() {
          if (bannerAd != null) {
               return bannerAd.getPrice();
          }
          // -1 is what callers get while no ad has loaded.
          return -1;
     }

     @Override
     public AdInfo getAdInfo() {
          if (bannerAd != null) {
               return bannerAd.getAdInfo();
          }
          return null;
     }

     @Override
     public boolean isSupportCache() {
          // All three flags are fixed at true, whatever the load state.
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
          // The field is not cleared afterwards, so later calls still go to the destroyed ad.
          if (bannerAd != null) {
               bannerAd.destroy();
          }
     }

     @Override
     public void show(Activity activity, ViewGroup splashContainer) {
          if (bannerAd != null) {
               bannerAd.show(activity, splashContainer);
          }
     }

     @Override
     public void pause() {
          if (bannerAd != null) {
               bannerAd.pause();
          }
     }

     @Override
     public void resume() {
          if (bannerAd != null) {
               bannerAd.resume();
          }
     }
}
