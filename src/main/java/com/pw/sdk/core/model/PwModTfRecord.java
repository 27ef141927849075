/*
 * Carries one time-range record passed between Android components as a Parcelable: an int type
 * plus a start and an end time, each split into hour and minute ints. writeToParcel and the Parcel
 * constructor must use the same field order: type, start minute, start hour, end minute, end hour.
 * CREATOR is how the platform rebuilds instances from that stream. clone gives a field-for-field
 * copy and falls back to the five-argument constructor if super.clone fails.
 */
package com.pw.sdk.core.model;

import app.log2.AppLog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PwModTfRecord implements Parcelable, Cloneable {
    /**
     * In the constructor arguments and in the parcel layout, each minute comes before its hour;
     * e.g. 08:30 to 17:45 is passed as (type, 30, 8, 45, 17).
     */
    private int mType, mMinStart, mHourStart, mMinEnd, mHourEnd;

    public PwModTfRecord() {  }

    protected PwModTfRecord(Parcel in) {
        // A null parcel is logged and yields an object with all five fields at zero rather than
        // throwing.
        if (in == null) {
            AppLog.log("PwModTfRecord(Parcel in) in is null");
            return;
        }
        // These reads must mirror writeToParcel's order exactly; swapping any two would silently
        // exchange values such as a minute and an hour.
        mType = in.readInt();
        mMinStart = in.readInt();
        mHourStart = in.readInt();
        mMinEnd = in.readInt();
        mHourEnd = in.readInt();
    }

    public PwModTfRecord(int type, int minStart, int hourStart, int minEnd, int hourEnd) {
        mType = type;
        mMinStart = minStart;
        mHourStart = hourStart;
        mMinEnd = minEnd;
        mHourEnd = hourEnd;
    }

    @NonNull
    @Override
    public PwModTfRecord clone() {
        // All five fields are primitives, so super.clone already makes a full copy; if it throws,
        // the exception is logged and cloneMod stays null, so the fallback below builds the copy
        // and the result is never null.
        PwModTfRecord cloneMod = null;
        try {
            cloneMod = (PwModTfRecord) super.clone();
        } catch (Exception e) {
            AppLog.log("PwModTfRecord clone Exception: " + e);
        }
        if (cloneMod == null)
            cloneMod = new PwModTfRecord(mType, mMinStart, mHourStart, mMinEnd, mHourEnd);
        return cloneMod;
    }

    public static final Creator<PwModTfRecord> CREATOR = new Creator<PwModTfRecord>() {
        @Override
        public PwModTfRecord createFromParcel(Parcel in) {
            return new PwModTfRecord(in);
        }

        @Override
        public PwModTfRecord[] newArray(int size) {
            return new PwModTfRecord[size];
        }
    };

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
        mHourEnd = hourEnd;
    }

    public void setHourStart(int hourStart) {
        mHourStart = hourStart;
    }

    public void setMinEnd(int minEnd) {
        mMinEnd = minEnd;
    }

    public void setMinStart(int minStart) {
        mMinStart = minStart;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mMinStart);
        dest.writeInt(mHourStart);
        dest.writeInt(mMinEnd);
        dest.writeInt(mHourEnd);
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
}
