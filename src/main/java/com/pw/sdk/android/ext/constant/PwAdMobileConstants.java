/*
 * Holds advertising settings: slot name keys, placeholder position and app IDs, and mutable static
 * options for splash and native ads. The options cover platform restriction, a custom skip view,
 * muted playback, scene ID and ad count.
 */
package com.pw.sdk.android.ext.constant;

public class PwAdMobileConstants {
    public static final String TAG = "PwAdMobileConstants";

    public static final String open_screen = "open_screen";
    public static final String my_bottom = "my_bottom";

    /**
     * Non-final, so it can be reassigned at runtime, while the final SPLASH_AD_POS_ID1 keeps the
     * same starting value.
     */
    public static String SPLASH_AD_POS_ID = "YOUR_SPLASH_AD_POS_ID";

    public static final String SPLASH_AD_POS_ID1 = "YOUR_SPLASH_AD_POS_ID";
    /**
     * Null until something assigns it; the same holds for NATIVE_AD_ONLY_SUPPORT_PLATFORM.
     */
    public static String SPLASH_AD_ONLY_SUPPORT_PLATFORM;
    public static boolean SPLASH_AD_CUSTOM_SKIP_VIEW = false;


    public static String NATIVE_AD_POS_ID = "YOUR_NATIVE_AD_POS_ID";
    public static final String NATIVE_AD_POS_ID1 = "YOUR_NATIVE_AD_POS_ID";
    public static String NATIVE_AD_ONLY_SUPPORT_PLATFORM;
    public static boolean NATIVE_AD_PLAY_WITH_MUTE = true;
    public static String NATIVE_AD_SCENE_ID = "";
    /**
     * Number of native ads requested, two unless reassigned.
     */
    public static int NATIVE_AD_COUNT = 2;


    public static final String advertiser = "adgo";


    public static final String APP_ID = "YOUR_APP_ID";

}
