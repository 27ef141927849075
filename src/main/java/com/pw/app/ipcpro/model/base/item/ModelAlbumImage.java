/*
 * Image entry of the album list. It reports ALBUM_TYPE_IMAGE as its item type and otherwise uses
 * ModelAlbumFile's fields and parcel layout unchanged.
 */
package com.pw.app.ipcpro.model.base.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ModelAlbumImage extends ModelAlbumFile implements Parcelable {
    /**
     * Required by Parcelable. It rebuilds images through the Parcel constructor, which reads
     * fields in the order ModelAlbumFile writes them.
     */
    public static final Creator<ModelAlbumImage> CREATOR = new Creator<ModelAlbumImage>() {
        @Override
        public ModelAlbumImage createFromParcel(Parcel in) {
            return new ModelAlbumImage(in);
        }

        @Override
        public ModelAlbumImage[] newArray(int size) {
            return new ModelAlbumImage[size];
        }
    };

    public ModelAlbumImage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return ModelAlbumItemType.ALBUM_TYPE_IMAGE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ModelAlbumImage(String name, long time) {
        super(name, time);
    }

    /**
     * Sets only the image URI. The name, time and MIME type keep their defaults, so isImage()
     * returns false until setMimeType is called.
     */
    public ModelAlbumImage(Uri imgUri) {
        setImgUri(imgUri);
    }

    public ModelAlbumImage(Parcel in) {
        super(in);
    }
}
