/*
 * Response that holds a storage bucket and region, a list of PwTimeScaleVideoInfo items, and a
 * certificate timestamp in seconds. getCertificateTimestampInMillis converts that timestamp to
 * milliseconds. Gson maps the fields from snake_case keys.
 */
package com.pw.sdk.core.web.ability;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PwTimeScaleVideoResult implements Serializable {

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("region")
    private String region;

    /** 续签时间点，unix时间戳（秒） */
    @SerializedName("certificate_timestamp")
    private long certificateTimestamp;

    @SerializedName("video_list")
    private List<PwTimeScaleVideoInfo> videoList;

    public PwTimeScaleVideoResult() {
    }

    /**
     * This constructor leaves certificateTimestamp at 0, so getCertificateTimestampInMillis
     * returns 0 for objects built this way.
     */
    public PwTimeScaleVideoResult(String bucket, String region, List<PwTimeScaleVideoInfo> videoList) {
        this.bucket = bucket;
        this.region = region;
        this.videoList = videoList;
    }

    public String getBucket() {
        return bucket;
    }

    public long getCertificateTimestamp() {
        return certificateTimestamp;
    }

    public long getCertificateTimestampInMillis() {
        // Converts seconds to milliseconds so the value lines up with System.currentTimeMillis().
        // For example, 1,700,000,000 becomes 1,700,000,000,000.
        return certificateTimestamp * 1000L;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns the held list reference itself, so changes to it show up in this object.
     */
    public List<PwTimeScaleVideoInfo> getVideoList() {
        return videoList;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCertificateTimestamp(long certificateTimestamp) {
        this.certificateTimestamp = certificateTimestamp;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setVideoList(List<PwTimeScaleVideoInfo> videoList) {
        this.videoList = videoList;
    }

    @Override
    public String toString() {
        return "PwTimeScaleVideoInfo{" +
                "bucket='" + bucket + '\'' +
                ", region='" + region + '\'' +
                ", certificateTimestamp=" + certificateTimestamp +
                ", videoList=" + videoList +
                '}';
    }
}
