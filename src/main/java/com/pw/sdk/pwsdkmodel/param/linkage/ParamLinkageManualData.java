/*
 * Carries one manual linkage signal for a device: a state code, the pt side's pan, tilt and
 * snapshot path, and the gun box's channel, snapshot path and pixel size. Every field is a plain
 * value filled through a setter, with no checks. toString is marked NonNull and always returns a
 * string, even when both paths are null.
 */
package com.pw.sdk.pwsdkmodel.param.linkage;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

/**
 * 联动信号数据类，用于手动联动
 * 包括联动开始信号，枪机画面信号，球机画面信号
 */
public class ParamLinkageManualData extends ParamDeviceBase {
    private static final String TAG = "ParamLinkageManualData";
    /**
     * The only state code named in this class; stateCode can hold any int, so callers compare it
     * with this constant to detect a capture signal.
     */
    public static final int STATE_CAPTURE = 10;
    private int stateCode; //联动信号状态码

    private int boxChannelId;
    /**
     * Pan and tilt are floats, unlike the int box fields below, and they stay 0f until their
     * setters are called.
     */
    private float ptPan;
    private float ptTilt;
    private String ptImagePath;
    private String boxImagePath;
    /**
     * Box image width and height in pixels; both are 0 until set.
     */
    private int boxImageWidth;
    private int boxImageHeight;

    public int getBoxChannelId() {
        return boxChannelId;
    }

    public int getBoxImageHeight() {
        return boxImageHeight;
    }

    public String getBoxImagePath() {
        return boxImagePath;
    }

    public int getBoxImageWidth() {
        return boxImageWidth;
    }

    public String getPtImagePath() {
        return ptImagePath;
    }

    public float getPtPan() {
        return ptPan;
    }

    public float getPtTilt() {
        return ptTilt;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setBoxChannelId(int boxChannelId) {
        this.boxChannelId = boxChannelId;
    }

    public void setBoxImageHeight(int boxImageHeight) {
        this.boxImageHeight = boxImageHeight;
    }

    public void setBoxImagePath(String boxImagePath) {
        this.boxImagePath = boxImagePath;
    }

    public void setBoxImageWidth(int boxImageWidth) {
        this.boxImageWidth = boxImageWidth;
    }

    public void setPtImagePath(String ptImagePath) {
        this.ptImagePath = ptImagePath;
    }

    public void setPtPan(float ptPan) {
        this.ptPan = ptPan;
    }

    public void setPtTilt(float ptTilt) {
        this.ptTilt = ptTilt;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the inherited deviceId last, after every field declared in this class.
        return "ParamLinkageManualData{" +
                "stateCode=" + stateCode +
                ", boxChannelId=" + boxChannelId +
                ", ptPan=" + ptPan +
                ", ptTilt=" + ptTilt +
                ", ptImagePath='" + ptImagePath + '\'' +
                ", boxImagePath='" + boxImagePath + '\'' +
                ", boxImageWidth=" + boxImageWidth +
                ", boxImageHeight=" + boxImageHeight +
                ", deviceId=" + deviceId +
                '}';
    }
}
