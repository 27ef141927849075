/*
 * Converts dp values to pixels by multiplying them by the display density, which DensityUtil reads
 * from a WindowManager. The int cast truncates the result toward zero.
 */
package app.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtils {
    // 按给定 WindowManager 的屏幕密度将 dp 转换为 px
    public static int dpToPxByManager(WindowManager windowManager, int dimen) {
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(windowManager);
        float rate = displayMetrics.density;
        return (int) (dimen * rate);
    }

    // 将 dp 转换为 px，无法获取 WindowManager 时原样返回
    public static int dpToPx(Context mContext, int px) {
        WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (mWm == null) {
            return px;
        }
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mWm);
        float density = dm.density;
        return (int) (px * density);
    }

    // 将 dp 转换为 px 后按 0.96 缩放并四舍五入
    public static int dpToPxAdjusted(Context mContext, int px) {
        // Example: 10 at density 2.0 gives 20 px, and 20 × 0.96 + 0.5 = 19.7, which is cast to 19.
        // The +0.5 rounds the positive product to the nearest integer.
        return (int) (dpToPx(mContext, px) * 0.96 + 0.5);
    }
}
