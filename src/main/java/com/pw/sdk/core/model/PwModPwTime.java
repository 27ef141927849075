/*
 * Holds a date and time as separate int fields, with the month counted from 1, plus a day-of-week
 * value and a day-of-year value. The static factories fill the six date and time fields from a
 * Calendar or from epoch milliseconds, and toTimeInMillis turns them back into milliseconds. None
 * of these touch mDayW or mDayY, which only the eight-argument constructor, the setters and the
 * Parcel path set. The isSame checks are chained, so each finer check first runs the coarser one.
 * Instances go through an Android Parcel, with the fields written and read in one fixed order.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 时间戳对象
 */
public class PwModPwTime implements Serializable, Parcelable {
    private int mYear; //年
    private int mMonth; //月
    private int mDay; //日
    private int mHour; //时
    private int mMinute; //分
    private int mSecond; //秒
    /**
     * Only the constructor, setDayW and the Parcel constructor assign this, yet it counts in
     * equals and hashCode.
     */
    private int mDayW; //周
    private int mDayY; //该年的第几天

    public PwModPwTime() {
    }

    public PwModPwTime(int year, int month, int day, int hour, int minute, int second, int dayW, int dayY) {
        mYear = year;
        mMonth = month;
        mDay = day;
        mHour = hour;
        mMinute = minute;
        mSecond = second;
        mDayW = dayW;
        mDayY = dayY;
    }

    /**
     * Returns false when either argument is null, so two nulls are never the same day. The fields
     * are compared as stored, with no time zone adjustment, so two values built in different zones
     * can differ here for one instant.
     */
    public static boolean isSameDay(PwModPwTime time1, PwModPwTime time2) {
        if (time1 == null || time2 == null) return false;
        if (time1.mYear != time2.mYear
                || time1.mMonth != time2.mMonth
                || time1.mDay != time2.mDay) {
            return false;
        }
        return true;
    }

    public static boolean isSameMinute(PwModPwTime time1, PwModPwTime time2) {
        // Because isSameDay returns false on a null argument, the field reads below never see
        // null.
        if (isSameDay(time1, time2) == false) return false;
        if (time1.mHour != time2.mHour
                || time1.mMinute != time2.mMinute) {
            return false;
        }
        return true;
    }

    public static boolean isSameSecond(PwModPwTime time1, PwModPwTime time2) {
        // Seconds are the finest level compared; mDayW and mDayY are never checked, unlike in
        // equals.
        if (isSameMinute(time1, time2) == false) return false;
        if (time1.mSecond != time2.mSecond) {
            return false;
        }
        return true;
    }

    @NonNull
    public static PwModPwTime newInstance(Calendar calendar) {
        // A null calendar returns an instance with every field zero, which isZeroTime reports as
        // true.
        PwModPwTime time = new PwModPwTime();
        if (calendar != null) {
            time.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so January (0) is stored as 1.
            time.setMonth(calendar.get(Calendar.MONTH) + 1);
            time.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            time.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            time.setMinute(calendar.get(Calendar.MINUTE));
            time.setSecond(calendar.get(Calendar.SECOND));
        }
        return time;
    }

    public static PwModPwTime newInstance(long timeInMillis, TimeZone timeZone) {
        if (timeZone == null) {
            // A null zone falls back to the device default here, but toTimeInMillis falls back to
            // GMT+0. With a default zone of UTC+8, 00:00 UTC becomes 08:00 here, which
            // toTimeInMillis reads back as 08:00 UTC, eight hours later.
            timeZone = TimeZone.getDefault();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timeInMillis);
        PwModPwTime modTime = new PwModPwTime();
        modTime.setYear(calendar.get(Calendar.YEAR));
        modTime.setMonth(calendar.get(Calendar.MONTH) + 1);
        modTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        modTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        modTime.setMinute(calendar.get(Calendar.MINUTE));
        modTime.setSecond(calendar.get(Calendar.SECOND));
        return modTime;
    }


    public static long toTimeInMillis(PwModPwTime modTime, TimeZone timeZone) {
        // A null time gives 0, the same value as the epoch instant itself.
        if (modTime == null) return 0;
        if (timeZone == null) {
            timeZone = TimeZone.getTimeZone("GMT+0");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        // The month goes back to zero-based. The default Calendar is lenient, so out-of-range
        // fields roll over: month 13 becomes January of the next year.
        calendar.set(modTime.getYear(), modTime.getMonth() - 1,
                modTime.getDay(), modTime.getHour(), modTime.getMinute(), modTime.getSecond());
        // set() leaves the milliseconds taken from the current time in getInstance. Clearing them
        // keeps the result on a whole second.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModPwTime that = (PwModPwTime) o;
        // Unlike isSameSecond, this includes mDayW and mDayY. Two instances with the same date and
        // time but different week fields are unequal even though isSameSecond returns true.
        return mYear == that.mYear &&
                mMonth == that.mMonth &&
                mDay == that.mDay &&
                mHour == that.mHour &&
                mMinute == that.mMinute &&
                mSecond == that.mSecond &&
                mDayW == that.mDayW &&
                mDayY == that.mDayY;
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

    @Override
    public int hashCode() {
        return Objects.hash(mYear, mMonth, mDay, mHour, mMinute, mSecond, mDayW, mDayY);
    }

    /**
     * Ignores mDayW and mDayY, so an instance from the no-argument constructor with only those set
     * still counts as zero.
     */
    public boolean isZeroTime() {
        return mYear == 0 && mMonth == 0 && mDay == 0 && mHour == 0 && mMinute == 0 && mSecond == 0;
    }

    public void setDay(int day) {
        mDay = day;
    }

    public void setDayW(int dayW) {
        mDayW = dayW;
    }

    public void setDayY(int dayY) {
        mDayY = dayY;
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public void setSecond(int second) {
        mSecond = second;
    }

    public void setYear(int year) {
        mYear = year;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModPwTime{" +
                "mYear=" + mYear +
                ", mMonth=" + mMonth +
                ", mDay=" + mDay +
                ", mHour=" + mHour +
                ", mMinute=" + mMinute +
                ", mSecond=" + mSecond +
                ", mDayW=" + mDayW +
                ", mDayY=" + mDayY +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; a mismatch silently
        // swaps fields.
        dest.writeInt(this.mYear);
        dest.writeInt(this.mMonth);
        dest.writeInt(this.mDay);
        dest.writeInt(this.mHour);
        dest.writeInt(this.mMinute);
        dest.writeInt(this.mSecond);
        dest.writeInt(this.mDayW);
        dest.writeInt(this.mDayY);
    }

    public static final Parcelable.Creator<PwModPwTime> CREATOR = new Parcelable.Creator<PwModPwTime>() {
        @Override
        public PwModPwTime createFromParcel(Parcel source) {
            return new PwModPwTime(source);
        }

        @Override
        public PwModPwTime[] newArray(int size) {
            return new PwModPwTime[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel wrote.
     */
    protected PwModPwTime(Parcel in) {
        this.mYear = in.readInt();
        this.mMonth = in.readInt();
        this.mDay = in.readInt();
        this.mHour = in.readInt();
        this.mMinute = in.readInt();
        this.mSecond = in.readInt();
        this.mDayW = in.readInt();
        this.mDayY = in.readInt();
    }
}
