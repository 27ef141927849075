/*
 * Receives reward video events: loading, caching result, failure reason, display, click,
 * completion, close, and the granted RewardItem.
 */
package com.kc.cw.ad;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface RewardVideoAdListener {

  void onRewarded(RewardItem rewardItem);

  void onRewardVideoCached(boolean success);

  void onRewardVideoAdLoaded();

  void onRewardVideoAdFailedToLoad(int reason);

  void onRewardVideoAdShown();

  void onRewardVideoAdClicked();

  void onRewardVideoAdClosed();

  void onRewardVideoAdComplete();
}
