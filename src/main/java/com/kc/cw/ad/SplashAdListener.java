/*
 * Receives splash ad events, including a countdown tick giving the milliseconds left before
 * finishing.
 */
package com.kc.cw.ad;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface SplashAdListener {
  void onAdLoaded();

  void onAdCacheLoaded(boolean success);

  void onAdFailedToLoad(int errorCode);

  void onAdShown();

  void onAdTick(long millisUntilFinish);

  void onAdClicked();

  void onAdClosed();
}
