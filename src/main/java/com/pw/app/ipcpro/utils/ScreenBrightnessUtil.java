package com.pw.app.ipcpro.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import app.log2.Logger3;

import com.ipc360home.R;
import com.pw.sdk.android.repo.DataRepoCountryCode;

public class ScreenBrightnessUtil {

    /**
     * Overseas is simply the negation of the China country-code check, so the two helpers never
     * both return true.
     */
    public static boolean isOverseasRegion(@NonNull Context context) {
        return !DataRepoCountryCode.isCnCodeWithDefaultCn(context);
    }

    public static boolean isCnRegion(@NonNull Context context) {
        return !isOverseasRegion(context);
    }

    /**
     * Returns false when the setting cannot be read, so an unknown mode is treated as manual.
     */
    public static boolean isScreenAutoModeBrightness(@NonNull Context context) {

        //获取当前屏幕亮度模式
        int screenBrightnessMode = 0;
        try {
            screenBrightnessMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            Logger3.debug("AppUtil isScreenAutoModeBrightness - mode: " + screenBrightnessMode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return screenBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * Changes only this window's brightness and leaves the system setting untouched. A negative
     * value such as BRIGHTNESS_OVERRIDE_NONE hands control back to the system, even though the
     * annotation states 0 to 1.
     */
    @SuppressLint("SupportAnnotationUsage")
    public static void setActivityScreenBrightness(@NonNull Activity activity, @FloatRange(from = 0, to = 1) float brightness) {
        Logger3.debug("AppUtil setActivityScreenBrightness - brightness: " + brightness);
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * Returns the raw system setting, or 0 when it cannot be read, so a result of 0 does not tell
     * the two cases apart.
     */
    public static int getScreenBrightness(@NonNull Context context) {
        int brightnessValue = 0;
        try {
            brightnessValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Logger3.debug("AppUtil getScreenBrightness - brightness: " + brightnessValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brightnessValue;
    }

    //改变屏幕亮度模式
    public static void setScreenBrightnessMode(@NonNull Context context, boolean isAutoMode) {
        try {
            ContentResolver contentResolver = context.getContentResolver();

            Logger3.debug("AppUtil setScreenBrightnessMode - isAutoMode: " + isAutoMode + " mode: " + (isAutoMode ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));

            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, isAutoMode ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.debug("AppUtil setScreenBrightnessMode - Exception: " + e);
        }
    }

    public static void openAppStorePage(Activity activity) {
        openAppStore(activity);
    }

    /**
     * When no app resolves the market link, shows a toast instead of letting startActivity throw
     * ActivityNotFoundException.
     */
    public static void openAppStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.ipc360home"));

        // Open the store only if some app can handle the market link.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            return;
        }
        ToastUtils.showToastRes(activity, R.string.str_switch_server_failed);

    }


}
