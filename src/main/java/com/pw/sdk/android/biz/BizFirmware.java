/*
 * Classifies firmware version strings and compares them segment by segment. Strings are split on
 * dots. `compare` ranks each pair of differing segments first by kind, using `getPartPriority`,
 * and then by the number that `parsePartValue` reads from them. The public
 * `isGe`/`isGt`/`isGreater`/`isLess` family wraps `compare`, and each of these returns false when
 * either input is empty. Separate helpers cut the device model and the pure version out of a full
 * firmware string. Other helpers test a version's leading series digit or prefix.
 */
package com.pw.sdk.android.biz;

import app.check.TextUtil;
import app.log2.Logger3;
import app.log.LogUtil;

import android.annotation.SuppressLint;
import android.text.TextUtils;

/**
 * 固件辅助类<br/>
 */
public final class BizFirmware {
    private static final String TAG = "BizFirmware";

    /**
     * Version strings passed as comparison targets. Suffix case does not matter to `compare`
     * because segments are uppercased, and leading zeros do not change numeric order. For example,
     * "7.3.14.t5" compares like "7.03.14.T5", since "3" and "03" both parse to 3.
     */
    public static class Version {
        public static final String V_5_20_24 = "5.20.24";
        public static final String V_5_20_25 = "5.20.25";
        public static final String V_5_20_28 = "5.20.28";
        public static final String V_5_20_28_P1 = "5.20.28.P1";
        public static final String V_5_20_30 = "5.20.30";
        public static final String V_5_20_31 = "5.20.31";
        public static final String V_5_20_31_P5 = "5.20.31.P5";
        public static final String V_5_20_32_T06 = "5.20.32.t06";
        public static final String V_5_20_33 = "5.20.33";
        public static final String V_5_20_34 = "5.20.34";
        public static final String V_5_20_35_08 = "5.20.35.08";
        public static final String V_5_20_38_02 = "5.20.38.02";
        public static final String V_5_30_00 = "5.30.00";
        public static final String V_5_30_57 = "5.30.57";
        public static final String V_5_30_76 = "5.30.76";
        public static final String V_5_30_78 = "5.30.78";
        public static final String V_5_30_77 = "5.30.77";
        public static final String V_5_30_79 = "5.30.79";
        public static final String V_5_30_80 = "5.30.80";
        public static final String V_5_30_81 = "5.30.81";
        public static final String V_5_30_82 = "5.30.82";
        public static final String V_5_30_83 = "5.30.83";
        public static final String V_5_30_84 = "5.30.84";
        public static final String V_5_30_84_01 = "5.30.84.01";
        public static final String V_5_30_84_02 = "5.30.84.02";
        public static final String V_5_30_85_03 = "5.30.85.03";
        public static final String V_5_30_87 = "5.30.87";
        public static final String V_5_30_87_01 = "5.30.87.01";
        public static final String V_5_30_88_05 = "5.30.88.05";
        public static final String V_7_00_00 = "7.00.00";
        public static final String V_7_01_80 = "7.01.80";
        public static final String V_7_20_28 = "7.20.28";
        public static final String V_7_03_28_p7 = "7.03.28.p7";
        public static final String V_7_02_88_P7 = "7.02.88.p7";
        public static final String v7_04_13_a1_t4 = "7.04.13.a1.t4";
        public static final String v7_04_18_q1_t3 = "7.04.18.q1.t3";
        public static final String v7_20_42 = "7.20.42";
        public static final String V_7_03_03 = "7.03.03";
        public static final String V_7_03_11 = "7.03.11";
        public static final String V_7_03_14 = "7.03.14";
        public static final String V_7_03_14_t5 = "7.3.14.t5";
        public static final String V_7_03_21 = "7.03.21";
        public static final String V_7_03_41_P7 = "7.03.41.p7";
        public static final String V_7_03_82 = "7.03.82";
        public static final String V_7_02_96 = "7.02.96";
        public static final String V_7_20_28_P1 = "7.20.28.P1";
        public static final String V_7_20_31_P5 = "7.20.31.P5";
        public static final String V_7_20_31 = "7.20.31";
        public static final String V_7_20_32_T06 = "7.20.32.t06";
    }

