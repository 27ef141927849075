/*
 * String ids for product series. Callers compare them by value with product id strings, and the
 * static predicates test an id against one series or against the low-power list. The ids run from
 * "1" to "22" with no "18", plus "1000" and "0" for unknown. WINDOW_COMBO, "17", has no SERIES_
 * prefix.
 */
package com.pw.sdk.pwsdkmodel.constant;

import java.util.Arrays;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ConstantBrandSeries {
    //单双目
    public static final String SERIES_FLASK = "1";
    public static final String SERIES_INDOOR = "2";
    public static final String SERIES_DOUBLE_EYE_EGG = "3";
    public static final String SERIES_SHARK_GUARD = "4";
    public static final String SERIES_SINGLE_EYE_EGG = "5";
    public static final String SERIES_SINGLE_EYE_CARD = "6";
    public static final String SERIES_PUFFERFISH = "7";
    public static final String SERIES_PANDA_VISTA = "8";//大熊座
    public static final String SERIES_NVC = "9";
    public static final String SERIES_BASE_STATION = "10";//基站(AH系列)
    public static final String SERIES_BABY_MONITOR = "11";//婴儿看护
    public static final String SERIES_MILE_FLASK = "12";//奶瓶(Mile系列)
    public static final String SERIES_CAT_EGG = "13";//小猫蛋
    public static final String SERIES_BABY_EGG = "14";//宝宝蛋

    public static final String SERIES_4G_FLASK = "15";//4G奶瓶
    public static final String SERIES_4G_MANTIS = "16";//螳螂一体机

    public static final String WINDOW_COMBO = "17";

    public static final String SERIES_PANDA_VISTA_CAMO = "19";//大熊座迷彩版
    public static final String SERIES_4G_PANDA_VISTA = "20";//大熊座4G机
    public static final String SERIES_WIN_EYE = "21";//窗眼
    public static final String SERIES_WIRELESS_Gen2 = "22";//Gen2无线产品

    //360 系列
    public static final String SERIES_IPC360 = "1000";

    //未知型号
    public static final String SERIES_UNKNOWN = "0";

    //低功耗产品ID
    private static final List<String> sLowPowerProductMap = Arrays.asList(
            SERIES_FLASK,
            SERIES_PANDA_VISTA,//大熊座
            SERIES_MILE_FLASK,//奶瓶
            SERIES_4G_FLASK,//4G奶瓶
            SERIES_PANDA_VISTA_CAMO,//大熊座迷彩版
            SERIES_4G_PANDA_VISTA,//大熊座4G机
            SERIES_WIRELESS_Gen2 //Gen2无线产品
    );

    /**
     * List.contains uses equals, so "8" returns true and "2" returns false. A null id matches no
     * entry and returns false.
     */
    public static boolean isSeriesLowPower(String productId) {
        return sLowPowerProductMap.contains(productId);
    }

    /**
     * equals is called on the constant, so a null productId returns false instead of throwing.
     */
    public static boolean isSeriesMileFlask(String productId) {
        return SERIES_MILE_FLASK.equals(productId);
    }

    /**
     * Matches only SERIES_DOUBLE_EYE_EGG, "3"; the single-eye egg, "5", returns false.
     */
    public static boolean isSeriesXiaoDan(String productId) {
        return SERIES_DOUBLE_EYE_EGG.equals(productId);
    }

    /**
     * True only for "10", SERIES_BASE_STATION.
     */
    public static boolean isSeriesAHStation(String productId) {
        return SERIES_BASE_STATION.equals(productId);
    }
}
