/*
 * Gathers the lengths of a day, an hour, a minute and a 30-day month in milliseconds, minutes and
 * seconds as long constants.
 */
package com.pw.sdk.core.def;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeValueDef {
    //天
    long OneDayMs = 24 * 60 * 60 * 1000L;
    long OneDayMinute = 24 * 60L;
    long OneDaySecond = 24 * 60 * 60L;
    //小时
    long OneHourMs = 60 * 60 * 1000L;
    long OneHourMinute = 60L;
    long OneHourSecond = 60 * 60L;
    //分钟
    long OneMinuteMs = 60 * 1000L;
    long OneMinuteSecond = 60;
    //月
    long OneMonthMs = 30 * OneDayMs;
    long OneMonthSecond = 30 * OneDaySecond;
}
