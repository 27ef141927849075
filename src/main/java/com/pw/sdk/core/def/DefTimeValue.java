/*
 * Time-unit conversion constants in seconds, milliseconds and minutes, declared as a
 * source-retained long annotation.
 */
package com.pw.sdk.core.def;

import androidx.annotation.LongDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@LongDef({
        DefTimeValue.OneMonthSecond,  DefTimeValue.OneMonthMs,
        DefTimeValue.OneDaySecond,  DefTimeValue.OneDayMs,
        DefTimeValue.OneHourSecond,  DefTimeValue.OneHourMs,
        DefTimeValue.OneMinuteSecond,  DefTimeValue.OneMinuteMs,
        DefTimeValue.OneHourMinute,  DefTimeValue.OneDayMinute
})
@Retention(RetentionPolicy.SOURCE)
public @interface DefTimeValue {
    /**
     * 一个月
     */
    long OneMonthSecond = 30 * 24 * 60 * 60;
    // The 1000L suffix makes the whole product long. Without it, 30*24*60*60*1000 = 2,592,000,000
    // would overflow int, whose maximum is 2,147,483,647. A month here is a fixed 30 days.
    long OneMonthMs = 30 * 24 * 60 * 60 * 1000L;

    /**
     * 一天
     */
    long OneDaySecond = 24 * 60 * 60;
    // 86,400,000 would fit an int, but the L keeps the same pattern.
    long OneDayMs = 24 * 60 * 60 * 1000L;

    /**
     * 一小时
     */
    long OneHourSecond = 60 * 60;
    long OneHourMs = 60 * 60 * 1000L;

    /**
     * 一分钟
     */
    long OneMinuteSecond = 60;
    // OneMinuteSecond and OneHourMinute are both 60.
    long OneMinuteMs = 60 * 1000L;

    /**
     * 一小时
     */
    long OneHourMinute = 60;
    /**
     * 一天
     */
    long OneDayMinute = 24 * 60;
}
