/*
 * Maps two-character brand code strings to the integer brand types in ConstantBrandType.
 * getBrandType looks a code up in a fixed table that is filled once when the class loads. It falls
 * back to PRODUCT_OTHERS for a null or unlisted code. isJiuHu is a thin check on top of that
 * lookup. Several codes share one type, and some declared codes have no table entry.
 */
package com.pw.sdk.core.constant;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * title: ConstantBrandCode
 * <p>
 * description: 产品品牌编码
 */
public class ConstantBrandCode {
    /**
     * Codes are lower-case strings and lookups compare them exactly, so "0A" does not match
     * BRAND_CODE_0A ("0a") and resolves to PRODUCT_OTHERS.
     */
    public static final String BRAND_CODE_01 = "01";
    public static final String BRAND_CODE_02 = "02";
    public static final String BRAND_CODE_03 = "03";
    public static final String BRAND_CODE_04 = "04";
    public static final String BRAND_CODE_05 = "05";
    public static final String BRAND_CODE_06 = "06";
    public static final String BRAND_CODE_07 = "07";
    public static final String BRAND_CODE_08 = "08";
    public static final String BRAND_CODE_09 = "09";
    public static final String BRAND_CODE_0A = "0a";
    public static final String BRAND_CODE_0B = "0b";
    public static final String BRAND_CODE_0C = "0c";
    public static final String BRAND_CODE_0D = "0d";
    public static final String BRAND_CODE_0E = "0e";
    public static final String BRAND_CODE_0F = "0f";
    public static final String BRAND_CODE_0G = "0g";
    public static final String BRAND_CODE_0H = "0h";
    public static final String BRAND_CODE_0I = "0i";
    public static final String BRAND_CODE_0J = "0j";
    public static final String BRAND_CODE_0K = "0k";
    public static final String BRAND_CODE_0L = "0l";
    public static final String BRAND_CODE_0M = "0m";
    public static final String BRAND_CODE_0N = "0n";
    public static final String BRAND_CODE_0O = "0o";
    public static final String BRAND_CODE_0P = "0p";
    public static final String BRAND_CODE_0Q = "0q";
    public static final String BRAND_CODE_0R = "0r";
    public static final String BRAND_CODE_0S = "0s";
    public static final String BRAND_CODE_0T = "0t";
    public static final String BRAND_CODE_0U = "0u";
    public static final String BRAND_CODE_0W = "0w";
    public static final String BRAND_CODE_0X = "0x";
    public static final String BRAND_CODE_0Y = "0y";
    public static final String BRAND_CODE_0Z = "0z";
    public static final String BRAND_CODE_10 = "10";
    public static final String BRAND_CODE_11 = "11";
    public static final String BRAND_CODE_12 = "12";
    public static final String BRAND_CODE_13 = "13";
    public static final String BRAND_CODE_14 = "14";
    public static final String BRAND_CODE_15 = "15";

    /**
     * The table is filled once at class initialisation through an anonymous HashMap subclass and
     * is only read afterwards. Declared codes with no put here resolve to PRODUCT_OTHERS. Examples
     * are BRAND_CODE_0A, BRAND_CODE_0B, BRAND_CODE_0E to BRAND_CODE_0L, BRAND_CODE_11 and
     * BRAND_CODE_13 to BRAND_CODE_15. A new code only resolves to a brand type once it has an
     * entry here.
     */
    private static final HashMap<String, Integer> brandMap = new HashMap<String, Integer>() {{
        put(BRAND_CODE_01, ConstantBrandType.PRODUCT_ZHONGFANG);
        put(BRAND_CODE_03, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_04, ConstantBrandType.PRODUCT_ZHONGFANG);
        put(BRAND_CODE_05, ConstantBrandType.PRODUCT_XIAORUI);
        put(BRAND_CODE_06, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_07, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_08, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_09, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_0C, ConstantBrandType.PRODUCT_ZHONGFANG);
        put(BRAND_CODE_0D, ConstantBrandType.PRODUCT_ZHONGFANG);
        put(BRAND_CODE_0M, ConstantBrandType.PRODUCT_ZHONGFANG);
        put(BRAND_CODE_0N, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_0W, ConstantBrandType.PRODUCT_SHARK);
        put(BRAND_CODE_0X, ConstantBrandType.PRODUCT_SHARK);
        put(BRAND_CODE_0Y, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_0Z, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_10, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_02, ConstantBrandType.PRODUCT_ZHONGFANG);
        put(BRAND_CODE_0S, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_0T, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_0U, ConstantBrandType.PRODUCT_JIUHU);

        put(BRAND_CODE_12, ConstantBrandType.PRODUCT_JIUHU);

        put(BRAND_CODE_0P, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_0Q, ConstantBrandType.PRODUCT_JIUHU);
        put(BRAND_CODE_0R, ConstantBrandType.PRODUCT_XIAODAN);
        put(BRAND_CODE_0O, ConstantBrandType.PRODUCT_ZHIZHUXIA);
    }};

    /**
     * 错误值 -> 0
     */
    public static int getBrandType(String brandCode) {
        // A null code is handled before the lookup, so it returns PRODUCT_OTHERS directly without
        // reaching the map.
        if (brandCode == null) {
            return ConstantBrandType.PRODUCT_OTHERS;
        }

        Integer res = brandMap.get(brandCode);
        // An unlisted code falls through to PRODUCT_OTHERS. For example, "0e" gives 0 while "0w"
        // gives PRODUCT_SHARK (6).
        if (res == null) {
            res = ConstantBrandType.PRODUCT_OTHERS;
        }
        return res;
    }

    public static boolean isJiuHu(String brandCode) {
        // The result is true only when the code maps to PRODUCT_JIUHU, and null or empty codes
        // return false at once. For example, "06" gives true and "05" (PRODUCT_XIAORUI) gives
        // false.
        if (TextUtils.isEmpty(brandCode)) return false;

        return getBrandType(brandCode) == ConstantBrandType.PRODUCT_JIUHU;
    }
}
