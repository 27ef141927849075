/*
 * Holds one detection source's alarm settings as flags and integer levels. PwModAlarmState keeps
 * two of these, one for motion and one for PIR, and forwards its per-source getters and setters to
 * them. All fields are primitives, so clone() yields a fully independent copy. The setters store
 * their values without any range checks.
 */
package com.pw.sdk.core.model;

import app.log2.AppLog;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Every field is a primitive, so a serialized form and a clone both carry the same twelve values
 * and share no objects with the source.
 */
public class PwModAlarmInfo implements Cloneable, Serializable
{
    private boolean mAlarmEnable;
    private boolean mAlarmSound;
    /**
     * PwModAlarmState reads this one field both as the motion alarm level and as the motion
     * sensitivity.
     */
    private int mAlarmLevel;
    private int mAlarmLight;
    private int mAlarmLightLevel;
    private int mPushType;
    private boolean mHumanDetection;
    private int mAISet;
    private int mAIPushSet;
    private int mPushInterval;
    private int mDetectEnable;      // 移動偵測開關: 1為開, 2為關
    private int mAlarmVolume;

    public PwModAlarmInfo() { }

    /**
     * Only enable, sound and level are set here. Every other field keeps its Java default of 0 or
     * false, so mDetectEnable starts at 0, which isDetectEnable treats as off.
     */
    public PwModAlarmInfo(boolean alarmEnable, boolean alarmSound, int alarmLevel)
    {
        mAlarmEnable    = alarmEnable;
        mAlarmSound     = alarmSound;
        mAlarmLevel     = alarmLevel;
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
     * Only the stored value 1 counts as on. Both 2 and the unset default 0 give false.
     */
    public boolean isDetectEnable() {
        return mDetectEnable == 1;
    }

    public boolean isHumanDetection() {
        return mHumanDetection;
    }

    public void setAIPushSet(int AIPushSet) {
        this.mAIPushSet = AIPushSet;
    }

    public void setAISet(int AISet) {
        this.mAISet = AISet;
    }

    public void setAlarmEnable(boolean alarmEnable) {
        this.mAlarmEnable = alarmEnable;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.mAlarmLevel = alarmLevel;
    }

    public void setAlarmLight(int alarmLight) {
        this.mAlarmLight = alarmLight;
    }

    public void setAlarmLightLevel(int alarmLightLevel) {
        this.mAlarmLightLevel = alarmLightLevel;
    }

    public void setAlarmSound(boolean alarmSound) {
        this.mAlarmSound = alarmSound;
    }

    public void setAlarmVolume(int alarmVolume) {
        this.mAlarmVolume = alarmVolume;
    }

    public void setDetectEnable(int detectEnable) {
        this.mDetectEnable = detectEnable;
    }

    public void setHumanDetection(boolean humanDetection) {
        this.mHumanDetection = humanDetection;
    }

    public void setPushInterval(int pushInterval) {
        this.mPushInterval = pushInterval;
    }

    public void setPushType(int pushType) {
        this.mPushType = pushType;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModAlarmInfo{" +
                "mAlarmEnable=" + mAlarmEnable +
                ", mAlarmSound=" + mAlarmSound +
                ", mAlarmLevel=" + mAlarmLevel +
                ", mAlarmLight=" + mAlarmLight +
                ", mAlarmLightLevel=" + mAlarmLightLevel +
                ", mPushType=" + mPushType +
                ", mHumanDetection=" + mHumanDetection +
                ", mAISet=" + mAISet +
                ", mAIPushSet=" + mAIPushSet +
                ", mPushInterval=" + mPushInterval +
                ", mDetectEnable=" + mDetectEnable +
                ", mAlarmVolume=" + mAlarmVolume +
                '}';
    }

    @NonNull
    @Override
    public PwModAlarmInfo clone()
    {
        // super.clone() copies every primitive field at once. The manual copy below runs only if
        // that call throws, and the exception is logged rather than rethrown, so callers always
        // get a non-null object.
        PwModAlarmInfo infoClone = null;

        try {
            infoClone = (PwModAlarmInfo) super.clone();
        }
        catch (Exception e) {
            AppLog.logException("PwModAlarmInfo - clone - Exception: " + e);
        }

        // When adding a field, copy it here as well. Otherwise a clone built on this fallback path
        // would carry the default value instead.
        if (null == infoClone) {
            infoClone = new PwModAlarmInfo();

            infoClone.mAlarmEnable = this.mAlarmEnable;
            infoClone.mAlarmSound = this.mAlarmSound;
            infoClone.mAlarmLevel = this.mAlarmLevel;
            infoClone.mAlarmLight = this.mAlarmLight;
            infoClone.mAlarmLightLevel = this.mAlarmLightLevel;
            infoClone.mPushType = this.mPushType;
            infoClone.mHumanDetection = this.mHumanDetection;
            infoClone.mAISet = this.mAISet;
            infoClone.mAIPushSet = this.mAIPushSet;
            infoClone.mPushInterval = this.mPushInterval;
            infoClone.mDetectEnable = this.mDetectEnable;
            infoClone.mAlarmVolume = this.mAlarmVolume;
        }

        return infoClone;
    }
}
