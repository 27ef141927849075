package com.pw.sdk.android.util.commonutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.un.componentax.utils.AppSettingsUtil;

/**
 * Sends the user to the system settings where this app's permissions and notifications are
 * switched on.
 */
public class SystemSettingsUtil {

    public static void toDetailPermissionSettings(Activity activity) {
        AppSettingsUtil.openAppSettings(activity);
    }

    /**
     * The app's notification settings; the app's settings page where the system has none.
     */
    public static void toNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppSettingsUtil.openAppSettings(activity);
        }
    }
}