    @SuppressLint("DefaultLocale")
    private static int compare(String str1, String str2) {
        // A regex split is needed because a plain "." would match every character. The resulting
        // segments are compared pairwise, and the loop runs to the longer of the two arrays.
        final String[] aStr = str1.split("\\.");
        final String[] bStr = str2.split("\\.");
        final int minLength = Math.max(aStr.length, bStr.length);
        for (int i = 0; i < minLength; i++) {
            // Past the end of the shorter version, that side is treated as an empty segment with
            // the lowest priority. So "5.20.28" versus "5.20.28.P1" reaches i=3 with priorities 0
            // and 1 and returns negative, which means a version with any extra segment ranks above
            // its bare prefix.
            final boolean aBeyond = i >= aStr.length;
            final boolean bBeyond = i >= bStr.length;
            final String a = aBeyond ? "" : aStr[i].toUpperCase().trim();
            final String b = bBeyond ? "" : bStr[i].toUpperCase().trim();
            // When two segments are identical after trimming and uppercasing, they cannot decide
            // the order, so the next segment is checked.
            if (a.equals(b)) {
                continue;
            }
            // 优先比较数字、T、P
            final int thisP = getPartPriority(a, aBeyond);
            final int anotherP = getPartPriority(b, bBeyond);
            if (thisP != anotherP) {
                return Integer.compare(thisP, anotherP);
            } else {
                // When both segments are the same kind, their numeric values decide. Segments that
                // differ only textually, such as "03" and "3", parse to equal values, and the loop
                // continues.
                int aa = parsePartValue(a);
                int bb = parsePartValue(b);
                int cp = Integer.compare(aa, bb);
                if (cp != 0) {
                    return cp;
                } else {
                    continue;
                }
            }
        }

        // 版本号相等
        return 0;
    }

    /**
     * @param version 设备固件版本号
     * @param isPureModel 为true时只按"_V"截取设备型号
     */
    public static String getFwDeviceModel(final String version, final boolean isPureModel) {
        // A null or empty input yields an empty model instead of failing.
        if (TextUtils.isEmpty(version)) {
            Logger3.debug("[" + TAG + "]getFwDeviceModel(" + version + ") return=[" +
                    "" + "].");
            return "";
        }
        String t1 = version;
        // Only the text before the first underscore is dropped, so a prefix such as "ABC_"
        // disappears and the model starts right after it.
        if (version.contains("_")) {
            t1 = t1.substring(t1.indexOf("_") + 1);
        }
        String result = "";
        if (isPureModel) {
            // In pure mode only an "_V" marker counts. For example, "ABC_M1(2)_V7.03" gives
            // "M1(2)": the parentheses are kept, and a string without "_V" yields "".
            if (t1.contains("_V")) {
                result = t1.substring(0, t1.lastIndexOf("_V"));
            }
            Logger3.debug("[" + TAG + "]getFwDeviceModel(" + version + ") return=[" +
                    result + "].");
            return result;
        }
        // Without "_V", the model falls back to the text before the last remaining underscore. The
        // result is then cut at the first "(". For example, "ABC_M1(2)_V7.03" gives "M1".
        if (t1.contains("_V")) {
            result = t1.substring(0, t1.lastIndexOf("_V"));
        } else if (t1.contains("_")) {
            result = t1.substring(0, t1.lastIndexOf("_"));
        }
        final int i = result.indexOf("(");
        if (i > 0) {
            result = result.substring(0, i);
        }
        Logger3.debug("[" + TAG + "]getFwDeviceModel(" + version + ") return=[" +
                result + "].");
        return result;
    }

