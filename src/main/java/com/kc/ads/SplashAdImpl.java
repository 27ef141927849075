/*
 * Adds a skippable countdown view to a splash ad container and ties it to the activity lifecycle.
 * createView shows the countdown only for button type 1. The view is configured with
 * setConfig(5000, 100, 100L) and a SplashCountDownListener. It stops on pause, restarts on resume,
 * and is destroyed and detached by release. Skipping calls release and then closes the ad through
 * the controller with code 6.
 */
package com.kc.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.view.YoCountDownView;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class SplashAdImpl implements ViewLifecycle {
    public final ActionListener callback;
    public YoCountDownView countDownView;

    public SplashAdImpl(ActionListener callback) {
        this.callback = callback;
    }

    /**
     * Any button type other than 1 returns null and adds no view.
     */
    public View createView(Activity activity, ViewGroup container, YoDataProxy adData) {
        int buttonType = AdLayoutHelper.getButtonType(adData);
        if (buttonType == 1) {
            return showCountDown(container, adData, callback);
        }
        return null;
    }

    public View showCountDown(ViewGroup container, YoDataProxy adData, ActionListener callback) {
        // A null container returns before countDownView is created, so the pause, resume and
        // release handlers then have no view to act on.
        if (container == null) {
            return null;
        }

        container.setVisibility(View.VISIBLE);

        countDownView = new YoCountDownView(ContextUtil.getThemeContext());
        countDownView.setConfig(5000, 100, 100L, new SplashCountDownListener(this, callback));
        countDownView.setSkipListener(view -> onSkip(callback, view));

        boolean isLandscape = AdLayoutHelper.isLandscape(adData);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        // The top margin is 88dp in landscape and 40dp otherwise, converted to pixels with the
        // container's context. The gravity places the view in the top-end corner.
        params.topMargin = ViewUtil.dpToPx(container.getContext(), isLandscape ? 88.0F : 40.0F);
        container.addView(countDownView, params);
        return countDownView;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
    }

    private void onSkip(ActionListener callback, View view) {
        Logger3.log("SplashAdImpl-Skip");
        release();
        // callback must be an AdViewController.AdActionHandler or the cast throws
        // ClassCastException. release runs first, so the countdown is already gone when close(6)
        // is called.
        if (callback != null) {
            ((AdViewController.AdActionHandler) callback).controller.close(6);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        YoCountDownView countDown = this.countDownView;
        if (countDown != null) {
            countDown.stopCount();
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        YoCountDownView countDown = this.countDownView;
        if (countDown != null) {
            countDown.startCount();
        }
    }

    @Override
    public void release() {
        // countDownView is set to null at the end, so pause and resume do nothing afterwards and a
        // second release skips destroyCount.
        YoCountDownView countDown = this.countDownView;
        if (countDown != null) {
            countDown.destroyCount();
        }
        ViewUtil.removeParent(countDownView);
        countDownView = null;
    }
}
