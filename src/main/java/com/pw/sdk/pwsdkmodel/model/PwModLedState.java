/*
 * Describes a light setting: one of four modes, a brightness, a lighting duration in seconds, and
 * a start and end time as hour and minute. It travels between Android components as a Parcelable
 * and can be copied with clone. writeToParcel and the Parcel constructor must keep the same
 * seven-field order, since a Parcel is read back by position.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 智能灯
 */
public class PwModLedState implements Cloneable, Parcelable {
    public static final int XMN_CAM_LED_MANU = 0;//手动
    public static final int XMN_CAM_LED_AUTO = 1;//自动
    public static final int XMN_CAM_LED_PIR = 2;//红外人体感应
    public static final int XMN_CAM_LED_PLAN = 3;//计划

    /**
     * Holds one of the XMN_CAM_LED_* constants; nothing here rejects other values.
     */
    private int mMode;
    private int mBright;
    private int mLightDuraSec;
    private int mMinStart;
    private int mHourStart;
    private int mMinEnd;
    private int mHourEnd;

    /**
     * Each time is passed minute first, then hour, so swapping them stores an hour as minutes
     * without error.
     */
    public PwModLedState(int mode, int bright, int lightDuraSec, int minStart, int hourStart, int minEnd, int hourEnd) {
        mMode = mode;
        mBright = bright;
        mLightDuraSec = lightDuraSec;
        mMinStart = minStart;
        mHourStart = hourStart;
        mMinEnd = minEnd;
        mHourEnd = hourEnd;
    }

    public PwModLedState() {
    }

    public int getmBright() {
        return mBright;
    }

    public int getmHourEnd() {
        return mHourEnd;
    }

    public int getmHourStart() {
        return mHourStart;
    }

    public int getmLightDuraSec() {
        return mLightDuraSec;
    }

    public int getmMinEnd() {
        return mMinEnd;
    }

    public int getmMinStart() {
        return mMinStart;
    }

    public int getmMode() {
        return mMode;
    }

    public void setmBright(int mBright) {
        this.mBright = mBright;
    }

    public void setmHourEnd(int mHourEnd) {
        this.mHourEnd = mHourEnd;
    }

    public void setmHourStart(int mHourStart) {
        this.mHourStart = mHourStart;
    }

    public void setmLightDuraSec(int mLightDuraSec) {
        this.mLightDuraSec = mLightDuraSec;
    }

    public void setmMinEnd(int mMinEnd) {
        this.mMinEnd = mMinEnd;
    }

    public void setmMinStart(int mMinStart) {
        this.mMinStart = mMinStart;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    @Override
    @NonNull
    public String toString() {
        return "PwModLedState{" +
                "mMode=" + mMode +
                ", mBright=" + mBright +
                ", mLightDuraSec=" + mLightDuraSec +
                ", mMinStart=" + mMinStart +
                ", mHourStart=" + mHourStart +
                ", mMinEnd=" + mMinEnd +
                ", mHourEnd=" + mHourEnd +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only ints and no file descriptors.
        return 0;
    }

    /**
     * Order is mode, bright, duration, start minute, start hour, end minute, end hour. A new field
     * must go at the same position in the Parcel constructor, or every later value lands in the
     * wrong field.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mMode);
        dest.writeInt(mBright);
        dest.writeInt(mLightDuraSec);
        dest.writeInt(mMinStart);
        dest.writeInt(mHourStart);
        dest.writeInt(mMinEnd);
        dest.writeInt(mHourEnd);
    }

    /**
     * Lets Android rebuild instances through the Parcel constructor and allocate typed arrays of
     * them.
     */
    public static final Creator<PwModLedState> CREATOR = new Creator<PwModLedState>() {
        public PwModLedState createFromParcel(Parcel source) {
            return new PwModLedState(source);
        }

        public PwModLedState[] newArray(int size) {
            return new PwModLedState[size];
        }
    };

    @Override
    public PwModLedState clone() {
        // A shallow copy is a full copy here because every field is an int. The class implements
        // Cloneable, so the null return is reached only if super.clone() throws.
        try {
            return (PwModLedState) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads in exactly the order writeToParcel wrote, minute before hour for both start and end.
     */
    public PwModLedState(Parcel in) {
        mMode = in.readInt();
        mBright = in.readInt();
        mLightDuraSec = in.readInt();
        mMinStart = in.readInt();
        mHourStart = in.readInt();
        mMinEnd = in.readInt();
        mHourEnd = in.readInt();
    }
}
