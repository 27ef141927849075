/*
 * Holds a light configuration: the mLaunch flag, a mode from the XMN_CAM_LED_D_* constants,
 * mBackLux, two brightness values (mBright and mBrightForHuman), a duration in seconds, and a
 * start and end time stored as minute and hour. Unlike PwModLedState it is not Parcelable; it can
 * be copied with clone.
 */
package com.pw.sdk.pwsdkmodel.model;

/**
 * 智能灯
 */
public class PwModLedStateD implements Cloneable {
    /**
     * Mode codes run 0 to 3; setmMode stores any int without checking it against them.
     */
    public static final int XMN_CAM_LED_D_BACK = 0;
    public static final int XMN_CAM_LED_D_PLAN = 1;//计划
    public static final int XMN_CAM_LED_D_LIGHT = 2;//光感
    public static final int XMN_CAM_LED_D_DARK = 3;
    private boolean mLaunch;
    private int mMode;
    private int mBackLux;
    private int mBright;
    private int mBrightForHuman;
    private int mLightDuraSec;
    private int mMinStart;
    private int mHourStart;
    private int mMinEnd;
    private int mHourEnd;

    public PwModLedStateD() {
    }

    /**
     * Arguments follow field order, each time given minute first and hour second, so swapping them
     * stores an hour as minutes without error.
     */
    public PwModLedStateD(boolean mLaunch, int mMode, int mBackLux, int mBright, int mBrightForHuman, int mLightDuraSec, int mMinStart, int mHourStart, int mMinEnd, int mHourEnd) {
        this.mLaunch = mLaunch;
        this.mMode = mMode;
        this.mBackLux = mBackLux;
        this.mBright = mBright;
        this.mBrightForHuman = mBrightForHuman;
        this.mLightDuraSec = mLightDuraSec;
        this.mMinStart = mMinStart;
        this.mHourStart = mHourStart;
        this.mMinEnd = mMinEnd;
        this.mHourEnd = mHourEnd;
    }

    public int getmBackLux() {
        return mBackLux;
    }

    public int getmBright() {
        return mBright;
    }

    public int getmBrightForHuman() {
        return mBrightForHuman;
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

    public boolean ismLaunch() {
        return mLaunch;
    }

    public void setmBackLux(int mBackLux) {
        this.mBackLux = mBackLux;
    }

    public void setmBright(int mBright) {
        this.mBright = mBright;
    }

    public void setmBrightForHuman(int mBrightForHuman) {
        this.mBrightForHuman = mBrightForHuman;
    }

    public void setmHourEnd(int mHourEnd) {
        this.mHourEnd = mHourEnd;
    }

    public void setmHourStart(int mHourStart) {
        this.mHourStart = mHourStart;
    }

    public void setmLaunch(boolean mLaunch) {
        this.mLaunch = mLaunch;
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
    public Object clone() {
        PwModLedStateD s = null;
        try {
            s = (PwModLedStateD) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return s;
    }
}
