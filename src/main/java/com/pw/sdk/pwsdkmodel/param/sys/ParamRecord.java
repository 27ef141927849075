/*
 * Describes a recording request: device, channel, save path, enhancement flag, play mode,
 * rotation, end flag, frame rate, display type and a list of file paths. Each constructor fills a
 * different subset of these fields. The constructors that take a single savePath also wrap it in a
 * one-element paths array, while the multi-path constructor copies the caller's array. Only
 * recordFps and watchDisplayType have accessors here; the other fields are package-private and are
 * reached directly or through toString.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class ParamRecord {
    int deviceId;
    int channelId;
    /**
     * Save path of the recording
     */
    String savePath;

    boolean enhance;
    /**
     * Play mode
     */
    int playMode;
    /**
     * Rotation angle
     */
    int rotation;

    /**
     * Paths of the recorded files
     */
    String[] paths;


    /**
     * Marks the end of the recording
     */
    boolean endFlag;
    /**
     * The frame rate used to save the video
     **/
    int recordFps = 0;
    /**
     * 显示类型
     */
    int watchDisplayType;

    /**
     * Leaves savePath and paths null.
     */
    public ParamRecord(int deviceId, int channelId) {
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    /**
     * paths becomes a one-element array holding savePath, even when savePath is null.
     */
    public ParamRecord(int deviceId, int channelId, String savePath) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.savePath = savePath;
        this.paths = new String[]{savePath};
    }

    public ParamRecord(int deviceId, int channelId, String savePath, boolean enhance) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.savePath = savePath;
        this.enhance = enhance;
        this.paths = new String[]{savePath};
    }

    public ParamRecord(int deviceId, int channelId, String savePath, int mRotation, int mPlayMode) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.savePath = savePath;
        this.playMode = mPlayMode;
        this.rotation = mRotation;
        this.paths = new String[]{savePath};
    }

    /**
     * No path is given, so savePath and paths stay null.
     */
    public ParamRecord(int deviceId, int channelId, int mPlayMode, boolean endFlag) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.playMode = mPlayMode;
        this.endFlag = endFlag;
    }

    /**
     * channelId stays 0. An empty array leaves paths null, and a null mPath throws
     * NullPointerException when its length is read.
     */
    public ParamRecord(int deviceId, String[] mPath, int mRotation, int mPlayMode) {
        this.deviceId = deviceId;
        this.playMode = mPlayMode;
        this.rotation = mRotation;
        if (0 != mPath.length) {
            this.paths = new String[mPath.length];
            // Copies the array, so later changes to the caller's array do not show up in paths;
            // the strings themselves are shared.
            System.arraycopy(mPath, 0, paths, 0, mPath.length);
        }
    }


    public int getRecordFps() {
        return recordFps;
    }

    public int getWatchDisplayType() {
        return watchDisplayType;
    }

    public void setRecordFps(int recordFps) {
        this.recordFps = recordFps;
    }

    public void setWatchDisplayType(int watchDisplayType) {
        this.watchDisplayType = watchDisplayType;
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints "null" when paths was never set.
        return "ParamRecord{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", savePath='" + savePath + '\'' +
                ", enhance=" + enhance +
                ", playMode=" + playMode +
                ", rotation=" + rotation +
                ", endFlag=" + endFlag +
                ", recordFps=" + recordFps +
                ", watchDisplayType=" + watchDisplayType +
                '\n' + ", paths=" + Arrays.toString(paths) +
                '}';
    }
}
