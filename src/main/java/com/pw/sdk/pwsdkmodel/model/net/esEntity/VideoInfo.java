/*
 * Holds the video format and decode type for EventInfo.videoInfo as free strings. Both stay null
 * until set, and toString prints them quoted.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

import androidx.annotation.NonNull;

public class VideoInfo {
    
    private String videoFormat; //视频格式
    
    private String decodeType; //解码类型
    
    public String getDecodeType() {
        return decodeType;
    }
    
    public String getVideoFormat() {
        return videoFormat;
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
        return "VideoInfo{" + "videoFormat='" + videoFormat + '\'' + ", decodeType='" + decodeType + '\'' + '}';
    }
}
