/*
 * Describes one guard entry: a time of day as hour and minute, a pan and tilt position, and a
 * name. Values come in through the full constructor or the setters and leave through getters, and
 * nothing here checks their ranges.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModGuardInfo {
    private int hourInDay;
    private int minuteInDay;
    private int pan;
    private int tilt;

    private String name;

    public PwModGuardInfo() {
    }

    public PwModGuardInfo(int hourInDay, int minuteInDay, int pan, int tilt, String name) {
        this.hourInDay = hourInDay;
        this.minuteInDay = minuteInDay;
        this.pan = pan;
        this.tilt = tilt;
        this.name = name;
    }

    public int getHourInDay() {
        return hourInDay;
    }

    public int getMinuteInDay() {
        return minuteInDay;
    }

    /**
     * Turns a missing name into an empty string so callers need no null check; toString still
     * prints the raw field, so a null name shows as null there.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public int getPan() {
        return pan;
    }

    public int getTilt() {
        return tilt;
    }

    public void setHourInDay(int hourInDay) {
        this.hourInDay = hourInDay;
    }

    public void setMinuteInDay(int minuteInDay) {
        this.minuteInDay = minuteInDay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModGuardCFG{" +
                "hourInDay=" + hourInDay +
                ", minuteInDay=" + minuteInDay +
                ", pan=" + pan +
                ", tilt=" + tilt +
                ", name='" + name + '\'' +
                '}';
    }
}
