/*
 * Holds a device's alarm configuration as plain values: the enable and sound switches, levels,
 * light settings, push type and interval, AI and AI-push settings, detection and volume. Each
 * field is set and read through its own accessor with no checks, so callers must apply any range
 * rules. isDetectEnable turns the int detect flag into a boolean, and toString prints the two AI
 * settings in hex. clone gives a copy that shares no state with the source, because every field is
 * a primitive.
 */
package com.pw.sdk.pwsdkmodel.model;

import app.log.LogUtil;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Cloneable lets clone() use Object.clone, and Serializable lets Java serialization write all
 * twelve primitive fields as they are.
 */
public class PwModAlarmInfo implements Cloneable, Serializable {

    private boolean mAlarmEnable;
    private boolean mAlarmSound;
    private int mAlarmLevel;
    private int mAlarmLight;
    private int mAlarmLightLevel;
    private int mPushType;
    private boolean mHumanDetection;
    private int mAISet;
    private int mAIPushSet;
    private int mPushInterval;
    private int mDetectEnable;
    private int mAlarmVolume;

    public PwModAlarmInfo() {
    }

    /**
     * Only the three alarm fields are set here; every other field keeps the Java default of 0 or
     * false.
     */
    public PwModAlarmInfo(boolean alarmEnable, boolean alarmSound, int alarmLevel) {
        mAlarmEnable = alarmEnable;
        mAlarmSound = alarmSound;
        mAlarmLevel = alarmLevel;
    }

    public int getAIPushSet() {
        return mAIPushSet;
    }

    public int getAISet() {
        return mAISet;
    }

    public int getAlarmLevel() {
        return mAlarmLevel;
    }

    public int getAlarmLight() {
        return mAlarmLight;
    }

    public int getAlarmLightLevel() {
        return mAlarmLightLevel;
    }

    public int getAlarmVolume() {
        return mAlarmVolume;
    }

    public int getDetectEnable() {
        return mDetectEnable;
    }

    public int getPushInterval() {
        return mPushInterval;
    }

    public int getPushType() {
        return mPushType;
    }

    public boolean isAlarmEnable() {
        return mAlarmEnable;
    }

    public boolean isAlarmSound() {
        return mAlarmSound;
    }

    /**
     * True only when the stored int is exactly 1. A value of 2 or -1 reads as false here, even
     * though getDetectEnable returns it unchanged.
     */
    public boolean isDetectEnable() {
        return mDetectEnable == 1;
    }

    public boolean isHumanDetection() {
        return mHumanDetection;
    }

    public void setAIPushSet(int mAIPushSet) {
        this.mAIPushSet = mAIPushSet;
    }

    public void setAISet(int mAISet) {
        this.mAISet = mAISet;
    }

    public void setAlarmEnable(boolean alarmEnable) {
        mAlarmEnable = alarmEnable;
    }

    public void setAlarmLevel(int alarmLevel) {
        mAlarmLevel = alarmLevel;
    }

    public void setAlarmLight(int alarmLight) {
        mAlarmLight = alarmLight;
    }

    public void setAlarmLightLevel(int alarmLightLevel) {
        mAlarmLightLevel = alarmLightLevel;
    }

    public void setAlarmSound(boolean alarmSound) {
        mAlarmSound = alarmSound;
    }

    public void setAlarmVolume(int alarmVolume) {
        mAlarmVolume = alarmVolume;
    }

    public void setDetectEnable(int detectEnable) {
        mDetectEnable = detectEnable;
    }

    public void setHumanDetection(boolean humanDetection) {
        mHumanDetection = humanDetection;
    }

    public void setPushInterval(int pushInterval) {
        mPushInterval = pushInterval;
    }

    public void setPushType(int pushType) {
        mPushType = pushType;
    }

    @Override
    @NonNull
    public String toString() {
        // mAISet and mAIPushSet print as unsigned hex through Integer.toHexString, so 10 shows as
        // 0xa and -1 as 0xffffffff; the other ints print in decimal.
        return "PwModAlarmInfo{" +
                "mAlarmEnable=" + mAlarmEnable +
                ", mAlarmSound=" + mAlarmSound +
                ", mAlarmLevel=" + mAlarmLevel +
                ", mAlarmLight=" + mAlarmLight +
                ", mAlarmLightLevel=" + mAlarmLightLevel +
                ", mPushType=" + mPushType +
                ", mHumanDetection=" + mHumanDetection +
                ", mAISet=0x" + Integer.toHexString(mAISet) +
                ", mAIPushSet=0x" + Integer.toHexString(mAIPushSet) +
                ", mPushInterval=" + mPushInterval +
                ", mDetectEnable=" + mDetectEnable +
                ", mAlarmVolume=" + mAlarmVolume +
                '}';
    }

    @Override
    @NonNull
    public PwModAlarmInfo clone() {
        PwModAlarmInfo clonedObj = null;

        try {
            // Object.clone copies every field bit for bit, and with only primitive fields that
            // already gives a full, independent copy.
            clonedObj = (PwModAlarmInfo) super.clone();
        } catch (Exception e) {
            // Any exception is logged rather than thrown, which leaves clonedObj null so the
            // fallback below builds the copy.
            LogUtil.info("PwModAlarmInfo - clone - Exception: " + e);
        }

        // some error happened, create a PwModAlarmInfo obj, and copy the content
        if (null == clonedObj) {
            // The fallback must name each field by hand. A field added to the class but not listed
            // here would keep its default value in this path only.
            clonedObj = new PwModAlarmInfo();
            clonedObj.mAlarmEnable = this.mAlarmEnable;
            clonedObj.mAlarmSound = this.mAlarmSound;
            clonedObj.mAlarmLevel = this.mAlarmLevel;
            clonedObj.mAlarmLight = this.mAlarmLight;
            clonedObj.mAlarmLightLevel = this.mAlarmLightLevel;
            clonedObj.mPushType = this.mPushType;
            clonedObj.mHumanDetection = this.mHumanDetection;
            clonedObj.mAISet = this.mAISet;
            clonedObj.mAIPushSet = this.mAIPushSet;
            clonedObj.mPushInterval = this.mPushInterval;
            clonedObj.mDetectEnable = this.mDetectEnable;
            clonedObj.mAlarmVolume = this.mAlarmVolume;
        }

        // Both paths return a non-null object, which matches the @NonNull contract.
        return clonedObj;
    }
}
