/*
 * Video entry of the album list. It reports ALBUM_TYPE_VIDEO as its item type and otherwise uses
 * ModelAlbumFile's fields and parcel layout unchanged.
 */
package com.pw.app.ipcpro.model.base.item;

import android.net.Uri;
import android.os.Parcel;

public class ModelAlbumVideo extends ModelAlbumFile {
    /**
     * Required by Parcelable. It rebuilds videos through the Parcel constructor, so the read order
     * matches what ModelAlbumFile writes.
     */
    public static final Creator<ModelAlbumVideo> CREATOR = new Creator<ModelAlbumVideo>() {
        @Override
        public ModelAlbumVideo createFromParcel(Parcel in) {
            return new ModelAlbumVideo(in);
        }

        @Override
        public ModelAlbumVideo[] newArray(int size) {
            return new ModelAlbumVideo[size];
        }
    };

    public ModelAlbumVideo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return ModelAlbumItemType.ALBUM_TYPE_VIDEO;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ModelAlbumVideo(String name, long time) {
        super(name, time);
    }

    public ModelAlbumVideo(Parcel in) {
        super(in);
    }

    /**
     * Sets only the picture URI. The MIME type stays null, so isVideo() returns false until
     * setMimeType is called.
     */
    public ModelAlbumVideo(Uri imgUri) {
        setImgUri(imgUri);
    }
}
