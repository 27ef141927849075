/*
 * Adapts gateway interstitial ads to YMInterstitialAd. loadInterstitialAd asks YoAd for ads and
 * keeps the first one from a non-empty onLoaded, reporting an empty result as failure. Listener,
 * bidding, price, info and show then delegate to that kept ad and have no effect while it is null.
 * Unlike the banner and feed adapters, there are no view, destroy, pause or resume methods, and
 * show needs only an Activity.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;

import com.kc.gw.core.AdParams;
import com.kc.gw.core.YoAd;
import com.kc.gw.core.adapter.YMInterstitialAd;
import com.kc.gw.core.scene.AdInfo;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

/**
 * 插屏广告的实现适配器
 */
@Keep
public final class InterstitialAdAdapter implements YMInterstitialAd {

     /**
      * Null until a load succeeds. It is replaced by the first ad of each later non-empty load.
      */
     public com.kc.gw.core.scene.InterstitialAd interstitialAd;
     @Override
     public void loadInterstitialAd(Context context, AdParams adParams, com.kc.gw.core.scene.InterstitialLoadListener loadListener) {
          YoAd.loadInterstitialAd(context, adParams, new com.kc.gw.core.scene.InterstitialLoadListener() {
               // The parameter shadows the field, so this forward does not store anything. Only
               // onLoaded sets the field.
               @Override
               public void onAdReady(com.kc.gw.core.scene.InterstitialAd interstitialAd) {
                    if (loadListener != null) {
                         loadListener.onAdReady(interstitialAd);
                    }
               }

               @Override
               public void onLoaded(List<com.kc.gw.core.scene.InterstitialAd> ads) {
                    // With a null or empty list, the caller gets onFail(12021, ...) and the field
                    // keeps its previous value. Example: one ad arrives, it is kept as element 0,
                    // and the one-element list is forwarded.
                    if (ads != null && !ads.isEmpty()) {
                         interstitialAd = ads.get(0);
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
                    // Failures pass through unchanged, with the gateway's code and message.
                    if (loadListener != null) {
                         loadListener.onFail(code, errorMsg);
                    }
               }
          });
     }

     @Override
     public void setInteractionListener(com.kc.gw.core.scene.InterstitialInteractionListener interactionListener) {
          // A listener set before load completes is not kept for later.
          if (interstitialAd != null) {
               interstitialAd.setInteractionListener(interactionListener);
          }
     }

     @Override
     public void bidWin(String price, int secondPrice) {
          if (interstitialAd != null) {
               interstitialAd.bidWin(price, secondPrice);
          }
     }

     @Override
     public void bidLoss(int price, String lurl, int lossReason) {
          if (interstitialAd != null) {
               interstitialAd.bidLoss(price, lurl, lossReason);
          }
     }

     @Override
     public int getPrice() {
          if (interstitialAd != null) {
               return interstitialAd.getPrice();
          }
          // Returns -1 when no interstitial is held.
          return -1;
     }

     @Override
     public AdInfo getAdInfo() {
          if (interstitialAd != null) {
               return interstitialAd.getAdInfo();
          }
          return null;
     }

     @Override
     public void show(Activity activity) {
          // Showing with nothing loaded is silently skipped, with no callback.
          if (interstitialAd != null) {
               interstitialAd.show(activity);
          }
     }

     @Override
     public boolean isSupportCache() {
          // Constant true for all three capability flags.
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
}
