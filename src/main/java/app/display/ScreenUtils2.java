/*
 * Measures the current window's height, width and system bar sizes in pixels. Each method branches
 * on API level. On Android 11 (R) and later it reads WindowMetrics bounds and insets, ignoring
 * whether the bars are visible. On earlier versions it uses the default Display's size or the
 * framework's navigation_bar_height and status_bar_height dimen resources. The older path of
 * getAvailableHeight calls getStatusBarHeight, and the methods that check the WindowManager return
 * -1 when it is null.
 */
package app.display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

/**
 * 屏幕工具类。
 */
public class ScreenUtils2 {
    // 返回可用屏幕高度（像素）——不包含系统状态栏和导航栏
    public static int getAvailableHeight(Context context) {
        WindowManager wm = getWindowManager(context);
        // -1 is not a size, so callers must check for it before using the result.
        if (wm == null) return -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // Example: bounds height 2400 with a 100 px top inset and a 60 px bottom inset gives
            // 2240.
            return bounds.height() - insets.top - insets.bottom;
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size); // 不包含系统 UI 区域
            // getSize already leaves out the navigation area, so only the status bar is
            // subtracted, and its float height is cast to int.
            return size.y - (int) getStatusBarHeight(context);
        }
    }

    // 返回可用屏幕宽度（像素）——不包含系统栏
    public static int getAvailableWidth(Context context) {
        WindowManager wm = getWindowManager(context);
        if (wm == null) return -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return bounds.width() - insets.left - insets.right;
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            // On this path nothing is subtracted, and the width from getSize is returned as is.
            return size.x;
        }
    }

    // 返回底部导航栏高度（像素）
    public static int getNavigationBarHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = getWindowManager(context).getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            // Because display cutouts are requested together with navigation bars, a cutout at the
            // bottom edge also counts. Only the bottom side is read, so a navigation bar on a side
            // edge is not counted.
            return insets.bottom;
        }
        else {
            Resources res = context.getResources();
            int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist, which makes the result 0.
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
    }

    // 返回屏幕真实高度（含导航栏）
    public static int getScreenRealHeight(Context context) {
        WindowManager wm = getWindowManager(context);
        if (wm == null) return -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The bounds cover the whole window including system bars, matching getRealSize on the
            // older path.
            return wm.getCurrentWindowMetrics().getBounds().height();
        } else {
            Point real = new Point();
            // Unlike getSize, getRealSize includes the navigation bar area.
            wm.getDefaultDisplay().getRealSize(real);
            return real.y;
        }
    }

    // 返回状态栏高度
    public static float getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = getWindowManager(context).getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.statusBars());
            // The int inset is widened to the float return type.
            return insets.top;
        }
        else {
            Resources res = context.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
    }

    /**
     * The methods that null-check this result return -1 when no window service is available.
     */
    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
