/*
 * Presents a BH unified ad as a self-rendered (non-express) AnyThink native ad. The text and image
 * getters pass through to the ad info, and the media view is a BHUnifiedADContainer created up
 * front. prepare() binds the ad to that container and the host's click views, and isValid() tracks
 * whether the ad info has been released.
 */
package com.bravalia.ad.topon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bravalia.ad.BHUnifiedADContainer;
import com.bravalia.ad.ad.bean.BHUnifiedAdInfo;

import java.util.List;

public class FeedNativeAd extends CustomNativeAd {
    private BHUnifiedAdInfo mAdInfo;
    private BHUnifiedADContainer mAdContainer;

    public FeedNativeAd(Context context, BHUnifiedAdInfo adInfo) {
        // Created once per ad so that getAdMediaView and prepare use the same container.
        mAdContainer = new BHUnifiedADContainer(context);
        mAdInfo = adInfo;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public String getTitle() {
        return mAdInfo.getBHTitle();
    }

    @Override
    public String getDescriptionText() {
        return mAdInfo.getBHDesc();
    }

    @Override
    public String getIconImageUrl() {
        return mAdInfo.getBHIconUrl();
    }

    @Override
    public String getMainImageUrl() {
        return mAdInfo.getBHImgUrl();
    }

    @Override
    public View getAdMediaView(Object... object) {
        return mAdContainer;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // The superclass prepare runs before binding.
        super.prepare(view, nativePrepareInfo);

        try {

            // The host's click views come from the prepare info and are bound together with the
            // container, using the rendered view's context.
            List<View> clickView = nativePrepareInfo.getClickViewList();
            mAdInfo.bindBHAdToView(view.getContext(), mAdContainer, clickView);
        }
        catch (Throwable throwable){

        }

    }

    @Override
    public boolean isValid() {
        // False once the underlying ad info is released.
        return mAdInfo != null && !mAdInfo.isReleased();
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        return super.getCustomAdContainer();
    }
}
