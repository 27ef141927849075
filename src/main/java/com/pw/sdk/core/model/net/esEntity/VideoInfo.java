/*
 * Records the video format and decode type of a playback event as two strings with getters,
 * setters and a toString.
 */
package com.pw.sdk.core.model.net.esEntity;

import androidx.annotation.NonNull;

/**
 * 视频信息
 */
public class VideoInfo {
    private String decodeType;
    private String videoFormat;

    public VideoInfo() {
    }

    public String getDecodeType() {
        return this.decodeType;
    }

    public String getVideoFormat() {
        return this.videoFormat;
    }

    public void setDecodeType(String decodeType) {
        this.decodeType = decodeType;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the format before the decode type, the reverse of field order.
        return "VideoInfo{" +
                "videoFormat='" + videoFormat + '\'' +
                ", decodeType='" + decodeType + '\'' +
                '}';
    }

}
