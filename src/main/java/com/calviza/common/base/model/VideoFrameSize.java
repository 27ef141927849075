/*
 * Parcelable holder for a frame's width and height plus its aligned width and height. The four
 * ints are written and read in declaration order.
 */
package com.calviza.common.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFrameSize implements Parcelable {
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
    private int width;
    private int height;
    /**
     * The constructor stores the aligned sizes as given. No relation to width or height is
     * checked.
     */
    private int alignedWidth;
    private int alignedHeight;

    public VideoFrameSize(int width, int height, int alignedWidth, int alignedHeight) {
        this.width = width;
        this.height = height;
        this.alignedWidth = alignedWidth;
        this.alignedHeight = alignedHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor below, or the values land in
        // the wrong fields.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.alignedWidth);
        dest.writeInt(this.alignedHeight);
    }

    protected VideoFrameSize(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.alignedWidth = in.readInt();
        this.alignedHeight = in.readInt();
    }
}
