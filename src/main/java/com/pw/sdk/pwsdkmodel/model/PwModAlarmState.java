package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import app.log.LogUtil;

import java.io.Serializable;

/**
 * Alarm state of the motion and PIR detection
 *
 */
public class PwModAlarmState implements Cloneable, Serializable {

    /**
     * Both infos may be null, since the no-arg constructor leaves them unset; every motion getter
     * then returns its default and every motion setter does nothing. This class is Serializable,
     * so a non-null info must itself be serializable or serialization fails.
     */
    private PwModAlarmInfo mMotion; // Motion Detect alarm
    private PwModAlarmInfo mPir;    // PIR detect alarm

    private int mAlarmStartHour;        // Alert time Start time
    private int mAlarmEndHour;          // Alert time End time

    public PwModAlarmState() {
    }

    /**
     * @param motion     motion detect alarm
     * @param pir        PIR detect alarm
     * @param alarmSHour alert start hour
     * @param alarmEHour alert end hour
     */
    public PwModAlarmState(PwModAlarmInfo motion, PwModAlarmInfo pir, int alarmSHour, int alarmEHour) {
        this.mMotion = motion;
        this.mPir = pir;
        this.mAlarmStartHour = alarmSHour;
        this.mAlarmEndHour = alarmEHour;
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

    /**
     * Motion Detect AI push settings, 0 when there is no motion alarm
     */
    public int getMotionAIPushSet() {
        if (mMotion != null) {
            return mMotion.getAIPushSet();
        }
        return 0;
    }

    /**
     * Motion Detect AI push settings, 0 when there is no motion alarm
     */
    public int getMotionAiPushSet() {
        if (mMotion != null) {
            return mMotion.getAIPushSet();
        }
        return 0;
    }

    /**
     * Motion Detection AI settings, 0 when there is no motion alarm
     */
    public int getMotionAiSet() {
        if (mMotion != null) {
            return mMotion.getAISet();
        }
        return 0;
    }

    /**
     * Whether the motion detect alarm is switched on
     */
    public boolean getMotionAlarmEnable() {
        if (mMotion != null) {
            return mMotion.isAlarmEnable();
        }
        return false;
    }

    /**
     * Settings->Motion Detection Alarm Motion Alarm level
     */
    public int getMotionAlarmLevel() {
        // Reads the same stored level as getMotionSensitive; both names refer to one value.
        if (mMotion == null) {
            return 0;
        }
        return mMotion.getAlarmLevel();
    }

    /**
     * Motion Detection alarm light setting
     */
    public int getMotionAlarmLight() {
        if (mMotion != null) {
            return mMotion.getAlarmLight();
        }
        return 0;
    }

    /**
     * Motion Detection alarm light level
     */
    public int getMotionAlarmLightLevel() {
        if (mMotion != null) {
            return mMotion.getAlarmLightLevel();
        }
        return 0;
    }

    /**
     * Motion Detection alarm volume, -1 when there is no motion alarm
     */
    public int getMotionAlarmVolume() {
        if (mMotion != null) {
            return mMotion.getAlarmVolume();
        }
        // Returns -1 rather than 0, so a missing motion alarm is not mistaken for volume 0.
        return -1;
    }

    /**
     * Motion Detect alarm push interval
     */
    public int getMotionPushInterval() {
        if (mMotion != null) {
            return mMotion.getPushInterval();
        }
        return 0;
    }

    /**
     * Motion Detect alarm push type
     */
    public int getMotionPushType() {
        if (mMotion != null) {
            return mMotion.getPushType();
        }
        return 0;
    }

    /**
     * Settings -> Detect Alarm sensitivity
     */
    public int getMotionSensitive() {
        if (mMotion == null) {
            return 0;
        }
        return mMotion.getAlarmLevel();
    }

    /**
     * Sensitivity of the motion alarm
     *
     * @param isLow true returns the stored level as is; false maps 4 to 3, 3 to 2 and anything else to 1
     */
    public int getMotionSensitiveLevel(boolean isLow) {
        // With no motion alarm this is 0, so the result is 0 when isLow is true and 1 otherwise.
        int motionSensitive = getMotionSensitive();

        //Return the stored level unchanged
        if (isLow) {
            return motionSensitive;
        }

        // Worked example: stored levels 4, 3 and 2 give 3, 2 and 1; any other level, 0 or 5
        // included, also gives 1.
        if (4 == motionSensitive) {
            return 3;
        } else if (3 == motionSensitive) {
            return 2;
        }

        return 1;
    }

    public PwModAlarmInfo getPir() {
        return mPir;
    }

    /**
     * Settings->PIR Detect Sensitivity
     */
    public int getPirSensitive() {
        if (mPir == null) {
            return 0;
        }
        return mPir.getAlarmLevel();
    }

    /**
     * Motion Detect switch settings enabled?
     */
    public boolean isMotionAlarmEnable() {
        if (mMotion != null) {
            return mMotion.isAlarmEnable();
        }
        return false;
    }

    /**
     * Whether the motion alarm light is on
     */
    public boolean isMotionAlarmLight() {
        if (mMotion != null) {
            // Only value 1 counts as on; 0, 2 or any other value reads as off.
            return mMotion.getAlarmLight() == 1;
        }
        return false;
    }

    /**
     * Whether the motion alarm light is on
     */
    public boolean isMotionAlarmLightOn() {
        if (mMotion != null) {
            return mMotion.getAlarmLight() == 1;
        }
        return false;
    }

    /**
     * Whether the motion alarm sound is on
     */
    public boolean isMotionAlarmSound() {
        if (mMotion != null) {
            return mMotion.isAlarmSound();
        }
        return false;
    }

    /**
     * Whether motion detection is on (detect value 1)
     */
    public boolean isMotionDetectEnable() {
        if (mMotion != null) {
            // Only 1 reads as on; setMotionDetectEnable writes 2 for off, and 0 also reads as off.
            return mMotion.getDetectEnable() == 1;
        }
        return false;
    }

    public void setAlarmEndHour(int alarmEndHour) {
        mAlarmEndHour = alarmEndHour;
    }

    public void setAlarmStartHour(int alarmStartHour) {
        mAlarmStartHour = alarmStartHour;
    }

    /**
     * Motion Detect AI detects set push settings
     *
     * @param aiPushSet
     */
    public void setMotionAIPushSet(int aiPushSet) {
        if (mMotion != null) {
            mMotion.setAIPushSet(aiPushSet);
        }
    }

    /**
     * Motion Detection AI settings
     *
     * @param aiSet
     */
    public void setMotionAISet(int aiSet) {
        if (mMotion != null) {
            mMotion.setAISet(aiSet);
        }
    }

    /**
     * Switches the motion detect alarm on and off
     *
     * @param alarmEnable
     */
    public void setMotionAlarmEnable(boolean alarmEnable) {
        if (mMotion != null) {
            mMotion.setAlarmEnable(alarmEnable);
        }
    }

    /**
     * Settings->Motion Detection Alarm Motion Alarm level
     */
    public void setMotionAlarmLevel(int alarmSensitive) {
        if (mMotion == null) {
            return;
        }

        // Writes the same level as setMotionSensitive and setMotionSensitiveLevel.
        mMotion.setAlarmLevel(alarmSensitive);
    }

    /**
     * Motion Detection alarm light setting
     *
     * @param alarmLight
     */
    public void setMotionAlarmLight(int alarmLight) {
        if (mMotion != null) {
            mMotion.setAlarmLight(alarmLight);
        }
    }

    /**
     * Motion Detection alarm light level
     *
     * @param alarmLightLevel
     */
    public void setMotionAlarmLightLevel(int alarmLightLevel) {
        if (mMotion != null) {
            mMotion.setAlarmLightLevel(alarmLightLevel);
        }
    }

    /**
     * Switches the motion alarm sound on and off
     *
     * @param alarmSound
     */
    public void setMotionAlarmSound(boolean alarmSound) {
        if (mMotion != null) {
            mMotion.setAlarmSound(alarmSound);
        }
    }

    /**
     * Motion Detection alarm volume
     *
     * @param alarmVolume
     */
    public void setMotionAlarmVolume(int alarmVolume) {
        if (mMotion != null) {
            mMotion.setAlarmVolume(alarmVolume);
        }
    }

    /**
     * Switches motion detection on (1) or off (2)
     *
     * @param isOn true-turn on; false-turn off;
     */
    public void setMotionDetectEnable(boolean isOn) {
        if (mMotion != null) {
            mMotion.setDetectEnable(isOn ? 1 : 2);
        }
    }

    /**
     * The motion detect alarm interval
     *
     * @param pushInterval
     */
    public void setMotionPushInterval(int pushInterval) {
        if (mMotion != null) {
            mMotion.setPushInterval(pushInterval);
        }
    }

    /**
     * The motion detect alarm type
     *
     * @param pushType
     */
    public void setMotionPushType(int pushType) {
        if (mMotion != null) {
            mMotion.setPushType(pushType);
        }
    }

    /**
     * Settings -> Detect Alarm sensitivity
     */
    public void setMotionSensitive(int alarmSensitive) {
        if (mMotion == null) {
            return;
        }

        mMotion.setAlarmLevel(alarmSensitive);
    }

    /**
     * Sets the motion alarm level from a sensitivity choice
     *
     * @param dualSlider true stores levels 2, 3, 1; false stores levels 3, 4, 2
     * @param alarmSensitive Alarm Sensitivity (2, 3, anything else)
     */
    public void setMotionSensitiveLevel(boolean dualSlider, int alarmSensitive) {
        // With no motion alarm the choice is dropped, and later reads return 0.
        if (mMotion == null) {
            return;
        }

        // Round trip with dualSlider false: 2 stores 3 and 3 stores 4, which
        // getMotionSensitiveLevel(false) maps back to 2 and 3; anything else stores 2, which reads
        // back as 1.
        if (2 == alarmSensitive) {
            if (dualSlider) {
                mMotion.setAlarmLevel(2);
            } else {
                mMotion.setAlarmLevel(3);
            }
        } else if (3 == alarmSensitive) {
            if (dualSlider) {
                mMotion.setAlarmLevel(3);
            } else {
                mMotion.setAlarmLevel(4);
            }
        } else {
            // Any value other than 2 or 3, including 0 or a negative one, lands here.
            if (dualSlider) {
                mMotion.setAlarmLevel(1);
            } else {
                mMotion.setAlarmLevel(2);
            }
        }
    }

    /**
     * Settings->PIR Detect Sensitivity
     */
    public void setPirSensitive(int alarmSensitive) {
        if (mPir == null) {
            return;
        }
        mPir.setAlarmLevel(alarmSensitive);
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
    public PwModAlarmState clone() {
        PwModAlarmState alarm = null;
        try {
            // Shallow copy: the plain fields are copied, but the info references are still shared
            // until they are replaced below.
            alarm = (PwModAlarmState) super.clone();
        } catch (Exception e) {
            LogUtil.info("PwModAlarmState - clone - Exception: " + e);
        }
        // Only reached when super.clone() threw; the failure is logged and a new object is filled
        // in by hand, so a new plain field must also be copied here.
        if (alarm == null) {
            alarm = new PwModAlarmState();

            //Fallback copy of the plain fields
            alarm.mAlarmEndHour = this.mAlarmEndHour;
            alarm.mAlarmStartHour = this.mAlarmStartHour;
        }

        // On both paths the shared reference is replaced with the info's own clone() result; a
        // null info stays null in the copy.
        if (mMotion != null) {
            alarm.mMotion = mMotion.clone();
        }
        if (mPir != null) {
            alarm.mPir = mPir.clone();
        }

        return alarm;
    }
}
