/*
 * Carries a device's video encoding parameters: bit rate, frame rate, nal, gop, resolution and a
 * video time value, all plain ints with getters and setters. nal takes NAL_H264 or NAL_H265, the
 * two codes listed by the NalDef IntDef. VIDEO_RES_1080P and VIDEO_RES_2K name resolution codes 2
 * and 3. clone copies every field, with a manual fallback.
 */
package com.pw.sdk.core.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwModVideoFrameParam implements Cloneable {
    public static final int NAL_H264 = 0;   // 264
    public static final int NAL_H265 = 1;   // 265
    /**
     * Resolution codes here start at 2; 0 and 1 have no named constant in this class, so a new
     * instance's resolution of 0 matches neither.
     */
    public static final int VIDEO_RES_1080P = 2;   // 1080P
    public static final int VIDEO_RES_2K = 3;     // 2K
    private int deviceId;
    private int bitRate;
    private int frmRate;
    private int nal;
    private int gop;
    private int resolution;
    private int videoTime;

    /**
     * All fields start at 0, so nal defaults to NAL_H264.
     */
    public PwModVideoFrameParam() {
    }

    /**
     * Sets only nal; e.g. new PwModVideoFrameParam(NAL_H265) gives nal 1 with every other field 0.
     */
    public PwModVideoFrameParam(int nal) {
        this.nal = nal;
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
    public PwModVideoFrameParam clone() {
        // Every field is primitive, so super.clone is a full copy; the fallback lists all seven
        // fields by hand, so any new field must be added there as well.
        PwModVideoFrameParam ret = null;
        try {
            ret = (PwModVideoFrameParam) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        if (ret == null) {
            ret = new PwModVideoFrameParam();
            ret.deviceId = deviceId;
            ret.frmRate = frmRate;
            ret.bitRate = bitRate;
            ret.nal = nal;
            ret.gop = gop;
            ret.resolution = resolution;
            ret.videoTime = videoTime;
        }
        return ret;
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

    /**
     * Source retention only: lint checks the two codes where this annotation is applied, with no
     * runtime effect.
     */
    @IntDef({NAL_H264, NAL_H265})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NalDef {
    }
}
