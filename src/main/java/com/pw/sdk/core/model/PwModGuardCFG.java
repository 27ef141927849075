/*
 * Mutable holder for one base guard setting: an hour and minute of the day, pan and tilt values
 * and a name. It is filled through the full constructor or the setters.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

/**
 * title: 底座守望参数
 */
public class PwModGuardCFG {
    private int mHourInDay;
    private int mMinInDay;
    private int mPan;
    private int mTilt;
    private String mName;

    public int getmHourInDay() {
        return mHourInDay;
    }

    public int getmMinInDay() {
        return mMinInDay;
    }

    /**
     * A null name reads as "" here, but toString prints the raw field. An object built with the
     * no-argument constructor therefore shows mName='null' there.
     */
    public String getmName() {
        return mName == null ? "" : mName;
    }

    public int getmPan() {
        return mPan;
    }

    public int getmTilt() {
        return mTilt;
    }

    public void setmHourInDay(int mHourInDay) {
        this.mHourInDay = mHourInDay;
    }

    public void setmMinInDay(int mMinInDay) {
        this.mMinInDay = mMinInDay;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmPan(int mPan) {
        this.mPan = mPan;
    }

    public void setmTilt(int mTilt) {
        this.mTilt = mTilt;
    }

    @Override
    @NonNull
    public String toString() {
        return "PwModGuardCFG{" +
                "mHourInDay=" + mHourInDay +
                ", mMinInDay=" + mMinInDay +
                ", mPan=" + mPan +
                ", mTilt=" + mTilt +
                ", mName='" + mName + '\'' +
                '}';
    }

    /**
     * Stores the values as given, with no range checks on hour, minute, pan or tilt.
     */
    public PwModGuardCFG(int mHourInDay, int mMinInDay, int mPan, int mTilt, String mName) {
        this.mHourInDay = mHourInDay;
        this.mMinInDay = mMinInDay;
        this.mPan = mPan;
        this.mTilt = mTilt;
        this.mName = mName;
    }

    public PwModGuardCFG() {
    }
}
