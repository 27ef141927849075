/*
 * Packs a dotted version string into one int, two decimal digits per part, so that versions
 * compare by plain integer order.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;
import android.util.Log;

public class BizAppUtil {

    private static final String TAG = "BizAppUtil";

    /**
     * 将4段的版本号转为int, 每段占两位十进制, 按高到低排列。
     * 不足4段的部分按0计算, 每段应小于100。
     */
    public static int versionToInt(String version) {
        int ret = 0;
        if (TextUtils.isEmpty(version)) {
            Log.i("PwLog", "[" + TAG + "]versionToInt: version is empty.");
            return 0;
        }
        String[] vsParts = version.split("\\.");
        // 不足4段的版本视为不规范。
        int num = vsParts.length;
        if (num < 4) {
            Log.e("PwLog", "[" + TAG + "]versionToInt: version=[" + version + "] invalid.");
        }
        // 固定的4组。
        for (int i = 0; i < 4; i++) {
            int n = i < num ? Integer.parseInt(vsParts[i]) : 0;
            // A part of 100 or more is only logged and still added, so it carries into the part
            // above it.
            if (n >= 100) {
                Log.e("PwLog", "[" + TAG + "]versionToInt: version=[" + version + "]" + n + " invalid.");
            }
            ret = ret * 100 + n;
        }
        return ret;
    }
}
