/*
 * Runnable posted by show: on the main thread it plays the ad only when isAdReady holds, and any
 * throwable from the check or showAd is caught and ignored.
 */
package com.bravalia.ad.topon;

class RewardVideoShowTask implements Runnable {
    final CustomerRewardVideoLoader rewardLoader;

    public RewardVideoShowTask(CustomerRewardVideoLoader rewardLoader) {
        this.rewardLoader = rewardLoader;
    }

    @Override
    public void run() {
        try {
            if (rewardLoader.isAdReady()) {
                rewardLoader.bhRewardVideoAd.showAd();
            }
        } catch (Throwable throwable) {
        }
    }
}
