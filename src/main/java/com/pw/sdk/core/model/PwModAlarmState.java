/*
 * Groups the motion and PIR alarm settings with an alarm start and end hour. Most accessors are
 * null-safe facades over the motion PwModAlarmInfo. Getters return a fallback (0, false, or -1 for
 * volume), and setters do nothing when that object is absent. The sensitivity-level pair converts
 * between the stored alarm level and a 1-to-3 scale whose offset depends on whether the model is
 * advanced. clone() deep-copies both settings objects.
 */
package com.pw.sdk.core.model;

import app.log2.AppLog;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwModAlarmState implements Cloneable, Serializable
{
    // Variable Declaration
    private PwModAlarmInfo mMotion;
    /**
     * May be null. Only getPir, getPirSensitive and setPirSensitive use it, and setPirSensitive
     * ignores writes while it is null.
     */
    private PwModAlarmInfo mPir;
    private int mAlarmStartHour;
    private int mAlarmEndHour;

    public PwModAlarmState() { }

    /**
     * Keeps the given info objects themselves, not copies, so later changes made through either
     * reference are shared.
     */
    public PwModAlarmState(PwModAlarmInfo motion, PwModAlarmInfo pir, int alarmStartHour, int alarmEndHour) {
        this.mMotion = motion;
        this.mPir = pir;
        this.mAlarmStartHour = alarmStartHour;
        this.mAlarmEndHour = alarmEndHour;
    }

    public int getAlarmEndHour() {
        return mAlarmEndHour;
    }

    public int getAlarmStartHour() {
        return mAlarmStartHour;
    }

    public PwModAlarmInfo getMotion() {
        return mMotion;
    }

    public int getMotionAIPushSet() {
        return mMotion != null ? mMotion.getAIPushSet() : 0;
    }

    /**
     * Returns the same value as getMotionAIPushSet.
     */
    public int getMotionAiPushSet() {
        return mMotion != null ? mMotion.getAIPushSet() : 0;
    }

    public int getMotionAiSet() {
        return mMotion != null ? mMotion.getAISet() : 0;
    }

    public boolean getMotionAlarmEnable() {
        return mMotion != null && mMotion.isAlarmEnable();
    }

    public int getMotionAlarmLevel() {
        return mMotion != null ? mMotion.getAlarmLevel() : 0;
    }

    public int getMotionAlarmLight() {
        return mMotion != null ? mMotion.getAlarmLight() : 0;
    }

    public int getMotionAlarmLightLevel() {
        return mMotion != null ? mMotion.getAlarmLightLevel() : 0;
    }

    public int getMotionAlarmVolume() {
        // Unlike the other motion getters, the fallback here is -1 rather than 0, which differs
        // from a stored volume of 0.
        return mMotion != null ? mMotion.getAlarmVolume() : -1;
    }

    /**
     * 取得運動偵測通知間隔
     */
    public int getMotionPushInterval() {
        return mMotion != null ? mMotion.getPushInterval() : 0;
    }

    public int getMotionPushType() {
        return mMotion != null ? mMotion.getPushType() : 0;
    }

    /**
     * 取得運動偵測靈敏度
     */
    public int getMotionSensitive() {
        // Reads the same field as getMotionAlarmLevel; there is no separate sensitivity field.
        return mMotion != null ? mMotion.getAlarmLevel() : 0;
    }

    /**
     * @param isAdvancedModel true:進階機型; false:不進階
     */
    public int getMotionSensitiveLevel(boolean isAdvancedModel)
    {
        // With no motion settings the stored level is 0. That maps to level 1 on non-advanced
        // models and stays 0 on advanced ones.
        int sensitive = getMotionSensitive();
        int sensitiveLevel;

        if (isAdvancedModel) {
            sensitiveLevel = sensitive;
        }
        else {
            // Non-advanced models store levels 2 to 4 for the 1-to-3 scale. So 4 maps to 3, 3 maps
            // to 2, and anything else, including 2, 1 or 0, maps to 1.
            if (4 == sensitive) {
                sensitiveLevel = 3;
            }
            else if (3 == sensitive) {
                sensitiveLevel = 2;
            }
            else {
                sensitiveLevel = 1;
            }
        }

        return sensitiveLevel;
    }

    public PwModAlarmInfo getPir() {
        return mPir;
    }

    public int getPirSensitive() {
        return mPir != null ? mPir.getAlarmLevel() : 0;
    }

    /**
     * @return true=開; false=關閉
     */
    public boolean isMotionAlarmEnable()
    {
        return mMotion != null && mMotion.isAlarmEnable();
    }

    /**
     * @return true=開; false=關閉
     */
    public boolean isMotionAlarmLight() {
        // Only an alarm light value of exactly 1 counts as on, and isMotionAlarmLightOn applies
        // the same test.
        return mMotion != null && mMotion.getAlarmLight() == 1;
    }

    /**
     * @return true=開; false=關閉
     */
    public boolean isMotionAlarmLightOn() {
        return mMotion != null && mMotion.getAlarmLight() == 1;
    }

    /**
     * @return true=開; false=關閉
     */
    public boolean isMotionAlarmSound() {
        return mMotion != null && mMotion.isAlarmSound();
    }

    /**
     * @return true=開; false=關閉
     */
    public boolean isMotionDetectEnable() {
        // Tests the raw value directly, so 2 and the default 0 both read as off.
        return mMotion != null && mMotion.getDetectEnable() == 1;
    }

    public void setAlarmEndHour(int alarmEndHour) {
        this.mAlarmEndHour = alarmEndHour;
    }

    public void setAlarmStartHour(int alarmStartHour) {
        this.mAlarmStartHour = alarmStartHour;
    }

    public void setMotionAIPushSet(int motionAIPushSet) {
        if (mMotion != null) mMotion.setAIPushSet(motionAIPushSet);
    }

    public void setMotionAISet(int motionAISet) {
        if (mMotion != null) mMotion.setAISet(motionAISet);
    }

    public void setMotionAlarmEnable(boolean motionAlarmEnable) {
        if (mMotion != null) mMotion.setAlarmEnable(motionAlarmEnable);
    }

    public void setMotionAlarmLevel(int motionAlarmLevel)
    {
        if (mMotion == null) return;

        mMotion.setAlarmLevel(motionAlarmLevel);
    }

    public void setMotionAlarmLight(int motionAlarmLight) {
        if (mMotion != null) mMotion.setAlarmLight(motionAlarmLight);
    }

    public void setMotionAlarmLightLevel(int motionAlarmLightLevel) {
        if (mMotion != null) mMotion.setAlarmLightLevel(motionAlarmLightLevel);
    }

    public void setMotionAlarmSound(boolean motionAlarmSound) {
        if (mMotion != null) mMotion.setAlarmSound(motionAlarmSound);
    }

    public void setMotionAlarmVolume(int motionAlarmVolume) {
        if (mMotion != null) mMotion.setAlarmVolume(motionAlarmVolume);
    }

    public void setMotionDetectEnable(boolean motionDetectEnable) {
        // Encodes true as 1 and false as 2, not 0, matching the test in isMotionDetectEnable.
        if (mMotion != null) mMotion.setDetectEnable(motionDetectEnable ? 1 : 2);
    }

    public void setMotionPushInterval(int pushInterval) {
        if (mMotion != null) mMotion.setPushInterval(pushInterval);
    }

    public void setMotionPushType(int pushType) {
        if (mMotion != null) mMotion.setPushType(pushType);
    }

    public void setMotionSensitive(int motionSensitive)
    {
        if (mMotion == null) return;

        mMotion.setAlarmLevel(motionSensitive);
    }

    /**
     * @param isAdvancedModel true:進階機型; false:不進階
     * @param motionSensitiveLevel 1~3
     */
    public void setMotionSensitiveLevel(boolean isAdvancedModel, int motionSensitiveLevel)
    {
        if (mMotion == null) return;

        int sensitive;

        // Advanced models store the level unchanged, while non-advanced ones store it plus one.
        // For example, level 3 on a non-advanced model stores 4, which
        // getMotionSensitiveLevel(false) turns back into 3. Values outside 1 to 3 are treated as
        // level 1.
        switch (motionSensitiveLevel) {
            case 2:
                if (isAdvancedModel) {
                    sensitive = 2;
                }
                else {
                    sensitive = 3;
                }
                break;

            case 3:
                if (isAdvancedModel) {
                    sensitive = 3;
                }
                else {
                    sensitive = 4;
                }
                break;

            case 1:
            default:
                if (isAdvancedModel) {
                    sensitive = 1;
                }
                else {
                    sensitive = 2;
                }
                break;
        }

        mMotion.setAlarmLevel(sensitive);
    }

    public void setPirSensitive(int pirSensitive)
    {
        if (mPir == null) return;

        mPir.setAlarmLevel(pirSensitive);
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModAlarmState{" +
                "mMotion=" + mMotion + "\n" +
                ", mPir=" + mPir + "\n" +
                ", mAlarmStartHour=" + mAlarmStartHour +
                ", mAlarmEndHour=" + mAlarmEndHour +
                '}';
    }

    @NonNull
    @Override
    public PwModAlarmState clone()
    {
        PwModAlarmState infoClone = null;

        try {
            // super.clone() copies the hours and, at first, the same motion and PIR references.
            // The blocks below then replace those references with clones, so edits on the copy do
            // not reach this object.
            infoClone = (PwModAlarmState) super.clone();
        }
        catch (Exception e) {
            AppLog.logException("PwModAlarmState - clone - Exception: " + e);
        }

        if (null == infoClone) {
            // This fallback is used only if super.clone() throws. Either way, the settings objects
            // are filled in by the steps below, and they stay null when this object's are null.
            infoClone = new PwModAlarmState();
            infoClone.mAlarmEndHour = this.mAlarmEndHour;
            infoClone.mAlarmStartHour = this.mAlarmStartHour;
        }

        if (mMotion != null) {
            infoClone.mMotion = mMotion.clone();
        }

        if (mPir != null) {
            infoClone.mPir = mPir.clone();
        }

        return infoClone;
    }
}
