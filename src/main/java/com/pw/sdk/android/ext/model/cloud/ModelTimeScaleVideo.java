/*
 * Mutable description of one cloud-stored video clip: its device, where it is stored and how it is
 * reached, its sequence number, its duration and its start and end times. Instances can move
 * between components as a Parcelable, written field by field in one fixed order, or through Java
 * serialization. equals and hashCode both cover all eleven fields, so two clips match only when
 * every value is the same. Timestamps are kept as strings and are never parsed here.
 */
package com.pw.sdk.android.ext.model.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 云存储视频
 */

public class ModelTimeScaleVideo implements Parcelable, Serializable {
    private int deviceId;
    private String operationId;
    private String videoBucket;
    private String videoRegion;
    private long credentialTime;
    private String videoPath;
    private String videoCover;
    private int seq;
    /**
     * Stored in seconds; getVideoDurationMs converts the value to milliseconds.
     */
    private int videoDuration;
    /**
     * Start and end are plain strings, and this class checks no format.
     */
    private String startTime;
    private String endTime;

    /**
     * Leaves the strings null and the numbers zero until the setters fill them; the Parcel
     * constructor is the other way to build an instance.
     */
    public ModelTimeScaleVideo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModelTimeScaleVideo that = (ModelTimeScaleVideo) o;
        // Compares primitives with == and strings with Objects.equals, so two null strings count
        // as equal.
        return deviceId == that.deviceId
                && credentialTime == that.credentialTime
                && seq == that.seq
                && videoDuration == that.videoDuration
                && Objects.equals(operationId, that.operationId)
                && Objects.equals(videoBucket, that.videoBucket)
                && Objects.equals(videoRegion, that.videoRegion)
                && Objects.equals(videoPath, that.videoPath)
                && Objects.equals(videoCover, that.videoCover)
                && Objects.equals(startTime, that.startTime)
                && Objects.equals(endTime, that.endTime);
    }

    public long getCredentialTime() {
        return credentialTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOperationId() {
        return operationId;
    }

    public int getSeq() {
        return seq;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getVideoBucket() {
        return videoBucket;
    }

    public String getVideoCover() {
        return videoCover;
    }

    /**
     * @description 获取视频时长
     * @return 视频时长(s)
     **/
    public int getVideoDuration() {
        return videoDuration;
    }

    /**
     * @description 获取视频时长
     * @return 视频时长(ms)
     **/
    public long getVideoDurationMs() {
        // The 1000L literal makes the multiplication run in long, so large durations cannot
        // overflow int. For example, 3 s gives 3000 ms.
        return videoDuration * 1000L;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoRegion() {
        return videoRegion;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares; keep the two lists in step when adding a
        // field.
        return Objects.hash(deviceId, operationId, videoBucket, videoRegion, credentialTime, videoPath, videoCover, seq, videoDuration, startTime, endTime);
    }

    public void setCredentialTime(long credentialTime) {
        this.credentialTime = credentialTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVideoBucket(String videoBucket) {
        this.videoBucket = videoBucket;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }


    /**
     * @description 设置视频时长
     * @param videoDuration 视频时长(s)
     **/
    public void setVideoDuration(int videoDuration) {
        // The value must be in seconds, because getVideoDurationMs multiplies it by 1000.
        this.videoDuration = videoDuration;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoRegion(String videoRegion) {
        this.videoRegion = videoRegion;
    }

    @Override
    public String toString() {
        // Prints every field, including the storage path and cover.
        return "ModelTimeScaleVideo{" +
                "deviceId=" + deviceId +
                ", operationId='" + operationId + '\'' +
                ", videoBucket='" + videoBucket + '\'' +
                ", videoRegion='" + videoRegion + '\'' +
                ", credentialTime=" + credentialTime +
                ", videoPath='" + videoPath + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", seq=" + seq +
                ", videoDuration=" + videoDuration +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<ModelTimeScaleVideo> CREATOR = new Creator<ModelTimeScaleVideo>() {
        @Override
        public ModelTimeScaleVideo createFromParcel(Parcel in) {
            return new ModelTimeScaleVideo(in);
        }

        @Override
        public ModelTimeScaleVideo[] newArray(int size) {
            return new ModelTimeScaleVideo[size];
        }
    };

    /**
     * The write order here is the parcel format, and the constructor below must read the same
     * types in the same sequence. Null strings survive the round trip as null.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeString(operationId);
        dest.writeString(videoBucket);
        dest.writeString(videoRegion);
        dest.writeLong(credentialTime);
        dest.writeString(videoPath);
        dest.writeString(videoCover);
        dest.writeInt(seq);
        dest.writeInt(videoDuration);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    /**
     * Mirrors writeToParcel step by step; a new field must go in at the same position in both
     * methods.
     */
    protected ModelTimeScaleVideo(Parcel in) {
        deviceId = in.readInt();
        operationId = in.readString();
        videoBucket = in.readString();
        videoRegion = in.readString();
        credentialTime = in.readLong();
        videoPath = in.readString();
        videoCover = in.readString();
        seq = in.readInt();
        videoDuration = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
    }

}
