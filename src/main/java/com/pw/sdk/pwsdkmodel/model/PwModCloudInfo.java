/*
 * Holds one cloud plan record: start and end times, days remaining, a launched flag, loop days, a
 * type code and an index type. An instance is either built empty and filled through the setters,
 * or built in one step by one of the two full constructors. toString prints all seven fields. The
 * public int constants give named codes, but the class stores mType as a plain int and never
 * checks it against them.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwModCloudInfo {
    /**
     * 未知模式
     */
    public static final int XMN_CAMCLD_UNKNOWN = 0;
    /**
     * 事件模式
     */
    public static final int XMN_CAMCLD_EVENT = 1;
    public static final int XMN_CAMCLD_CONTINU = 101;

    public static final int XMN_CAMERA_FREE_CLOUD = 240;
    public static final int XMN_CAMCLD_FREE_1 = 200;

    //开始时间、结束时间
    private PwModPwTime mTimeStart;
    /**
     * Both times are stored as given and may be null, in which case toString prints null for them.
     */
    private PwModPwTime mTimeEnd;
    private int mDayRemain;

    private boolean mLaunched;

    private int mLoopDays;
    private int mType;

    private int mIndexType;

    public PwModCloudInfo() {
    }

    public int getmDayRemain() {
        return mDayRemain;
    }

    public int getmIndexType() {
        return mIndexType;
    }

    public int getmLoopDays() {
        return mLoopDays;
    }

    public PwModPwTime getmTimeEnd() {
        return mTimeEnd;
    }

    public PwModPwTime getmTimeStart() {
        return mTimeStart;
    }

    public int getmType() {
        return mType;
    }

    public boolean ismLaunched() {
        return mLaunched;
    }

    public void setmDayRemain(int mDayRemain) {
        this.mDayRemain = mDayRemain;
    }

    public void setmIndexType(int mIndexType) {
        this.mIndexType = mIndexType;
    }

    public void setmLaunched(boolean mLaunched) {
        this.mLaunched = mLaunched;
    }

    public void setmLoopDays(int mLoopDays) {
        this.mLoopDays = mLoopDays;
    }

    public void setmTimeEnd(PwModPwTime mTimeEnd) {
        this.mTimeEnd = mTimeEnd;
    }

    public void setmTimeStart(PwModPwTime mTimeStart) {
        this.mTimeStart = mTimeStart;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        return "PwModCloudInfo{" +
            "mTimeStart=" + mTimeStart +
            ", mTimeEnd=" + mTimeEnd +
            ", mDayRemain=" + mDayRemain +
            ", mLaunched=" + mLaunched +
            ", mLoopDays=" + mLoopDays +
            ", mType=" + mType +
            ", mIndexType=" + mIndexType +
            '}';
    }

    /**
     * The six-argument form leaves mIndexType at its default of 0. Use the seven-argument form
     * when the index type is known.
     */
    public PwModCloudInfo(PwModPwTime mTimeStart, PwModPwTime mTimeEnd, int mDayRemain, boolean mLaunched,
        int mLoopDays, int mType) {
        this.mTimeStart = mTimeStart;
        this.mTimeEnd = mTimeEnd;
        this.mDayRemain = mDayRemain;
        this.mLaunched = mLaunched;
        this.mLoopDays = mLoopDays;
        this.mType = mType;
    }

    /**
     * Same as the six-argument form with indexType added, so every field is set.
     */
    public PwModCloudInfo(PwModPwTime mTimeStart, PwModPwTime mTimeEnd, int mDayRemain, boolean mLaunched,
                          int mLoopDays, int mType, int indexType) {
        this.mTimeStart = mTimeStart;
        this.mTimeEnd = mTimeEnd;
        this.mDayRemain = mDayRemain;
        this.mLaunched = mLaunched;
        this.mLoopDays = mLoopDays;
        this.mType = mType;
        this.mIndexType = indexType;
    }
}
