/*
 * Describes one TF card recording period by a type and separate start and end hours and minutes,
 * and moves it between Android components as a Parcel. writeToParcel and the Parcel constructor
 * use the same field order: type, start minute, start hour, end minute, end hour. clone yields an
 * independent copy because every field is a primitive int.
 */
package com.pw.sdk.pwsdkmodel.model;

import app.log.LogUtil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * TF卡录像时段
 */
public class PwModTfRecord implements Parcelable, Cloneable {
    /**
     * record type
     */
    private int mType;
    /**
     * start minute
     */
    private int mMinStart;
    /**
     * start hour
     */
    private int mHourStart;
    /**
     * end minute
     */
    private int mMinEnd;
    /**
     * end hour
     */
    private int mHourEnd;

    public PwModTfRecord() {
    }

    /**
     * Minutes come before hours in each pair, so a period from 08:30 to 17:45 is new
     * PwModTfRecord(type, 30, 8, 45, 17). No range or order check is made, and an end before the
     * start is stored as given.
     */
    public PwModTfRecord(int type, int minStart, int hourStart, int minEnd, int hourEnd) {
        this.mType = type;
        this.mMinStart = minStart;
        this.mHourStart = hourStart;
        this.mMinEnd = minEnd;
        this.mHourEnd = hourEnd;
    }

    /**
     * A null Parcel is logged and leaves all five fields at 0.
     */
    public PwModTfRecord(Parcel in) {
        if (in == null) {
            LogUtil.info("PwModTfRecord(Parcel in) in is null");
            return;
        }
        // Must read in the same order as writeToParcel; mixing up the minute and hour reads would
        // swap their values without any error.
        this.mType = in.readInt();
        this.mMinStart = in.readInt();
        this.mHourStart = in.readInt();
        this.mMinEnd = in.readInt();
        this.mHourEnd = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHourEnd() {
        return mHourEnd;
    }

    public int getHourStart() {
        return mHourStart;
    }

    public int getMinEnd() {
        return mMinEnd;
    }

    public int getMinStart() {
        return mMinStart;
    }

    public int getType() {
        return mType;
    }

    public void setHourEnd(int hourEnd) {
        this.mHourEnd = hourEnd;
    }

    public void setHourStart(int hourStart) {
        this.mHourStart = hourStart;
    }

    public void setMinEnd(int minEnd) {
        this.mMinEnd = minEnd;
    }

    public void setMinStart(int minStart) {
        this.mMinStart = minStart;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModTfRecord{" +
                "mType=" + mType +
                ", mMinStart=" + mMinStart +
                ", mHourStart=" + mHourStart +
                ", mMinEnd=" + mMinEnd +
                ", mHourEnd=" + mHourEnd +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mMinStart);
        dest.writeInt(mHourStart);
        dest.writeInt(mMinEnd);
        dest.writeInt(mHourEnd);
    }

    public static final Parcelable.Creator<PwModTfRecord> CREATOR = new Parcelable.Creator<PwModTfRecord>() {
        @Override
        public PwModTfRecord createFromParcel(Parcel in) {
            return new PwModTfRecord(in);
        }

        @Override
        public PwModTfRecord[] newArray(int size) {
            return new PwModTfRecord[size];
        }
    };

    @NonNull
    @Override
    public PwModTfRecord clone() {
        // The constructor fallback below runs only when super.clone throws, and it builds the same
        // copy from the five fields.
        PwModTfRecord obj = null;
        try {
            obj = (PwModTfRecord) super.clone();
        } catch (Exception e) {
            LogUtil.info("PwModTfRecord clone Exception: " + e);
        }

        if (null == obj) {
            return new PwModTfRecord(this.mType, this.mMinStart, this.mHourStart, this.mMinEnd, this.mHourEnd);
        }
        return obj;
    }
}
