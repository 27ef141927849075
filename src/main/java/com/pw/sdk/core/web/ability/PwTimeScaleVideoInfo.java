/*
 * Describes one video item: start and end times, cover, name, sequence number and duration. Gson
 * maps these from snake_case keys such as "start_time" and "video_duration".
 * PwTimeScaleVideoResult holds a list of these items in videoList.
 */
package com.pw.sdk.core.web.ability;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PwTimeScaleVideoInfo implements Serializable {
    /**
     * The start and end times stay as the strings received; nothing in this class parses or orders
     * them.
     */
    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("video_cover")
    private String videoCover;

    @SerializedName("video_name")
    private String videoName;

    /**
     * seq and videoDuration are ints, so an absent key leaves them at 0. This class does not fix
     * the unit of the duration.
     */
    @SerializedName("seq")
    private int seq;

    @SerializedName("video_duration")
    private int videoDuration;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getSeq() {
        return seq;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public String toString() {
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
