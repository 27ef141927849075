/*
 * Receives interstitial ad events: loading, caching result, failure reason, display, click and
 * close.
 */
package com.kc.cw.ad;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface InterstitialAdListener {
  void onAdLoaded();

  void onAdCacheLoaded(boolean success);

  void onAdFailedToLoad(int reason);

  void onAdShown();

  void onAdClicked();

  void onAdClosed();
}
