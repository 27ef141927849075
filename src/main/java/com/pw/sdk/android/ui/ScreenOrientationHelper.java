package com.pw.sdk.android.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Rotation of the play pages. They follow the phone within the user's rotation lock
 * ({@link ActivityInfo#SCREEN_ORIENTATION_FULL_USER}); the full-screen and back buttons force an
 * orientation, which holds until the phone itself is turned that way, and then the sensor leads
 * again.
 */
public final class ScreenOrientationHelper {
    private static final Map<Activity, Helper> HELPERS = new WeakHashMap<>();

    private ScreenOrientationHelper() {
    }

    private static final class Helper extends OrientationEventListener {
        final WeakReference<Activity> activityRef;
        /** What the page shows now. */
        boolean landscape;
        /** The orientation forced by a button, until the phone is turned to it; null when none. */
        Boolean manualLandscape;

        Helper(Activity activity) {
            super(activity);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onOrientationChanged(int degrees) {
            if (degrees == ORIENTATION_UNKNOWN || manualLandscape == null) {
                return;
            }
            boolean phoneLandscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
            boolean phonePortrait = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
            if (manualLandscape ? phoneLandscape : phonePortrait) {
                manualLandscape = null;
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                }
            }
        }
    }

    public static synchronized void registerHelper(Activity activity) {
        if (activity != null && !HELPERS.containsKey(activity)) {
            HELPERS.put(activity, new Helper(activity));
        }
    }

    public static synchronized void unregisterHelper(Activity activity) {
        Helper helper = HELPERS.remove(activity);
        if (helper != null) {
            helper.disable();
        }
    }

    public static synchronized void enable(Activity activity) {
        Helper helper = HELPERS.get(activity);
        if (helper != null && helper.canDetectOrientation()) {
            helper.enable();
        }
    }

    public static synchronized void disable(Activity activity) {
        Helper helper = HELPERS.get(activity);
        if (helper != null) {
            helper.disable();
        }
    }

    public static synchronized void setCurrentOrientation(Activity activity, boolean landscape) {
        Helper helper = HELPERS.get(activity);
        if (helper != null) {
            helper.landscape = landscape;
        }
    }

    /**
     * Forces landscape (full screen) or portrait, as a button asks.
     */
    public static synchronized void changeOrientationManual(Activity activity, boolean landscape) {
        if (activity == null) {
            return;
        }
        Helper helper = HELPERS.get(activity);
        if (helper != null) {
            helper.manualLandscape = landscape;
            helper.landscape = landscape;
        }
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
