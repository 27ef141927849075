/*
 * Holds a device's audio and indicator settings and converts between a 0 to 100 percentage and the
 * device volume scale set by VOLUME_MAX. The three switch fields use 1 for off and 2 for on, with
 * boolean setters and isXxxOn readers that follow that encoding. The three volume fields are plain
 * ints, and their setters do no range check.
 */
package com.pw.sdk.core.model;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * 设备音量
 */
public class PwModDevVolInfo implements Cloneable {
    /**
     * 最大音量值，范围[0-100]
     */
    public static int VOLUME_MAX = 100;

    //呼吸灯：1:关，2:开
    int breathLight = 0;
    //视频提示：1:关闭，2:开
    int videoPrompt = 0;
    //连接提示：1:关闭，2:开
    int connectPrompt = 0;
    //对讲调节
    int volTalk = 255;
    //提示声调节
    int volPrompt = 255;
    //Mic调节
    int volMic = 255;

    /**
     * 设置的音量为总音量的百分比
     * <p>
     * 音量百分比转化为设备的音量值
     *
     * @param percentage 范围：[0, 100]
     */
    public static int getVolumeFromPercentage(@IntRange(from = 0, to = 100) int percentage) {
        // VOLUME_MAX is static and not final, so both conversions read its value at call time, and
        // the cast truncates toward zero. With VOLUME_MAX at 100, a percentage of 50 maps to a
        // volume of 50.
        return (int) (percentage * 1.0f / 100 * VOLUME_MAX);
    }

    /**
     * 获取音量为总音量的百分比
     *
     * @param volume 设备的音量值范围：[0, VOLUME_MAX]
     * @return 百分比，范围：[0, 100]
     */
    public static int getVolumePercentage(@IntRange(from = 0, to = 100) int volume) {
        // Reverses getVolumeFromPercentage under the same truncation, and a volume above
        // VOLUME_MAX gives a percentage above 100.
        return (int) (volume * 1.0f / VOLUME_MAX * 100);
    }


    public int getBreathLight() {
        return breathLight;
    }

    public int getConnectPrompt() {
        return connectPrompt;
    }

    public int getVideoPrompt() {
        return videoPrompt;
    }

    public int getVolMic() {
        return volMic;
    }

    public int getVolPrompt() {
        return volPrompt;
    }

    public int getVolTalk() {
        return volTalk;
    }

    public boolean isBreathLightOn() {
        // The default of 0 is neither 1 nor 2, so this reads as off until a value is set.
        return breathLight == 2;
    }

    public boolean isConnectPromptOn() {
        return connectPrompt == 2;
    }

    public boolean isVideoPromptOn() {
        return videoPrompt == 2;
    }

    public void setBreathLight(int breathLight) {
        this.breathLight = breathLight;
    }

    public void setBreathLight(boolean breathLight) {
        // The boolean form writes only 1 or 2, so 0 or any other code can come only from the int
        // setter or the default.
        this.breathLight = breathLight ? 2 : 1;
    }

    public void setConnectPrompt(int connectPrompt) {
        this.connectPrompt = connectPrompt;
    }

    public void setConnectPrompt(boolean connectPrompt) {
        this.connectPrompt = connectPrompt ? 2 : 1;
    }

    public void setVideoPrompt(int videoPrompt) {
        this.videoPrompt = videoPrompt;
    }

    public void setVideoPrompt(boolean videoPrompt) {
        this.videoPrompt = videoPrompt ? 2 : 1;
    }

    public void setVolMic(int volMic) {
        this.volMic = volMic;
    }

    public void setVolPrompt(int volPrompt) {
        this.volPrompt = volPrompt;
    }

    public void setVolTalk(int volTalk) {
        this.volTalk = volTalk;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDevVolInfo{" +
                "breathLight=" + breathLight +
                ", videoPrompt=" + videoPrompt +
                ", connectPrompt=" + connectPrompt +
                ", volTalk=" + volTalk +
                ", volPrompt=" + volPrompt +
                ", volMic=" + volMic +
                '}';
    }

    @NonNull
    @Override
    public PwModDevVolInfo clone() {
        // Copies all six instance fields; VOLUME_MAX is static and is not part of the copy.
        PwModDevVolInfo volInfo = new PwModDevVolInfo();
        volInfo.breathLight = breathLight;
        volInfo.connectPrompt = connectPrompt;
        volInfo.videoPrompt = videoPrompt;
        volInfo.volMic = volMic;
        volInfo.volTalk = volTalk;
        volInfo.volPrompt = volPrompt;
        return volInfo;
    }
}
