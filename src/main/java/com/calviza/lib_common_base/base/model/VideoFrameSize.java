/*
 * Parcelable record of a video frame's width and height for one device and channel, fixed at
 * construction since it has no setters. writeToParcel writes the four ints as device, channel,
 * width, height. The Parcel constructor reads them back in that same order when called through
 * CREATOR.
 */
package com.calviza.lib_common_base.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 视频帧大小
 *
 *
 **/

public class VideoFrameSize implements Parcelable {
    private int deviceId;
    private int channelId;
    private int width;
    private int height;

    public VideoFrameSize(int deviceId, int channelId, int width, int height) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Field order here must match the Parcel constructor. Swapping width and height in only one
     * place would silently transpose the size after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deviceId);
        dest.writeInt(this.channelId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }


    public static final Creator<VideoFrameSize> CREATOR = new Creator<VideoFrameSize>() {
        @Override
        public VideoFrameSize createFromParcel(Parcel in) {
            return new VideoFrameSize(in);
        }

        @Override
        public VideoFrameSize[] newArray(int size) {
            return new VideoFrameSize[size];
        }
    };

    public VideoFrameSize(Parcel in) {
        this.deviceId = in.readInt();
        this.channelId = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }
}
