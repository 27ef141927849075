/*
 * Computes layout sizes for a live-play area made of stacked 16:9 video surfaces.
 * computePlayAreaMarginTop2 picks how many surfaces the device shows. It compares their total
 * height from getSurfaceHeight with the usable height from getRealPlayAreaMaxHeight and centres
 * them with a top margin. isLongScreen and isHeightAboveRatio test whether the screen is taller
 * than three stacked 16:9 surfaces.
 */
package com.pw.app.ipcpro.helper;

import app.display.ScreenUtils2;

import app.display.DensityUtil;

import app.log2.Logger3;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class PlayUiHelper {

    public static int computePlayAreaMarginTop2(@NonNull Context context, @NonNull PwDeviceBase dev,
                                                boolean isSplitScreenMode, boolean isPlayPanelMode, int defaultMarginTop) {
        // 画面数量：分屏为1，三画面模式为3，枪球类设备为2
        int playType;
        // Checks run in order: split-screen mode always uses one surface, and panel mode uses
        // three only for the two gun-ball kinds checked there. Otherwise the listed multi-lens
        // kinds use two.
        if (isSplitScreenMode) {
            playType = 1;
        } else if (isPlayPanelMode && (dev.isTriplePtzGunBall() || dev.isSupportUnitGunBall())) {
            playType = 3;
        } else if (dev.isFishEyeGun() || dev.isUnitGun() || dev.isTriplePtzGunBall() ||
                dev.isSupportGunBall() || dev.isSupportMulGunBall()) {
            playType = 2;
        } else {
            playType = 1;
        }

        int maxHeight = getRealPlayAreaMaxHeight(context);
        final int surfaceHeight = getSurfaceHeight(context, playType);
        int marginTop;

        switch (playType) {
            case 1:
                marginTop = defaultMarginTop;
                break;
            case 2:
                // Two surfaces are centred below defaultMarginTop in the height left after also
                // reserving 48dp. For example, maxHeight 1800, margin 100, 48dp = 144 px and
                // surfaces of 1227 px leave 1556, so the margin is (1556 − 1227) × 0.5 = 164 plus
                // 100 = 264.
                maxHeight = maxHeight - defaultMarginTop - DensityUtil.dpToPx(context, 48);
                if (maxHeight > surfaceHeight) {
                    marginTop = (int) ((maxHeight - surfaceHeight) * 0.5) + defaultMarginTop;
                } else {
                    marginTop = defaultMarginTop;
                }
                break;
            default:
                // Three surfaces are centred in the whole height and defaultMarginTop is ignored;
                // the margin is 0 when they do not fit.
                if (maxHeight > surfaceHeight) {
                    marginTop = (int) ((maxHeight - surfaceHeight) * 0.5);
                } else {
                    marginTop = 0;
                }
        }

        Logger3.d("[PlayUiHelper]computePlayAreaMarginTop() dev = [" + dev.getMac() + "]" +
                ", splitMode = [" + isSplitScreenMode + "]\n" +
                ", threeScreenMode = [" + isPlayPanelMode + "]" +
                ", surfaceSize = [" + playType + "], maxHeight = [" + maxHeight + "]" +
                ", displayHeight = [" + surfaceHeight + "]\n , defaultMarginTop = [" + defaultMarginTop + "]" +
                ", marginTop = [" + marginTop + "]");
        return marginTop;
    }

    public static int getRealPlayAreaMaxHeight(@NonNull Context context) {
        int appHeight = ScreenUtils2.getAvailableHeight(context);
        // 70dp is always reserved below the available height.
        int height = appHeight - DensityUtil.dpToPx(context, 70.0F);

        // 仅在 Android 11 以下进行异常处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int screenRealHeight = ScreenUtils2.getScreenRealHeight(context);
            int navigationBarHeight = ScreenUtils2.getNavigationBarHeight(context);
            int statusBarHeight = (int) ScreenUtils2.getStatusBarHeight(context);

            // 处理底部虚拟键的异常情况（高度为最大高度则减去状态栏高度）
            if (appHeight == screenRealHeight || appHeight + navigationBarHeight == screenRealHeight) {
                // Only on API levels below 30: when the reported height equals the real screen
                // height, alone or plus the navigation bar, the status bar is subtracted as well.
                height -= statusBarHeight;
            }

            Logger3.i("[PlayUiHelper]getRealPlayAreaMaxHeight() appHeight = [" + appHeight + "]" +
                    ", screenHeight=[" + screenRealHeight + "]" +
                    ", statusBarHeight=[" + statusBarHeight + "]" +
                    ", naviHeight=[" + navigationBarHeight + "]");
        }
        return height;
    }

    public static boolean isLongScreen(Context context) {
        if (context == null) {
            return false;
        }
        // 高度是否超过三个16:9画面的总高度
        int appHeight = ScreenUtils.getScreenHeight();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        int statusHeight = (int) ScreenUtils2.getStatusBarHeight(context);
        // appHeight holds the full screen height and screenHeight the app height; the status bar
        // is subtracted only when the two match.
        int statusOffset = appHeight == screenHeight ? statusHeight : 0;
        // The width term uses integer division, e.g. width 1080 gives 1080 × 27 / 16 = 1822.
        return (screenHeight - statusOffset) > ScreenUtils.getAppScreenWidth() * 3 * 9 / 16;
    }

    public static boolean isHeightAboveRatio(Context context) {
        int height = getRealPlayAreaMaxHeight(context);
        int width = ScreenUtils2.getAvailableWidth(context);
        // Same test as isLongScreen but against the play-area height from getRealPlayAreaMaxHeight
        // and the available width.
        return (int) (width * 3 * 9 / 16.0) < height;
    }

    /**
     * 获取指定画面数量时显示区域高度
     */
    public static int getSurfaceHeight(Context context, int surfaceSize) {
        int width = ScreenUtils2.getAvailableWidth(context);
        // Height of surfaceSize 16:9 surfaces at the available width with a 4dp gap between
        // neighbours, rounded to nearest. For example, width 1080, three surfaces and 4dp = 12 px
        // give 607.5 × 3 + 24 + 0.5, truncated to 1847.
        return (int) (width * 9 / 16.0 * surfaceSize + ((surfaceSize - 1)
                * DensityUtil.dpToPx(context, 4)) + 0.5D);
    }

}
