/*
 * Adds FLAG_FULLSCREEN to the activity window when full is true, and clears it otherwise.
 */
package com.un.componentax.component;

import android.app.Activity;
import android.view.WindowManager;

public class WindowFlagUtil {

    public static void setFullScreen(final Activity activity, boolean full) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
