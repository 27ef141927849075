/*
 * Static helpers for screen size, density and unit conversion on Android. Some helpers read the
 * application's or the system's display metrics, and others query the default display through the
 * WindowManager. getInstance is a lazily built singleton, and its only use here is to reach
 * getDensity for the status bar fallback.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayHelper {
    /**
     * Creation of the singleton is guarded by this lock, and the volatile field lets other threads
     * see the finished instance.
     */
    public static final Object lock = new Object();
    public static volatile DisplayHelper instance = null;

    private DisplayHelper() {

    }

    /**
     * Returns 0 when the context, its application context or its resources throw.
     */
    public static float getDensity(Context ctx) {
        float density = 0.0F;

        try {
            density = ctx.getApplicationContext().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            ;
        }

        return density;
    }

    public static float getDensityDpi(Context context) {
        try {
            return (float)context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            return 0.0F;
        }
    }
    /**
     * Uses the system resources, not an app context, so the user's font scale applies; adding 0.5
     * rounds positive values, e.g. 10 sp at scaledDensity 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int spToPx(float spValue) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
    public static int getRealHeight(Context cx) {
        WindowManager wmm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        Display display = wmm.getDefaultDisplay();
        // getRealSize reports the full display, including system decorations, unlike the
        // getMetrics calls below.
        display.getRealSize(outPoint);
        return outPoint.y;
    }

    public static int getRealWidth(Context cx) {
        WindowManager wmm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        Display display = wmm.getDefaultDisplay();
        display.getRealSize(outPoint);
        return outPoint.x;
    }

    public static int getMinScreenSide(Context cx) {
        WindowManager wmm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = wmm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // Taking the smaller side gives the same value in portrait and landscape.
        int length = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return length;
    }

    public static int getScreenWidth(Context cx) {
        WindowManager wmm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = wmm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // A result of 0 means the framework has no dimen with this name.
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                return context.getResources().getDimensionPixelSize(resId);
            } else {
                // no system dimension: estimate from the screen density
                return (int) (getInstance().getDensity(context) * 37.0F);
            }
        } catch (Exception e) {
            // Fallback after an exception, e.g. a density of 3.0 gives 37 × 3.0 = 111 px.
            try {
                return (int) (getInstance().getDensity(context) * 37.0F);
            } catch (Exception e1) {
                // Returns 0 only if the fallback itself throws.
                return 0;
            }
        }
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public static int ptToPx(float ptValue) {
        float xDpi = Resources.getSystem().getDisplayMetrics().xdpi;
        // A point is 1/72 inch, so px = pt × xdpi / 72 with the fraction dropped, e.g. 12 pt at
        // 480 xdpi gives 80 px.
        return (int) (ptValue * xDpi * (1f / 72));

    }
    public static int getScreenHeight(Context cx) {
        WindowManager wmm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = wmm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static DisplayHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // The second check stops two threads that both saw null from each building an
                // instance.
                if (instance == null) {
                    instance = new DisplayHelper();
                }
            }
        }

        return instance;
    }
}
