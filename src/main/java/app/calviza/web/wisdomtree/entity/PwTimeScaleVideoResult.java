/*
 * Holds the reply describing a finished time-lapse album: storage bucket and region, a certificate
 * timestamp and the list of videos. Gson maps the snake_case keys onto the fields.
 * getCertificateTimestampInMillis scales the stored value for code that works in milliseconds.
 */
package app.calviza.web.wisdomtree.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 设备在制作时光相册完成后，请求视频封面相关信息
 */
public class PwTimeScaleVideoResult implements Serializable {

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("region")
    private String region;

    @SerializedName("certificate_timestamp")
    private long certificateTimestamp;

    @SerializedName("video_list")
    private List<PwTimeScaleVideoInfo> videoList;

    /**
     * Leaves every field unset: strings and the list null and the timestamp 0.
     */
    public PwTimeScaleVideoResult() {
    }

    public String getBucket() {
        return bucket;
    }

    public long getCertificateTimestamp() {
        return certificateTimestamp;
    }

    /**
     * Multiplies by 1000 in long arithmetic, so 1600000000 becomes 1600000000000; a timestamp that
     * was never set stays 0.
     */
    public long getCertificateTimestampInMillis() {
        return certificateTimestamp * 1000;
    }

    public String getRegion() {
        return region;
    }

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
        // The text begins with the label PwTimeScaleVideoInfo, the element class's name, so log
        // searches must use that label; each video then prints through its own toString.
        return "PwTimeScaleVideoInfo{" +
                "bucket='" + bucket + '\'' +
                ", region='" + region + '\'' +
                ", certificateTimestamp=" + certificateTimestamp +
                ", videoList=" + videoList +
                '}';
    }

    /**
     * Leaves certificateTimestamp at 0, so getCertificateTimestampInMillis returns 0 until
     * setCertificateTimestamp is called.
     */
    public PwTimeScaleVideoResult(String bucket, String region, List<PwTimeScaleVideoInfo> videoList) {
        this.bucket = bucket;
        this.region = region;
        this.videoList = videoList;
    }
}