    /** 获取设备固件纯版本号. */
    public static String getFwPureVersion(final String version) {
        // Takes the text after the last "_V", or else after the last underscore. For example,
        // "ABC_M1_V5.20.28" gives "5.20.28". Null is returned for null input or input with no
        // underscore.
        if (version != null && version.contains("_V")) {
            return version.substring(version.lastIndexOf("_V") + 2);
        } else if (version != null && version.contains("_")) {
            return version.substring(version.lastIndexOf("_") + 1);
        }
        return null;
    }

    /** 版本号分段的排序权重，值越小该分段版本越低. */
    private static int getPartPriority(String s, boolean beyond) {
        // Priorities run from missing (0) through P (1) and T (2) to any other segment (3).
        // Segments are already uppercased, so "t06" counts as T. A "Q" prefix is not special here
        // and ranks with plain numbers.
        if (beyond) {
            return 0;
        } else if (s.startsWith("T")) {
            return 2;
        } else if (s.startsWith("P")) {
            return 1;
        } else {
            return 3;
        }
    }

    /** 判断设备的固件版本是否处于等于或高于指定的固件版本. */
    public static boolean isGeFirmwareVersion(final String inVer, final String targetVer) {
        // An empty input gives false rather than an exception, because `compare` would dereference
        // a null string. This method and `isGreaterOrEqual` compute the same result and differ
        // only in logging.
        if (TextUtil.isEmpty(targetVer) || TextUtil.isEmpty(inVer)) {
            LogUtil.infoFormat("[%s]isGeFirmwareVersion:" +
                    "inVer=[%s],targetVer=[%s] has empty.", TAG, inVer, targetVer);
            return false;
        }

        // Equality counts as a match here. "7.03.11" against "7.3.11" compares as 0, so this
        // returns true.
        final boolean ret = compare(inVer, targetVer) >= 0;
        LogUtil.infoFormat("[%s]isGeFirmwareVersion:" +
                "inVer=[%s],targetVer=[%s] ret=%b.", TAG, inVer, targetVer, ret);
        return ret;
    }

    /** 判断设备的固件版本是否处于指定的固件版本之上. */
    public static boolean isGtFirmwareVersion(final String verA, final String verB) {
        if (TextUtil.isEmpty(verA) || TextUtil.isEmpty(verB)) {
            LogUtil.infoFormat("[%s]isGtFirmwareVersion:" +
                    "verA=[%s],verB=[%s] has empty.", TAG, verA, verB);
            return false;
        }

        final boolean ret = compare(verA, verB) > 0;
        LogUtil.infoFormat("[%s]isGtFirmwareVersion:" +
                "verA=[%s],verB=[%s] ret=%b.", TAG, verA, verB, ret);
        return ret;
    }

    /** 判断 verA 是否大于 verB. */
    public static boolean isGreater(final String verA, final String verB) {
        Logger3.debug("BizFirmware isGreater verA: " + verA + " verB: " + verB);
        // Empty input is neither greater nor less. Every wrapper returns false, so `isLess` and
        // `isGreaterOrEqual` can both be false for the same pair.
        if (TextUtil.isEmpty(verA) || TextUtil.isEmpty(verB)) {
            Logger3.debug("BizFirmware isGreater verA Or verB is empty");
            return false;
        }

        final boolean ret = compare(verA, verB) > 0;
        Logger3.debug("BizFirmware isGreater result: " + ret);
        return ret;
    }

    /** 判断 verA 是否大于或等于 verB. */
    public static boolean isGreaterOrEqual(final String verA, final String verB) {
        Logger3.debug("BizFirmware isGreaterOrEqual verA: " + verA + " verB: " + verB);
        if (TextUtil.isEmpty(verB) || TextUtil.isEmpty(verA)) {
            Logger3.debug("BizFirmware isGreaterOrEqual verA Or verB is empty");
            return false;
        }

        final boolean ret = compare(verA, verB) >= 0;
        Logger3.debug("BizFirmware isGreaterOrEqual result: " + ret);
        return ret;
    }

