/*
 * Converts between dp, sp and pixels and reads screen sizes. The dp and sp conversions use the
 * context's resource metrics, while the WindowManager overloads build fresh metrics from the
 * window's default display. The many short aliases all delegate to one of these two paths.
 */
package app.display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * dp / sp to pixels, and the screen's size. Conversions from dp round to the nearest pixel
 * (0.5 up) and use the context's display density.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        // Math.round is applied to the float result: 10dp at density 1.5 gives 15.0, so 15; 0.3dp
        // at density 2.625 gives 0.7875, so 1.
        return Math.round(dpToPxFloat(context, dp));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * This alias and the next three give exactly the dpToPx result.
     */
    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float px2dp(Context context, float px) {
        // The result is not rounded: 15px at density 1.5 gives 10.0, and 1px gives about 0.667.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static int spToPx(Context context, float sp) {
        // SP units scale by the user's font size as well as by density. Adding 0.5 and then
        // truncating rounds the value, so 14sp at a scale of 2.75 gives 38.5, plus 0.5 is 39.0,
        // which becomes 39.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * The metrics of the window's display: its usable size (system bars left out) and density.
     */
    @SuppressWarnings("deprecation")
    public static DisplayMetrics getDisplayMetrics(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getMetrics(WindowManager windowManager) {
        return getDisplayMetrics(windowManager);
    }

    public static DisplayMetrics getScreenMetrics(WindowManager windowManager) {
        return getDisplayMetrics(windowManager);
    }

    public static DisplayMetrics getWindowDisplayMetrics(WindowManager windowManager) {
        return getDisplayMetrics(windowManager);
    }

    /**
     * Re-reads the display's metrics (after a change of display size), for the sizes computed next.
     */
    public static DisplayMetrics adjustDensity(WindowManager windowManager) {
        // A new DisplayMetrics object is filled on each call, and no stored density is changed.
        return getDisplayMetrics(windowManager);
    }

    public static Point getScreenSize(WindowManager windowManager) {
        DisplayMetrics metrics = getDisplayMetrics(windowManager);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        // Read from resources rather than from the window's display, unlike getScreenSize.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
