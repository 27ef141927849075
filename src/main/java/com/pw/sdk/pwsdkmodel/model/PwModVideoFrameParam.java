/*
 * Carries one device's video encoding settings as private ints with getters and setters: frame
 * rate, bitrate, nal (NAL_H264 or NAL_H265), gop, resolution code and videoTime. The nal
 * constructor serves requests that change frame rate, bitrate or resolution, where nal must be
 * filled. clone returns an independent copy, because every field is a primitive.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能描述：视频帧参数
 */

public class PwModVideoFrameParam implements Cloneable {
    public static final int NAL_H264 = 0;
    public static final int NAL_H265 = 1;
    /**
     * SOURCE retention makes NalDef a lint hint only; setNal and the constructor accept any int.
     */
    @IntDef({NAL_H264,NAL_H265})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NalDef {}

    /**
     * Resolution codes for setResolution; only these two values are named here.
     */
    public static final int VIDEO_RES_1080P   = 2;
    public static final int VIDEO_RES_2K      = 3;

    private int deviceId;
    private int frmRate;        //帧率
    private int bitRate;        //码率
    private int nal;
    private int gop;
    private int resolution;
    private int videoTime;

    public PwModVideoFrameParam() {
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFrmRate() {
        return frmRate;
    }

    public int getGop() {
        return gop;
    }

    public int getNal() {
        return nal;
    }

    public int getResolution() {
        return resolution;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrmRate(int frmRate) {
        this.frmRate = frmRate;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setNal(int nal) {
        this.nal = nal;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModVideoFrameParam{" +
                "deviceId=" + deviceId +
                ", bitRate=" + bitRate +
                ", frmRate=" + frmRate +
                ", nal=" + nal +
                ", gop=" + gop +
                ", resolution=" + resolution +
                ", videoTime=" + videoTime +
                '}';
    }

    /**说明：对于设置帧率、码率、分辨率时，nal 是必须的值*/
    public PwModVideoFrameParam(int nal) {
        // All other fields stay 0 here.
        this.nal = nal;
    }

    @NonNull
    @Override
    public PwModVideoFrameParam clone() {
        PwModVideoFrameParam o = null;
        try {
            o = (PwModVideoFrameParam)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // Reached only if super.clone threw; copying every field by hand keeps the @NonNull
        // promise.
        if(o == null){
            o = new PwModVideoFrameParam();
            o.deviceId = this.deviceId;
            o.frmRate = this.frmRate;
            o.bitRate = this.bitRate;
            o.nal = this.nal;
            o.gop = this.gop;
            o.resolution = this.resolution;
            o.videoTime = this.videoTime;
        }
        return o;
    }
}
