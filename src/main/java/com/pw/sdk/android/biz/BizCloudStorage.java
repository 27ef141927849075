/*
 * Builds the day string and the day-index path used for cloud storage lookups, such as a
 * PwModPwTime date turned into yyyyMMdd.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

public class BizCloudStorage {

    private static final String TAG = "BizCloudStorage";

    private BizCloudStorage() {
        // Throwing here also blocks creating an instance through reflection.
        throw new RuntimeException("BizCloudStorage can not new instance.");
    }

    @Nullable
    public static String formatServerDay(PwModPwTime pwTime) {
        if (pwTime == null) {
            return null;
        }
        return formatServerDay(pwTime.getYear(), pwTime.getMonth(), pwTime.getDay());
    }

    @NonNull
    public static String formatServerDay(int y, int m, int d) {
        // Locale.US keeps the digits ASCII; (123, 4, 5) gives "01230405".
        return String.format(Locale.US, "%04d%02d%02d", y, m, d);
    }

    @Nullable
    public static String genServerIndexPath(@NonNull String cloudScanPath, @NonNull String serverDay) {
        // Returns null instead of a malformed path when either part is null or empty, even though
        // both are marked @NonNull.
        if (TextUtils.isEmpty(cloudScanPath) || TextUtils.isEmpty(serverDay)) {
            return null;
        }
        // Example: ("scan", "00010203") gives "scan/00010203/calviza_day_00010203.index".
        return String.format("%s/%s/calviza_day_%s.index", cloudScanPath, serverDay, serverDay);
    }

}
