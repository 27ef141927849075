/*
 * Tests a channel string against fixed channel names, one static predicate per name, each
 * returning true only on an exact match.
 */
package app.market;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Description:    渠道判断工具
 */
public class ChannelUtil {

    /**
     * TextUtils.equals is case-sensitive and null-tolerant, so "OtherMarket" returns false here,
     * and a null channel gives false instead of throwing.
     */
    public static boolean isOtherMarket(@NonNull String channel) {
        return TextUtils.equals(channel, "othermarket");
    }

    public static boolean isGooglePlay(@NonNull String channel) {
        return TextUtils.equals(channel, "googleplay");
    }

    public static boolean isApp3600Eyes(@NonNull String channel) {
        return TextUtils.equals(channel, "app3600Eyes");
    }

    public static boolean isHomeV(@NonNull String channel) {
        return TextUtils.equals(channel, "HomeV");
    }

    public static boolean isIpc360Home(@NonNull String channel) {
        return TextUtils.equals(channel, "ipc360Home");
    }

    public static boolean isNexHTHome(@NonNull String channel) {
        return TextUtils.equals(channel, "NexHTHome");
    }

    public static boolean isYuanli(@NonNull String channel) {
        return TextUtils.equals(channel, "yuanli");
    }
}
