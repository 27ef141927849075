/*
 * A single listener type combining the reward, splash, feed, interstitial, native and banner
 * interaction callbacks, so one implementation can serve any of those scenes.
 */
package com.kc.ads;

import com.kc.gw.core.scene.BannerInteractionListener;
import com.kc.gw.core.scene.FeedInteractionListener;
import com.kc.gw.core.scene.InterstitialInteractionListener;
import com.kc.gw.core.scene.NativeInteractionListener;
import com.kc.gw.core.scene.RewardInteractionListener;
import com.kc.gw.core.scene.SplashInteractionListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface CombinedInteractionListener extends RewardInteractionListener, SplashInteractionListener, FeedInteractionListener, InterstitialInteractionListener, NativeInteractionListener, BannerInteractionListener {
}