    /** 判断 verA 是否小于 verB. */
    public static boolean isLess(final String verA, final String verB) {
        Logger3.debug("BizFirmware isLess verA: " + verA + " verB: " + verB);
        if (TextUtil.isEmpty(verA) || TextUtil.isEmpty(verB)) {
            Logger3.debug("BizFirmware isLess verA Or verB is empty");
            return false;
        }

        final boolean ret = compare(verA, verB) < 0;
        Logger3.debug("BizFirmware isLess result: " + ret);
        return ret;
    }

    /**
     * 判断 verA 是否小于或等于 verB.
     */
    public static boolean isLessOrEqual(final String verA, final String verB) {
        Logger3.debug("BizFirmware isLessOrEqual verA: " + verA + " verB: " + verB);
        if (TextUtil.isEmpty(verB) || TextUtil.isEmpty(verA)) {
            Logger3.debug("BizFirmware isLessOrEqual verA Or verB is empty");
            return false;
        }

        final boolean ret = compare(verA, verB) <= 0;
        Logger3.debug("BizFirmware isLessOrEqual result: " + ret);
        return ret;
    }

    /**
     * 旧系列固件版本（v3/v4/v6）<br/>
     */
    public static boolean isOutdatedSeriesVer(final String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        } else {
            // The check is on the first dot segment as an exact string, so "3.1" is outdated while
            // "03.1" and "30.1" are not.
            return isTargetSeriesVer(version, 3)
                    || isTargetSeriesVer(version, 4)
                    || isTargetSeriesVer(version, 6);
        }
    }

    /**
     * 是否为5系列低电固件版本（以"5.2"开头）.
     */
    public static boolean isTarget5SeriesLowpowerVer(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        } else {
            // This is a plain prefix test with no segment parsing. "5.20.24" matches, and so would
            // "5.2" or "5.29.x".
            return version.startsWith("5.2");
        }
    }

    /**
     * 是否为5系列普电固件版本（以"5."开头且不以"5.2"开头）.
     */
    public static boolean isTarget5SeriesNormalPowerVer(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        } else {
            // The two 5-series checks split the "5." prefix between them. A non-empty version
            // never satisfies both, and "5" alone, having no dot, satisfies neither.
            return version.startsWith("5.") && !version.startsWith("5.2");
        }
    }

    /**
     * 是否为7系列低电固件版本（以"7.2"开头）.
     */
    public static boolean isTarget7SeriesLowpowerVer(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        } else {
            return version.startsWith("7.2");
        }
    }

    /**
     * 是否为7系列普电固件版本（以"7."开头且不以"7.2"开头）.
     */
    public static boolean isTarget7SeriesNormalPowerVer(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        } else {
            // The 7-series checks mirror the 5-series pair: every "7." version falls in exactly
            // one of them.
            return version.startsWith("7.") && !version.startsWith("7.2");
        }
    }

    /** 指定固件系列. */
    public static boolean isTargetSeriesVer(String version, int series) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        // The trim lets surrounding spaces pass. The length guard matters for a version made only
        // of dots, because such a string splits into an empty array.
        final String[] split = version.trim().split("\\.");
        return split.length >= 1 && String.valueOf(series).equals(split[0]);
    }

    /** 根据不同类型数字的格式，解析出对比的值. */
    private static int parsePartValue(String item) {
        if (TextUtils.isEmpty(item)) {
            return 0;
        }
        // One leading T, P or Q letter is skipped before parsing, so "T06" gives 6 and "P1" gives
        // 1.
        if (item.startsWith("T") || item.startsWith("P") || item.startsWith("Q")) {
            item = item.substring(1);
        }
        try {
            return Integer.parseInt(item);
        } catch (NumberFormatException e) {
            // 取开头连续的数字部分
            final StringBuilder sb = new StringBuilder();
            // When the whole segment is not an integer, its leading digits are used. For example,
            // "3A" gives 3. A segment that starts with a non-digit, such as "A1", counts as 0.
            for (char c : item.toCharArray()) {
                if (!Character.isDigit(c)) {
                    break;
                }
                sb.append(c);
            }
            return sb.length() > 0 ? Integer.parseInt(sb.toString()) : 0;
        }
    }
}
