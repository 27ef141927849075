/*
 * Holds a device's sound and light settings: three switches (breath light, video prompt, connect
 * prompt) stored as int codes, and three volume levels. The boolean setters store 2 for on and 1
 * for off, 0 is the unset default, and the is...On methods test for 2 only. The static helpers
 * convert between a 0–100 percentage and a volume scaled by VOLUME_MAX.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class PwModDevVolInfo implements Cloneable {

    /**
     * This field is public and not final, so changing it shifts both static conversions for every
     * caller.
     */
    public static int VOLUME_MAX = 100;

    public static int getVolumeFromPercentage(@IntRange(from = 0, to = 100) int per) {
        // The result truncates toward zero. A per of 50 gives 50 with VOLUME_MAX 100, and would
        // give 127 (from 127.5) with 255.
        return (int) (((per * 1.0F) / 100) * VOLUME_MAX);
    }

    public static int getVolumePercentage(@IntRange(from = 0, to = 100) int volume) {
        return (int) (((volume * 1.0F) / VOLUME_MAX) * 100);
    }

    //呼吸灯
    int breathLight = 0;
    //播放视频提示音
    int videoPrompt = 0;
    //连接上机提示音
    int connectPrompt = 0;
    //对讲音量大小
    int volTalk = 255;
    //提示音量大小
    int volPrompt = 255;
    //麦克风音量大小
    int volMic = 255;

    public PwModDevVolInfo() {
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

    public boolean isBreathLightOn(){
        return breathLight == 2;
    }

    public boolean isConnectPromptOn(){
        return connectPrompt == 2;
    }

    public boolean isVideoPromptOn(){
        return videoPrompt == 2;
    }

    public void setBreathLight(int breathLight) {
        this.breathLight = breathLight;
    }

    public void setConnectPrompt(int connectPrompt) {
        this.connectPrompt = connectPrompt;
    }

    public void setVideoPrompt(int videoPrompt) {
        this.videoPrompt = videoPrompt;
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

    /**
     * Writes 2 for true and 1 for false, so after any boolean set the field no longer holds the
     * default 0.
     */
    public void  setBreathLight(boolean breathLight) {
        this.breathLight = breathLight ? 2 : 1;
    }

    public void setConnectPrompt(boolean connectPrompt) {
        this.connectPrompt = connectPrompt ? 2 : 1;
    }

    public void setVideoPrompt(boolean videoPrompt) {
        this.videoPrompt = videoPrompt ? 2 : 1;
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
        // Builds a new instance and copies all six int fields instead of calling super.clone, so
        // no CloneNotSupportedException can arise.
        PwModDevVolInfo pwModDevVolInfo = new PwModDevVolInfo();
        pwModDevVolInfo.breathLight = breathLight;
        pwModDevVolInfo.connectPrompt = connectPrompt;
        pwModDevVolInfo.videoPrompt = videoPrompt;
        pwModDevVolInfo.volMic = volMic;
        pwModDevVolInfo.volTalk = volTalk;
        pwModDevVolInfo.volPrompt = volPrompt;
        return pwModDevVolInfo;
    }
}
