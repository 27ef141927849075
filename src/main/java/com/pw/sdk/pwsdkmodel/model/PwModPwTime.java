/*
 * Represents a wall-clock date and time as separate int fields, with the month kept 1-based, and
 * converts to and from epoch milliseconds through Calendar in a chosen time zone. The static
 * factories fill year through second only and leave the weekday and day-of-year fields at 0. Those
 * two are set only by the eight-argument constructor, the Parcel constructor or their setters.
 * Static helpers compare, clone and format instances and accept null. Instances can also go
 * through a Parcel, Java serialization or clone.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class PwModPwTime implements Serializable, Parcelable, Cloneable {
    private int mYear;//年
    private int mMonth;//月[1-12]
    private int mDay;//日[1-31]
    private int mHour;//时 [0-23]
    private int mMinute;//分 [0-59]
    private int mSecond;//秒 [0-59]
    private int mDayW;//星期
    private int mDayY;//一年中的第几天

    /**
     * A null calendar yields an all-zero instance, for which isZeroTime returns true.
     */
    @NonNull
    public static PwModPwTime newInstance(@Nullable Calendar calendar) {
        PwModPwTime pwTime = new PwModPwTime();
        if (calendar != null) {
            //月份从0开始
            pwTime.setYear(calendar.get(Calendar.YEAR));
            pwTime.setMonth(calendar.get(Calendar.MONTH) + 1);
            pwTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            pwTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            pwTime.setMinute(calendar.get(Calendar.MINUTE));
            pwTime.setSecond(calendar.get(Calendar.SECOND));
        }
        return pwTime;
    }

    /**
     * Reads the fields in UTC, so 0 millis gives hour 0 whatever the device's zone is.
     */
    public static PwModPwTime newUtcTime(long utcTimeMillis) {
        return newInstance(utcTimeMillis, TimeZone.getTimeZone("UTC"));
    }

    /**
     * @param pwTime   时间
     * @param timeZone 时间所在时区，为null表示GMT+0
     * @return UTC时间
     */
    public static long toTimeInMillis(@Nullable PwModPwTime pwTime, @Nullable TimeZone timeZone) {
        if (pwTime == null) {
            return 0;
        }
        // A null zone means GMT+0 here, whereas newInstance(long, TimeZone) treats a null zone as
        // the device default. A round trip through both with null zones therefore shifts the hour
        // unless the device runs at offset 0.
        if (timeZone == null) {
            timeZone = TimeZone.getTimeZone("GMT+0");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        // Turns the month back to 0-based. Calendar is lenient by default, so out-of-range fields
        // roll over instead of failing: month 13 becomes month 1 of the next year. Example: hour 8
        // in GMT+8 gives the same millis as hour 0 of that day in GMT+0.
        calendar.set(pwTime.getYear(), pwTime.getMonth() - 1, pwTime.getDay(),
                pwTime.getHour(), pwTime.getMinute(), pwTime.getSecond());
        // getInstance carries the current milliseconds, so without this line the result would
        // drift by up to 999 ms between calls.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long toUtcTime(PwModPwTime pwTime) {
        return toTimeInMillis(pwTime, TimeZone.getTimeZone("UTC"));
    }

    @NonNull
    public static PwModPwTime newInstance(long timeMillis, @Nullable TimeZone timeZone) {
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timeMillis);
        PwModPwTime pwTime = new PwModPwTime();
        //月份从0开始
        pwTime.setYear(calendar.get(Calendar.YEAR));
        pwTime.setMonth(calendar.get(Calendar.MONTH) + 1);
        pwTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        pwTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        pwTime.setMinute(calendar.get(Calendar.MINUTE));
        pwTime.setSecond(calendar.get(Calendar.SECOND));
        return pwTime;
    }

    public static boolean isSameDay(@Nullable PwModPwTime pwTime1, @Nullable PwModPwTime pwTime2) {
        return pwTime1 != null && pwTime2 != null
                && pwTime1.mYear == pwTime2.mYear
                && pwTime1.mMonth == pwTime2.mMonth
                && pwTime1.mDay == pwTime2.mDay;
    }

    public static boolean isSameMinute(@Nullable PwModPwTime pwTime1, @Nullable PwModPwTime pwTime2) {
        // isSameDay returns false when either argument is null, so both are non-null past this
        // point.
        if (!isSameDay(pwTime1, pwTime2)) {
            return false;
        }
        return pwTime1.mHour == pwTime2.mHour
                && pwTime1.mMinute == pwTime2.mMinute;
    }

    /**
     * Compares only year through second. Two instances can pass this check yet be unequal under
     * equals when their mDayW or mDayY differ.
     */
    public static boolean isSameSecond(@Nullable PwModPwTime pwTime1, @Nullable PwModPwTime pwTime2) {
        if (!isSameMinute(pwTime1, pwTime2)) {
            return false;
        }
        return pwTime1.mSecond == pwTime2.mSecond;
    }

    /**
     * Returns null for null input instead of throwing.
     */
    public static PwModPwTime cloneInstance(PwModPwTime pwTime) {
        return pwTime == null ? null : pwTime.clone();
    }

    public static String formatTime(PwModPwTime pwTime) {
        return (pwTime == null) ? "null" : pwTime.format();
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads the eight ints in the order
     * writeToParcel writes them.
     */
    public static final Creator<PwModPwTime> CREATOR = new Creator<PwModPwTime>() {
        @Override
        public PwModPwTime createFromParcel(Parcel in) {
            return new PwModPwTime(in);
        }

        @Override
        public PwModPwTime[] newArray(int size) {
            return new PwModPwTime[size];
        }
    };

    /**
     * Leaves hour, minute, second and both day counters at 0.
     */
    public PwModPwTime(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
    }

    public PwModPwTime(int year, int month, int day, int hour, int minute, int second, int dayW, int dayY) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        this.mHour = hour;
        this.mMinute = minute;
        this.mSecond = second;
        this.mDayW = dayW;
        this.mDayY = dayY;
    }

    public PwModPwTime() {
    }

    /**
     * Must read in the exact order writeToParcel writes: year, month, day, hour, minute, second,
     * weekday, day of year. Changing the order on one side alone shifts every later field.
     */
    public PwModPwTime(Parcel in) {
        mYear = in.readInt();
        mMonth = in.readInt();
        mDay = in.readInt();
        mHour = in.readInt();
        mMinute = in.readInt();
        mSecond = in.readInt();
        mDayW = in.readInt();
        mDayY = in.readInt();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mYear);
        dest.writeInt(mMonth);
        dest.writeInt(mDay);
        dest.writeInt(mHour);
        dest.writeInt(mMinute);
        dest.writeInt(mSecond);
        dest.writeInt(mDayW);
        dest.writeInt(mDayY);
    }

    @NonNull
    @Override
    public PwModPwTime clone() {
        // Copies through the full constructor rather than super.clone, so no
        // CloneNotSupportedException can arise. All fields are ints, so the copy shares nothing
        // with this object.
        return new PwModPwTime(mYear, mMonth, mDay, mHour, mMinute, mSecond, mDayW, mDayY);
    }

    @NonNull
    public String format() {
        // Pins the locale so the output does not follow the device locale. The fixed widths give
        // 0000-00-00_00:00:00 for the zero time.
        return String.format(Locale.CHINA, "%04d-%02d-%02d_%02d:%02d:%02d", mYear, mMonth,
                mDay, mHour, mMinute, mSecond);
    }

    public int getDay() {
        return mDay;
    }

    public int getDayW() {
        return mDayW;
    }

    public int getDayY() {
        return mDayY;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getSecond() {
        return mSecond;
    }

    public int getYear() {
        return mYear;
    }

    public boolean isZeroTime() {
        // Ignores mDayW and mDayY, so an instance counts as zero even when those two have been
        // set.
        return (mYear == 0 && mMonth == 0 && mDay == 0 && mHour == 0 && mMinute == 0 && mSecond == 0);
    }

    public void setDay(int day) {
        this.mDay = day;
    }

    public void setDayW(int dayW) {
        this.mDayW = dayW;
    }

    public void setDayY(int dayY) {
        this.mDayY = dayY;
    }

    public void setHour(int hour) {
        this.mHour = hour;
    }

    public void setMinute(int minute) {
        this.mMinute = minute;
    }

    public void setMonth(int month) {
        this.mMonth = month;
    }

    public void setSecond(int second) {
        this.mSecond = second;
    }

    public void setYear(int year) {
        this.mYear = year;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModPwTime{mYear=" + this.mYear + ", mMonth=" + this.mMonth + ", mDay=" + this.mDay +
                ", mHour=" + this.mHour + ", mMinute=" + this.mMinute +
                ", mSecond=" + this.mSecond + ", mDayW=" + this.mDayW +
                ", mDayY=" + this.mDayY + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PwModPwTime that = (PwModPwTime) o;
        // Compares all eight fields, including the two that the static factories leave at 0.
        return mYear == that.mYear && mMonth == that.mMonth && mDay == that.mDay && mHour == that.mHour && mMinute == that.mMinute && mSecond == that.mSecond && mDayW == that.mDayW && mDayY == that.mDayY;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, which keeps the two consistent.
        return Objects.hash(mYear, mMonth, mDay, mHour, mMinute, mSecond, mDayW, mDayY);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
