/*
 * Static checks that decide whether an ad view can count as shown: whether it is visible with a
 * positive size, whether a later sibling overlaps it, and whether its on-screen visible rectangle
 * covers enough of the screen. Each method reads only the current view tree and screen size and
 * keeps no state. The space check logs the reason for each failure.
 */
package com.kc.ads;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.base.utils.DeviceUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AdViewChecker {
    public static boolean isCovered(View view) {
        // A detached view, or one whose parent is not a ViewGroup, is reported as not covered.
        if (!(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        Rect targetRect = new Rect();
        view.getGlobalVisibleRect(targetRect);
        // only siblings drawn above the view can cover it
        for (int i = index + 1; i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            // Hidden or gone siblings and nearly transparent ones (alpha at most 0.01) are
            // skipped. Only direct siblings are compared, not views elsewhere in the tree.
            if (sibling.getVisibility() == View.VISIBLE && !(sibling.getAlpha() <= 0.01F)) {
                Rect siblingRect = new Rect();
                if (sibling.getGlobalVisibleRect(siblingRect) && Rect.intersects(targetRect, siblingRect)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isVisible(View view) {
        // A width or height of zero means the view is collapsed or not yet laid out.
        if (view == null || view.getVisibility() != View.VISIBLE || view.getAlpha() <= 0.0f || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        return true;
    }

    public static boolean isSpaceEnough(View view, float minWidthRate, float minHeightRate) {
        if (view == null) {
            return false;
        }
        if (((double) view.getAlpha()) <= 0.01d) {
            Logger3.log("YoAdShowChecker-isSpaceEnough：Alpha=0");
            return false;
        }
        Rect visibleBounds = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(visibleBounds)) {
            Logger3.log("YoAdShowChecker-isSpaceEnough：isVisible=false");
            return false;
        }
        // Example: a visible width of 540 px on a 1080 px screen gives 0.5, so with minWidthRate
        // 0.6 the check fails and logs both values.
        float widthRate = (((float) visibleBounds.width()) * 1.0f) / ((float) DeviceUtil.getScreenWidth(view.getContext()));
        if (widthRate < minWidthRate) {
            Object[] widthLogArgs = new Object[4];
            widthLogArgs[0] = "YoAdShowChecker-rateInWidth：";
            widthLogArgs[1] = Float.valueOf(widthRate);
            widthLogArgs[2] = "<";
            widthLogArgs[3] = Float.valueOf(minWidthRate);
            Logger3.log(widthLogArgs);
            return false;
        }
        // Height is measured against the screen height in the same way and is checked only after
        // the width passes.
        float heightRate = (((float) visibleBounds.height()) * 1.0f) / ((float) DeviceUtil.getScreenHeight(view.getContext()));
        if (heightRate < minHeightRate) {
            Object[] heightLogArgs = new Object[4];
            heightLogArgs[0] = "YoAdShowChecker-rateInHeight：";
            heightLogArgs[1] = Float.valueOf(heightRate);
            heightLogArgs[2] = "<";
            heightLogArgs[3] = Float.valueOf(minHeightRate);
            Logger3.log(heightLogArgs);
            return false;
        }
        return true;
    }
}
