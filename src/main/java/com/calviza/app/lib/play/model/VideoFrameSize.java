/*
 * Holds a rectangle as four ints, origin X and Y plus width and height, and makes it Parcelable so
 * Android can pass it through a Parcel; CREATOR rebuilds instances from that Parcel.
 */
package com.calviza.app.lib.play.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFrameSize implements Parcelable {
    private int originX;
    private int originY;
    private int width;
    private int height;

    public VideoFrameSize(int originX, int originY, int width, int height) {
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        // Zero means the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, so adding or moving a
        // field means changing both.
        dest.writeInt(this.originX);
        dest.writeInt(this.originY);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected VideoFrameSize(Parcel in) {
        this.originX = in.readInt();
        this.originY = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<VideoFrameSize> CREATOR = new Creator<VideoFrameSize>() {
        @Override
        public VideoFrameSize createFromParcel(Parcel source) {
            return new VideoFrameSize(source);
        }

        @Override
        public VideoFrameSize[] newArray(int size) {
            return new VideoFrameSize[size];
        }
    };
}
