/*
 * Static helpers for the status bar: reading its height, laying content out under the system bars,
 * and switching status bar icons or text between dark and light. Icon mode is set by one of three
 * routes: the standard light-status-bar UI flag, or reflection on vendor-specific window fields
 * and methods. The reflective routes catch every exception and report failure through a false
 * return.
 */
package com.un.componentax.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings(value = {"unused", "NullableProblems", "WeakerAccess"})
public class StatusBarUtil {
    // Source-only marker for the type argument; it lists no allowed values, so it does not
    // restrict which ints callers pass.
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * @return 可见高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, and
        // the method then reports a height of 0.
        int resource_id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resource_id > 0 ? resources.getDimensionPixelSize(resource_id) : 0;
    }

    /**
     * 内容延伸到状态栏和导航栏下，隐藏导航栏，导航栏半透明
     */
    public static void makeStatusBarTransparent(@NonNull Activity activity) {
        // Replaces every existing UI visibility flag with this set: layout extends under the
        // status and navigation bars, the navigation bar is hidden, and IMMERSIVE keeps it hidden
        // until the user swipes.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * android 6.0 改变状态栏字体颜色
     */
    public static boolean setStatusBarLightMode(Activity activity, boolean isDarkColorFonts) {
        View decor = activity.getWindow().getDecorView();
        // The only case that returns false; every other path returns true.
        if (decor == null) {
            return false;
        } else {
            // Starts from the current flags so that only the light-status-bar bit changes and all
            // other UI flags are kept.
            int ui = decor.getSystemUiVisibility();
            if (isDarkColorFonts) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            // Skips the call when the bit already has the wanted value, which avoids a redundant
            // visibility update.
            if (decor.getSystemUiVisibility() != ui) {
                decor.setSystemUiVisibility(ui);
            }

            return true;
        }
    }

    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up by name on the platform LayoutParams class; if either is
            // missing, the exception is caught below and the method returns false.
            Field darkIconFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconFlagField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            // The flag is read with a null receiver, as for a static field; the current bits are
            // read from this window's attributes.
            int flag = darkIconFlagField.getInt(null);
            int value = meizuFlagsField.getInt(lp);
            if (dark) {
                value |= flag;
            } else {
                value &= ~flag;
            }

            meizuFlagsField.setInt(lp, value);
            // The changed bits only take effect once the attributes are written back to the
            // window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean focusDarkMode) {
        boolean result = false;

        try {
            Window window = activity.getWindow();
            Class<?> clazz = activity.getWindow().getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag constant is read through reflection; for a static field, the receiver
            // argument passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getDeclaredMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            extraFlagField.setAccessible(true);
            if (focusDarkMode) {
                // setExtraFlags(value, mask) is called with the same flag as value and mask to set
                // it, and with 0 as value to clear it.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean setDarkStatusBarMode(Activity activity, boolean isLightTxt) {
        // Type 3 matches neither 0 nor 1, so this takes the standard UI-flag route; its result is
        // discarded, and this overload returns true even when that route fails.
        setDarkStatusBarMode(activity, 3, isLightTxt);
        return true;
    }

    // type：0 MIUI，1 Flyme，其他 android 6.0
    public static boolean setDarkStatusBarMode(Activity activity, @ViewType int type, boolean isLightTxt) {
        if (type == 0) {
            return setMiuiStatusBarDarkMode(activity, isLightTxt);
        } else {
            // isLightTxt is forwarded unchanged as the dark argument of the chosen routine; any
            // type other than 0 or 1 uses the UI-flag route.
            return type == 1 ? setMeizuStatusBarDarkMode(activity, isLightTxt) : setStatusBarLightMode(activity, isLightTxt);
        }
    }
}
