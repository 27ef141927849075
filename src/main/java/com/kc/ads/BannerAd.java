/*
 * Declares a banner ad contract: the lifecycle calls inherited from AdLifecycle, plus placing the
 * ad into a container and building its view.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface BannerAd extends AdLifecycle {

    @Override
    void resume();

    @Override
    void pause();

    @Override
    void destroy();

    // Show the ad.
    void show(Activity activity, ViewGroup container);

    // Get the view.
    View getAdView(Context context, ViewGroup ad_container);
}
