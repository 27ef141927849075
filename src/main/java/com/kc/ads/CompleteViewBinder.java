/*
 * Builds the end-of-ad complete view inside a container's yo_complete_container frame and keeps
 * the submit button's scale animation in step with the activity lifecycle. createCompleteView
 * inflates the layout, loads the background image, binds ad data, takes the submit button from the
 * layout or from a bottom banner depending on render type, adjusts margins, wires close and click
 * handling, and adds a logo. It stores the chosen button and a 1.1 scale animation in fields that
 * the lifecycle callbacks start or clear, and release() drops both.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kc.gw.base.image.ImageLoader;
import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class CompleteViewBinder implements ViewLifecycle {
    public final ActionListener listener;
    public View submitButton;
    public Animation scaleAnimation;

    public CompleteViewBinder(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        if (submitButton != null) {
            submitButton.clearAnimation();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (submitButton != null && scaleAnimation != null) {
            submitButton.startAnimation(scaleAnimation);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (submitButton != null && scaleAnimation != null) {
            submitButton.startAnimation(scaleAnimation);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {

    }

    @Override
    public void release() {
        // Clears the animation before nulling the field so it does not stay attached to the view.
        if (submitButton != null) {
            submitButton.clearAnimation();
        }

        submitButton = null;
        scaleAnimation = null;
    }

    /**
     * Returns null if the container, its complete frame or the inflated layout is missing; in
     * those cases neither field is changed.
     */
    public View createCompleteView(Activity activity, ViewGroup container, YoDataProxy adInfo) {
        if (container == null) {
            return null;
        }

        FrameLayout completeContainer = container.findViewById(R.id.yo_complete_container);
        if (completeContainer == null) {
            return null;
        }

        int adStyle = AdStyleResolver.getAdStyle(adInfo);
        int renderType = AdStyleResolver.getRenderType(adInfo);
        Context context = ContextUtil.getContext(container);
        View completeView = ViewUtil.getLayoutView(R.layout.yo_view_complete, completeContainer, false);
        if (completeView == null) {
            return null;
        }

        ViewUtil.addToFrameLayout(completeContainer, completeView);

        ImageView bgImage = completeView.findViewById(R.id.yo_complete_bg_image);
        if (bgImage != null) {
            String imgUrl = adInfo != null ? adInfo.getImageUrl() : null;
            ImageLoader.load(imgUrl).into(bgImage);
        }

        AdBinder.bind(completeView, adInfo, listener);

        View closeBtn = completeView.findViewById(R.id.yo_owner_close);
        View submitBtn = completeView.findViewById(R.id.yo_owner_submit);

        View bottomLayout = null;
        // Render types 301, 302, 401 and 402 use a bottom banner. When one is created, the
        // layout's own submit button is hidden and the banner's button becomes the animated,
        // clickable one; if it is null, the original button stays.
        switch (renderType) {
            case 301:
            case 302:
            case 401:
            case 402:
                bottomLayout = BottomBannerHelper.createBottomView(completeContainer, adInfo, listener, adStyle, renderType);
                if (bottomLayout != null) {
                    ViewUtil.invisibleView(submitBtn);
                    submitBtn = bottomLayout.findViewById(R.id.yo_owner_submit);
                }
                break;
            default:
                // Large-button styles get a button 48 dp tall with a 32 dp top margin and 120 dp
                // side margins, applied only when the params support margins.
                if (AdStyleUtil.isLargeButtonStyle(renderType) && submitBtn != null) {
                    submitBtn.setBackgroundResource(R.drawable.yo_bg_btn_big_3);
                    ViewGroup.LayoutParams lp = submitBtn.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                        mlp.topMargin = ViewUtil.dpToPx(context, 32f);
                        mlp.leftMargin = ViewUtil.dpToPx(context, 120f);
                        mlp.rightMargin = ViewUtil.dpToPx(context, 120f);
                        mlp.height = ViewUtil.dpToPx(context, 48f);
                    }
                }
                break;
        }

        // Render type 4 and types 401 to 404 set the close button's top margin to 8 dp.
        if (renderType == 4 || renderType == 401 || renderType == 402 || renderType == 403 || renderType == 404) {
            if (closeBtn != null) {
                ViewGroup.LayoutParams lp = closeBtn.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.topMargin = ViewUtil.dpToPx(context, 8f);
                }
            }
        }

        if (closeBtn != null) {
            closeBtn.setOnClickListener(new CloseClickListener2(listener));
        }

        scaleAnimation = ViewUtil.getScaleAnim(1.1f);
        submitButton = submitBtn;

        if (listener != null) {
            // Any non-null listener must also implement AdActionHandler, because the cast is
            // unchecked and would otherwise throw ClassCastException.
            AdViewHelper.AdActionHandler helper = (AdViewHelper.AdActionHandler) listener;
            helper.registerClickView(submitBtn, true, false);
            helper.registerClickView(completeView, false, true);
        }

        // Logo margins: render type 4 gets 0 vertical and 20 horizontal, and every other type gets
        // 20 and 16.
        int marginVertical = 0;
        int marginHorizontal = 20;
        if (AdStyleResolver.getRenderType(adInfo) != 4) {
            marginVertical = 20;
            marginHorizontal = 16;
        }

        LogoHelper.addLogoToLayout(context, completeContainer, marginVertical, marginHorizontal);
        return completeView;
    }
}
