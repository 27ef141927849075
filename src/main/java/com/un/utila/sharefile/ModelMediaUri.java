/*
 * Holds one media row's values, set once in the constructor and read through the getters; isImage
 * and isVideo sort the item by the start of its MIME type.
 */
package com.un.utila.sharefile;

import android.net.Uri;

/**
 * A media file in the MediaStore: its row id, content uri, time (milliseconds) and MIME type.
 */
public class ModelMediaUri {
    public final long id;
    public final Uri mediaUri;
    public final long fileTime;
    public final String mimeType;

    public ModelMediaUri(long id, Uri mediaUri, long fileTime, String mimeType) {
        this.id = id;
        this.mediaUri = mediaUri;
        this.fileTime = fileTime;
        this.mimeType = mimeType;
    }

    public long getId() {
        return id;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public long getFileTime() {
        return fileTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isImage() {
        // The test is case-sensitive, and a null type is neither: "image/png" is an image,
        // "video/mp4" a video, null gives false for both.
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public String toString() {
        return "ModelMediaUri{id=" + id + ", uri=" + mediaUri + ", time=" + fileTime + ", mimeType=" + mimeType + "}";
    }
}
