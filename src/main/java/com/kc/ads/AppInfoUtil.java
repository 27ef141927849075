/*
 * Static helpers that read another package's version name or version code through PackageManager,
 * and build a comma-separated string by filling a decrypted template once for each AdStateInfo
 * entry.
 */
package com.kc.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;

@Keep
public final class AppInfoUtil {

    public static String signature;

    /**
     * An empty bundleId returns "" at once; a failed lookup, such as a package that is not
     * installed, prints the stack trace and also returns "".
     */
    public static String getVersionName(Context context, String bundleId) {
        if (StringUtil.isEmpty(bundleId)) {
            return "";
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(bundleId, 0);
            if (info == null) {
                return "";
            } else {
                return info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Any exception, including a failed lookup or a null context, yields 0.
     */
    public static long getVersionCode(Context context, String apkPkgName) {
        long result;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(apkPkgName, 0);

            // From API 28 the long version code is read; older platforms only offer the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result = info.getLongVersionCode();
            } else {
                result = info.versionCode;
            }
        } catch (Exception e) {
            return 0;
        }

        return result;
    }

    public static String buildSignatureString(ArrayList<AdStateInfo> data) {
        // Null or empty input returns "" without decrypting anything.
        if (data == null || data.isEmpty()) {
            return "";
        }
        String originalString = CipherUtil.decrypt(
                "AB8EDC6555903E4CBAE791636B590ACD6DF0CE92B432B4CCBECBE97125DFE9F4C07F3A708D7871DE2B8E193BB7D308358A7513C5CB47ACCF6A1D4D1C26B185B6E56070379F5ADBD4FBBE84B8F2F6C5866BF5ABF177F8F3D9335D457F8471499D029F9588031C72EA0D23201501A7DCFA",
                CipherUtil.getKey());
        // The builder stays null until the first entry, so commas go only between entries: three
        // entries give "a,b,c".
        StringBuilder str = null;
        for (AdStateInfo s : data) {
            if (str == null) {
                str = new StringBuilder();
            } else {
                str.append(",");
            }
            // 用每条数据的字段替换模板中的占位符
            String instance = originalString
                    .replace(StringPool.subtitlePlaceholder(), s.subtitle)
                    .replace(StringPool.titlePlaceholder(), s.title);
            // Both time placeholders are decrypted lazily and cached in StringPool static fields,
            // so later calls reuse them.
            if (StringPool.startTimePlaceholder == null) {
                StringPool.startTimePlaceholder = CipherUtil.decrypt("C3B30B8BE38B7F43239AE36C13A63A28", CipherUtil.getKey(StringPool.keySeed()));
            }
            // Start and end times are written in decimal through string concatenation.
            String replace = instance.replace(StringPool.startTimePlaceholder, s.startTime + "");
            if (StringPool.endTimePlaceholder == null) {
                StringPool.endTimePlaceholder = CipherUtil.decrypt("4CA41B2630E8DAB1D1BFC812FBEB4E06", CipherUtil.getKey(StringPool.keySeed()));
            }

            String replace2 = replace.replace(StringPool.endTimePlaceholder, s.endTime + "");
            str.append(replace2);
        }

        return str.toString();
    }
}
