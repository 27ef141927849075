/*
 * Serializable description of a played video stream for a device channel: a success flag, decode
 * and encode type codes, the frame size and the frame rate. It is filled through setters and read
 * through getters, and toString prints every field for logging. Until a setter runs, success is
 * false and every number is 0.
 */
package com.pw.sdk.pwsdkmodel.param.player;

import java.io.Serializable;

public class PlayerVideoInfo implements Serializable {
    private boolean success;
    private int deviceId;
    private int channelId;

    private int decodeType;
    private int encodeType;

    /**
     * Height is declared before width; use the accessor names, not the field order, when filling
     * it.
     */
    private int videoHeight;
    private int videoWidth;

    /**
     * Frames per second, stored as an int, so fractional rates cannot be held.
     */
    private int fps;

    public int getChannelId() {
        return channelId;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public int getFps() {
        return fps;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public String toString() {
        // Prints height before width, following the declaration order.
        return "PlayerVideoInfo{" +
                "success=" + success +
                ", deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", decodeType=" + decodeType +
                ", encodeType=" + encodeType +
                ", videoHeight=" + videoHeight +
                ", videoWidth=" + videoWidth +
                ", fps=" + fps +
                '}';
    }
}
