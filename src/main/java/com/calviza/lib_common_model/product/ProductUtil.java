/*
 * Static, stateless helpers for product code strings. normalize strips one leading "00000" or
 * "01111" and upper-cases; getModelCode, getSeriesPrefix, matchesProduct and Product's constructor
 * build on it, while getSuffix and getDeviceCapacity read their input as given. getDeviceCapacity
 * maps the fifth and sixth characters to a fixed integer, and the is... predicates classify such
 * character pairs.
 */
package com.calviza.lib_common_model.product;

import app.log.LogUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProductUtil {

    @NonNull
    public static String getModelCode(String product) {
        product = normalize(product);
        if (TextUtils.isEmpty(product)) {
            return "";
        }
        int dash = product.indexOf('-');
        if (dash < 0) return "";
        int underscore = product.indexOf('_', dash);
        if (underscore < 0) return product.substring(dash + 1);
        return product.substring(dash + 1, underscore);
    }

    /**
     * Returns the normalized text before the first '-', or if none, before the first '_', else the
     * whole string; '-' wins even when '_' comes first, so "PW_A-B" gives "PW_A", and empty input
     * gives "".
     */
    public static String getSeriesPrefix(String product) {
        product = normalize(product);
        if (product == null) {
            return null;
        } else {
            if (product.contains("-")) {
                return product.substring(0, product.indexOf("-"));
            }
            if (product.contains("_")) {
                return product.substring(0, product.indexOf("_"));
            }
            return product;
        }
    }

    @Nullable
    public static String getSuffix(String faultDeviceType) {
        // Not normalized: returns what follows the first '_' as given, or null for empty input or
        // no '_'; "A_" yields an empty string.
        if (TextUtils.isEmpty(faultDeviceType)) {
            return null;
        }

        // 找到第一个'_'的位置
        int startIndex = faultDeviceType.indexOf('_') + 1;

        // 确保找到'_'且后面还有内容
        if (startIndex > 0) {
            // startIndex is 0 only when indexOf returned -1, so reaching here means a '_' was
            // found.
            return faultDeviceType.substring(startIndex);
        }
        return null;
    }

    /**
     * 正常返回原值，否则按照兼容方案格式化数据
     *
     * @param product -
     * @return result
     */
    @NonNull
    public static String normalize(String product) {
        // Null and empty both yield "", so callers never get null from here.
        if (TextUtils.isEmpty(product)) {
            return "";
        }
        String result = product;
        // Strips one five-character prefix, then upper-cases in the default locale; e.g.
        // "01111pw-a" gives "PW-A".
        if (result.startsWith("00000") || result.startsWith("01111")) {
            result = result.substring(5);
        }
        return result.toUpperCase();
    }

    /**
     * Capacity value derived from the 5th and 6th characters of the product code.
     *
     * @return 容量C
     */
    public static int getDeviceCapacity(String product) {

        // Reads the raw string without normalizing; e.g. any code starting "00000" has '0','0' at
        // those positions and returns 0.
        if (TextUtils.isEmpty(product))
            return 0;

        // Needs at least 13 characters even though only the 5th and 6th are read; shorter codes
        // return 0.
        if (product.length() < 13) {

            return 0;

        }

        char c5 = product.charAt(4);

        char c6 = product.charAt(5);

        LogUtil.info("ProductUtil product c5 : " + c5 + " c6 : " + c6);

        // Checked first, so "00" returns 0 while other c6 values under '0' fall to the final
        // 1000000.
        if (c5 == '0' && c6 == '0') {

            return 0;

        } else if (c5 == '1') {

            return 1000000;

        } else if (c5 == 'D') {

            return 1300000;

        } else if (c5 == '2') {

            return 2000000;

        } else if (c5 == '3') {

            return 3000000;

        } else if (c5 == '4') {

            // Only '9' selects 4700000; e.g. "49" gives 4700000, "40" gives 4000000.
            if (c6 == '9') {

                return 4700000;

            } else {

                return 4000000;

            }

        } else if (c5 == '5') {

            if (c6 == '0') {

                return 2000000;

            } else {

                return 1000000;

            }

        } else if (c5 == '6') {

            // Case labels without a return fall through to the next one, so '0' and '2' share
            // 2000000; c6 values with no case leave the switch and reach the final return of
            // 1000000.
            switch (c6) {

                case '0':

                case '2':

                    return 2000000;

                case '1':

                    return 4000000;

            }

        } else if (c5 == '7') {

            switch (c6) {

                case '2':

                case '7':

                case '8':

                    return 1000000;

                case '0':

                case '1':

                case '4':

                case '5':

                case '6':

                    return 2000000;

                case '3':

                    return 4000000;

            }

        } else if (c5 == '8') {

            // Unlike the other switches this one has a default, so every c6 under '8' returns
            // here; '4', '7', 'G', 'H' and unlisted characters all give 1000000.
            switch (c6) {

                case '7':

                case 'G':

                case 'H':

                    return 1000000;

                case '0':

                case '1':

                case '2':

                case '3':

                case '5':

                case '6':

                case '9':

                case 'A':

                case 'B':

                case 'C':

                case 'F':

                case 'I':

                case 'J':

                case 'K':

                case 'L':

                case 'M':

                case 'N':

                case 'O':

                    return 2000000;

                case '4':

                    return 1000000;

                case '8':

                case 'D':

                case 'E':

                    return 4000000;

                default:

                    return 1000000;

            }

        } else if (c5 == '9') {

            switch (c6) {

                case '0':

                case '2':

                case '3':

                case '4':

                case '5':

                case '6':

                case '8':

                    return 2000000;

                case '1':

                    return 4000000;

                case '7':

                    return 1000000;

            }

        } else if (c5 == 'A') {

            // 'A', 'B' and 'C' list only their 2000000 pairs; e.g. "A5" skips the switch and gives
            // 1000000.
            switch (c6) {

                case '0':

                case '1':

                    return 2000000;

            }

        } else if (c5 == 'B') {

            switch (c6) {

                case '0':

                case '1':

                case '4':

                    return 2000000;

            }

        } else if (c5 == 'C') {

            switch (c6) {

                case '0':

                case '1':

                    return 2000000;

            }

        }

        // Fallback for c5 values with no branch and for c6 values missed by a switch without
        // default; e.g. "63" gives 1000000.
        return 1000000;

    }

    /**
     * True only for c5 in L, M, N, P, Q, R paired with c6 '0'; e.g. ('L','1') is false.
     */
    public static boolean isSpecialSeries(final char c5, final char c6) {
        return (c5 == 'L' || c5 == 'M' || c5 == 'N' || c5 == 'P' || c5 == 'Q' || c5 == 'R') && c6 == '0';
    }

    /**
     * This predicate and the single-letter ones after it test c5 alone and ignore c6; e.g.
     * isEightCode('8','Z') is true.
     */
    public static boolean isEightCode(final char c5, final char c6) {
        return '8' == c5;
    }

    public static boolean isFiveCode(final char c5, final char c6) {
        return '5' == c5;
    }

    public static boolean isCCode(final char c5, final char c6) {
        return 'C' == c5;
    }

    public static boolean isFCode(final char c5, final char c6) {
        return 'F' == c5;
    }

    public static boolean isECode(final char c5, final char c6) {
        return 'E' == c5;
    }

    public static boolean isSixCode(final char c5, final char c6) {
        return '6' == c5;
    }

    public static boolean isSevenCode(final char c5, final char c6) {
        return '7' == c5;
    }

    public static boolean isBCode(final char c5, final char c6) {
        return 'B' == c5;
    }

    public static boolean isJCode(final char c5, final char c6) {
        return 'J' == c5;
    }

    public static boolean isGCode(final char c5, final char c6) {
        return 'G' == c5;
    }

    public static boolean isFourCode(final char c5, final char c6) {
        return '4' == c5;
    }

    public static boolean isACode(final char c5, final char c6) {
        return 'A' == c5;
    }

    public static boolean isDCode(final char c5, final char c6) {
        return 'D' == c5;
    }

    public static boolean isKCode(final char c5, final char c6) {
        return 'K' == c5;
    }

    public static boolean isHCode(final char c5, final char c6) {
        return 'H' == c5;
    }

    /**
     * '4' matches c6 '0' to '6', 'N' matches only '1'; e.g. ('4','7') and ('N','0') are false.
     */
    public static boolean isFourOrNSeries(final char c5, final char c6) {
        if ('4' == c5) {
            return '0' == c6 || '1' == c6 || '2' == c6 || '3' == c6 || '4' == c6 || '5' == c6 || '6' == c6;
        } else if ('N' == c5) {
            return '1' == c6;
        }
        return false;
    }

    /**
     * Matches six exact ordered pairs; the reversed order, e.g. ('V','2'), is false.
     */
    public static boolean isSpecialCodePair(final char c1, final char c2) {
        return ((c1 == '2' && c2 == 'V')
                || (c1 == '8' && c2 == 'C')
                || (c1 == 'B' && c2 == '4')
                || (c1 == '6' && c2 == '2')
                || (c1 == 'A' && c2 == '3')
                || (c1 == '7' && c2 == '9'));
    }

    /**
     * True for any non-null, non-empty string; no normalizing is applied.
     */
    public static boolean hasContent(String product) {
        return !TextUtils.isEmpty(product);
    }

    /**
     * 判断是否为指定产品
     * @param target -
     * @param realProduct -
     * @return true ~ 匹配，false ~ 不匹配
     */
    public static boolean matchesProduct(String target, String realProduct) {

        LogUtil.info("ProductUtil isTheProduct - target: " + target + " realProduct: " + realProduct);

        // Only realProduct is normalized, so target must already be upper case and free of the
        // "00000"/"01111" prefix to match.
        if (TextUtils.isEmpty(target))
            return false;

        if (TextUtils.isEmpty(realProduct))
            return false;

        String product = normalize(realProduct);

        LogUtil.info("ProductUtil isTheProduct - product: " + product);

        // Non-empty input can still normalize to empty, e.g. exactly "00000".
        if (TextUtils.isEmpty(product))
            return false;

        if (TextUtils.equals(target, product)) {

            LogUtil.info("ProductUtil isTheProduct - match the product 1");

            return true;

        } else {

            // Second chance: both codes at least 13 characters, normalized product starting with
            // "TS", then all but the first two characters must agree; e.g. target "XM1234567890AB"
            // matches real "ts1234567890ab".
            if (target == null || target.length() < 13) return false;

            if (product.length() < 13) return false;

            if (!product.startsWith("TS")) return false;

            boolean equals = TextUtils.equals(target.substring(2), product.substring(2));

            if (equals) {

                LogUtil.info("ProductUtil isTheProduct - match the product 2");

            }

            return equals;

        }

    }

}
