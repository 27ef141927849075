/*
 * Describes one video of a finished time-lapse album: start and end time, cover name, video name,
 * position in the sequence and length in seconds. Through SerializedName, Gson maps snake_case
 * JSON keys such as start_time and video_duration onto the camelCase fields. The getters and
 * setters only read and write those fields. Instances are the elements of PwTimeScaleVideoResult's
 * video list.
 */
package app.calviza.web.wisdomtree.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备在制作时光相册完成后，请求视频封面相关信息
 */
public class PwTimeScaleVideoInfo implements Serializable {

    /**
     * 视频开始时间
     */
    @SerializedName("start_time")
    private String startTime;

    /**
     * 视频结束时间
     */
    @SerializedName("end_time")
    private String endTime;

    /**
     * 视频封面名称
     */
    @SerializedName("video_cover")
    private String videoCover;

    /**
     * 视频名称
     */
    @SerializedName("video_name")
    private String videoName;

    /**
     * 视频顺序
     */
    @SerializedName("seq")
    private int seq;

    /**
     * 视频时长 单位：秒
     */
    @SerializedName("video_duration")
    private int videoDuration;




    /**
     * The times stay as the received strings; this class never parses them, so any comparison or
     * formatting happens in the caller.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * seq gives the video's position in the album; nothing here sorts by it, so callers that need
     * order must sort the list themselves.
     */
    public int getSeq() {
        return seq;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getVideoCover() {
        return videoCover;
    }

    /**
     * The duration is in whole seconds; for example, 90 means a minute and a half.
     */
    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public String toString() {
        // Prints the Java field names, not the snake_case JSON keys, so a log line will not match
        // the raw response text.
        return "PwTimeScaleVideoInfo{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", videoName='" + videoName + '\'' +
                ", seq=" + seq +
                ", videoDuration=" + videoDuration +
                '}';
    }
}
