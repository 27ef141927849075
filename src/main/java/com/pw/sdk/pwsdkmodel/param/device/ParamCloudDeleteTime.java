package com.pw.sdk.pwsdkmodel.param.device;

import androidx.annotation.NonNull;

/**
 * A span of one day's cloud recordings: the day, and the start and end time of day. The native delete reads the
 * fields by name; AlarmIndexUtil reads them directly.
 */
public class ParamCloudDeleteTime {
    public int year;
    public int month;
    public int day;
    public int startHour;
    public int startMinute;
    public int startSecond;
    public int endHour;
    public int endMinute;
    public int endSecond;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamCloudDeleteTime{" + year + "-" + month + "-" + day + " " + startHour + ":" + startMinute + ":"
                + startSecond + "-" + endHour + ":" + endMinute + ":" + endSecond + '}';
    }
}
