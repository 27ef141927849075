/*
 * Serializable per-frame record for PIR test mode: the device and channel of the frame, its frame
 * time and two int flags. isPirTrigger and isMotion turn the flags into booleans by testing for
 * exactly 1, so any other value, such as 2 or -1, reads as false. Getters return the raw ints for
 * callers that need them.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import java.io.Serializable;

/**
 * PIR 测试模式的 SEI 信息
 */
public class PirTestModeSei implements Serializable {
    private static final String TAG = "PirTestModeSei";
    private int deviceId;
    private int channelId;
    /**
     * frameTime is held by reference and may be null, which toString prints as null.
     */
    private PwModPwTime frameTime;
    //1=表示pir有感应触发标志
    private int pirTrigger;
    //1表示当前有物体运动
    private int motion;

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public PwModPwTime getFrameTime() {
        return frameTime;
    }

    public int getMotion() {
        return motion;
    }

    public int getPirTrigger() {
        return pirTrigger;
    }

    public boolean isMotion() {
        return motion == 1;
    }

    public boolean isPirTrigger() {
        return pirTrigger == 1;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrameTime(PwModPwTime frameTime) {
        this.frameTime = frameTime;
    }

    public void setMotion(int motion) {
        this.motion = motion;
    }

    public void setPirTrigger(int pirTrigger) {
        this.pirTrigger = pirTrigger;
    }

    @NonNull
    @Override
    public String toString() {
        return "PirTestModeSei{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", frameTime=" + frameTime +
                ", pirTrigger=" + pirTrigger +
                ", motion=" + motion +
                '}';
    }
}
