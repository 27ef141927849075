/*
 * Wraps a loaded OSET express native ad as an AnyThink custom native ad. The media view it hands
 * out is a FrameLayout container. When AnyThink asks for the media view, the ad is rendered with
 * the Activity taken from the container's context, and a successful render moves the rendered view
 * into that container. Render callbacks become AnyThink notifications for click, impression,
 * dislike and failure.
 */
package com.kc.openset.third.custom.to;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.kc.openset.ad._native.OSETNativeAd;
import com.kc.openset.ad.listener.OSETNativeListener;

public class OSETCustomerToNativeAd extends CustomNativeAd {

    /**
     * The container returned as the media view. It is created in the constructor, filled only when
     * rendering succeeds, and set to null by destroy.
     */
    private FrameLayout mContainer;
    private OSETNativeAd mOsetNativeAd;

    public OSETCustomerToNativeAd(Context context, OSETNativeAd osetNativeAd) {
        // The container keeps the constructor's context, which getAdMediaView later reads to find
        // an Activity.
        mContainer = new FrameLayout(context);
        mContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        this.mOsetNativeAd = osetNativeAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        mContainer = null;
        if (mOsetNativeAd != null) {
            mOsetNativeAd.destroy();
            mOsetNativeAd = null;
        }
    }

    @Override
    public View getAdMediaView(Object... objects) {
        Activity context = null;
        // After destroy, or when the ad reports it is unusable, this returns null. Otherwise it
        // returns the container, which may stay empty until onRenderSuccess fills it.
        if (mOsetNativeAd != null && mOsetNativeAd.isUsable() && mContainer != null) {
            Context context1 = mContainer.getContext();
            // A context that is not an Activity leaves context null, and render is still called
            // with null.
            if (context1 instanceof Activity) {
                context = (Activity) context1;
            }
            render(context);
            return mContainer;
        }
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        // Returning true marks the ad as one that supplies its own rendered view.
        return true;
    }

    private void render(Activity context) {
        mOsetNativeAd.render(context, new OSETNativeListener() {
            @Override
            public void onClick(View view) {
                notifyAdClicked();
            }

            @Override
            public void onError(String osetCode, String msg) {
                notifyAdVideoVideoPlayFail(osetCode, msg);
            }

            @Override
            public void onRenderSuccess(View view) {
                if (mContainer != null) {
                    // A view can have only one parent, so it is detached first; otherwise addView
                    // would throw IllegalStateException.
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // Clears any earlier rendering so that repeated getAdMediaView calls do not
                    // stack views.
                    mContainer.removeAllViews();
                    mContainer.addView(view);
                } else {
                    // If destroy ran before rendering finished, the container is null and a
                    // failure is reported instead.
                    notifyAdVideoVideoPlayFail("74004", "container=null");
                }
            }

            @Override
            public void onClose(View view) {
                notifyAdDislikeClick();
            }

            @Override
            public void onShow(View view) {
                notifyAdImpression();
            }
        });
    }
}
