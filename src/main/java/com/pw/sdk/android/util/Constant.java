/*
 * Groups the string and integer constants that identify market flavors and product variants, with
 * static predicates that compare a caller-supplied flavor or product string against them. The
 * predicates do exact, case-sensitive matching through TextUtils.equals, so any other spelling
 * yields false.
 */
package com.pw.sdk.android.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class Constant {

    /**
     * Integer app codes kept as constants; nothing in this class reads them.
     */
    public static class SdkAppCode{
        public static final int APP_IPC_360_HOME = 165;
        public static final int APP_UGOHOME = 168;
        public static final int APP_3600_EYES = 195;
    }

    /**
     * Build flavor names; NetworkUtil compares the domestic one against the configured flavor to
     * choose its address order.
     */
    public static class Market{
        public static final String FLAVOR_OTHER_MARKET = "othermarket";// 国内
        public static final String FLAVOR_GOOGLE_PLAY = "googleplay";// 国外
    }

    public static class Product{
        public static final String YUAN_LI = "yuanli";
        public static final String IPC360HOME = "ipc360Home";
        public static final String HomeV = "HomeV";
        public static final String APP3600EYES = "app3600Eyes";
    }

    /**
     * True only for an exact match with the domestic flavor, so a flavor equal to neither constant
     * makes both this method and isOverseaMarket return false.
     */
    public static boolean isChinaMarket(@NonNull String curFlavor) {
        return TextUtils.equals(curFlavor, Market.FLAVOR_OTHER_MARKET);
    }

    public static boolean isOverseaMarket(@NonNull String curFlavor) {
        return TextUtils.equals(curFlavor, Market.FLAVOR_GOOGLE_PLAY);
    }

    /**
     * Each product predicate is an exact match against one Product constant, so at most one of
     * them is true for a given string.
     */
    public static boolean isProductYuanLi(@NonNull String curProduct) {
        return TextUtils.equals(curProduct, Product.YUAN_LI);
    }

    public static boolean isProduct360Home(@NonNull String curProduct) {
        return TextUtils.equals(curProduct, Product.IPC360HOME);
    }

    public static boolean isProductHomeV(@NonNull String curProduct) {
        return TextUtils.equals(curProduct, Product.HomeV);
    }

    public static boolean isProduct3600Eyes(@NonNull String curProduct) {
        return TextUtils.equals(curProduct, Product.APP3600EYES);
    }

    public static final String AWS_INVITE_COMMENT = "aws_invite_comment";
}
