/*
 * Describes one cloud-stored video segment and where to find it: the device, an operation id, the
 * storage bucket and its region, a credential time, the video and cover paths, a sequence number,
 * a duration in seconds, and start and end time strings. It is both Parcelable, for passing
 * between Android components, and Serializable, for Java serialization. The Parcel constructor and
 * writeToParcel must handle the eleven fields in the same order and with the same types. equals
 * and hashCode cover all eleven fields, so records that differ in any field, even the credential
 * time, are treated as different.
 */
package com.calviza.lib_common_base.base.model.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 云端视频索引信息
 */
public class ModelTimeScaleVideo implements Parcelable, Serializable {
    /**
     * Parcelable needs this static CREATOR. createFromParcel delegates to the Parcel constructor,
     * and newArray makes an array of nulls of the requested size.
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
     * 设备id
     */
    private int deviceId;

    /**
     * 操作id
     */
    private String operationId;

    /**
     * 桶名
     */
    private String videoBucket;

    /**
     * 地区 ——桶区域
     */
    private String videoRegion;

    /**
     * 凭证时间
     */
    private long credentialTime;

    /**
     * 视频路径
     */
    private String videoPath;

    /**
     * 视频封面路径
     */
    private String videoCover;

    /**
     * 顺序
     */
    private int seq;

    /**
     * 视频总时长（秒）
     */
    private int videoDuration;

    /**
     * 视频起始时间
     */
    private String startTime;

    /**
     * 视频终止时间
     */
    private String endTime;

    public ModelTimeScaleVideo() {
    }

    /**
     * Reading order: int, three strings, long, two strings, two ints, two strings. Adding,
     * removing or moving a field here without the same change in writeToParcel shifts every later
     * read onto the wrong data.
     */
    public ModelTimeScaleVideo(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModelTimeScaleVideo that = (ModelTimeScaleVideo) o;
        // Primitive fields are compared with == first, then the strings with Objects.equals. Two
        // null values count as equal, and a null against a non-null value does not.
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

    public int getVideoDuration() {
        return videoDuration;
    }

    /**
     * Multiplying by the long literal widens before the multiply. 3,000,000 seconds gives
     * 3,000,000,000 ms, which fits in a long but would overflow an int product.
     */
    public long getVideoDurationMs() {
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
        // Hashes exactly the fields equals compares, keeping equal objects on equal hash codes.
        // Objects.hash boxes the primitives into an array on each call.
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

    public void setVideoDuration(int videoDuration) {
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
        // Lists every field in declaration order, with string values wrapped in single quotes so
        // null and empty values can be told apart.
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

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly. The first write is
        // the int deviceId and the last is the endTime string.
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
}
