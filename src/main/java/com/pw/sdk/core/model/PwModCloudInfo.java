/*
 * Describes one cloud or storage service: start and end time, days remaining, a launched flag,
 * loop days, a type and an index type. The constants are int codes declared alongside it, and
 * nothing in the class checks mType against them. The fields are private and reachable only
 * through accessors prefixed with m. The time objects are held and returned by reference, not
 * copied.
 */
package com.pw.sdk.core.model;

/**
 * 云服务或网盘服务基本信息
 */
public class PwModCloudInfo {
    /**
     * The codes are sparse (0, 1, 101, 200, 240), so they act as distinct labels rather than a
     * dense sequence or an index.
     */
    public static final int XMN_CAMCLD_UNKNOWN = 0;    //未知标识
    public static final int XMN_CAMCLD_EVENT = 1;    //事件云
    public static final int XMN_CAMCLD_CONTINU = 101;    //存储，连续
    public static final int XMN_CAMCLD_FREE_1 = 200;    //免费云
    public static final int XMN_CAMERA_FREE_CLOUD = 240;    //免费云

    //云服务的时间范围
    private PwModPwTime mTimeStart;
    private PwModPwTime mTimeEnd;

    //剩余天数
    private int mDayRemain;

    private boolean mLaunched;

    //循环天数
    private int mLoopDays;

    //云服务类型
    private int mType;

    private int mIndexType;

    public PwModCloudInfo() {
    }

    /**
     * Leaves mIndexType at 0; the seven-argument form is the only constructor that sets it.
     */
    public PwModCloudInfo(PwModPwTime starTime, PwModPwTime endTime, int dayRemain, boolean launched, int loopDays, int type) {
        mTimeStart = starTime;
        mTimeEnd = endTime;
        mDayRemain = dayRemain;
        mLaunched = launched;
        mLoopDays = loopDays;
        mType = type;
    }

    /**
     * Sets the same fields as the six-argument constructor, plus mIndexType.
     */
    public PwModCloudInfo(PwModPwTime starTime, PwModPwTime endTime, int dayRemain, boolean launched, int loopDays, int type, int indexType) {
        mTimeStart = starTime;
        mTimeEnd = endTime;
        mDayRemain = dayRemain;
        mLaunched = launched;
        mLoopDays = loopDays;
        mType = type;
        mIndexType = indexType;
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
        // Prints the two time objects through their own toString.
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
}
