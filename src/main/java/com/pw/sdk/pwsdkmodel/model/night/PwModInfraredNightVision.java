/*
 * Holds the result of an infrared night-vision request: a result code for failure, no support or
 * success, and an on/off flag for the infrared light. The boolean helpers read both values by
 * exact comparison.
 */
package com.pw.sdk.pwsdkmodel.model.night;

import app.log.LogUtil;

import androidx.annotation.NonNull;

/**
 * 红外夜视实体类
 */
public class PwModInfraredNightVision implements Cloneable {
    /**
     * resultCode
     * -1： failed
     * 0 : I don't support this func
     * 1: success
     */
    private int resultCode;
    /**
     * 0：关闭
     * 1：打开
     */
    private int infraredLight;

    public PwModInfraredNightVision() {
    }

    public PwModInfraredNightVision(int resultCode) {
        this.resultCode = resultCode;
    }

    public PwModInfraredNightVision(int resultCode, int infraredLight) {
        this.resultCode = resultCode;
        this.infraredLight = infraredLight;
    }

    public int getInfraredLight() {
        return infraredLight;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Only -1 counts as failed; any other code, including 0, is not a failure.
     */
    public boolean isFailed() {
        return getResultCode() == -1;
    }

    /**
     * Only exactly 1 reads as on; 0 or any other stored value reads as off.
     */
    public boolean isInfraredLightOn() {
        return getInfraredLight() == 1;
    }

    public boolean isSuccess() {
        return getResultCode() == 1;
    }

    /**
     * Any code other than 0 counts as supported, so a failed result (-1) still reports support.
     */
    public boolean isSupport() {
        return getResultCode() != 0;
    }

    public void setInfraredLight(int infraredLight) {
        this.infraredLight = infraredLight;
    }

    public void setInfraredLightOn(boolean isOn) {
        setInfraredLight(isOn ? 1 : 0);
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModInfraredNightVision{" +
                "infraredLight=" + infraredLight +
                '}';
    }

    @NonNull
    @Override
    public PwModInfraredNightVision clone() {
        PwModInfraredNightVision clone = null;
        try {
            clone = (PwModInfraredNightVision) super.clone();
        } catch (Exception e) {
            LogUtil.error("PwModInfraredNightVision clone Exception: " + e);
        }
        // If copying throws, the error is logged and this same instance is returned, so the result
        // is never null.
        return clone == null ? this : clone;
    }
}
