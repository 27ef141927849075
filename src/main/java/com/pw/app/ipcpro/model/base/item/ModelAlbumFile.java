/*
 * Base class for an image or video entry in the album. It stores the name, time, MIME type, an id,
 * its parent row's position and three URIs: the shown picture, an unenhanced version and an
 * enhanced one. Subclasses supply the item type and a Parcelable CREATOR. This class writes and
 * reads the shared fields in one fixed order, so both subclasses cross a Parcel the same way.
 */
package com.pw.app.ipcpro.model.base.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

public abstract class ModelAlbumFile extends ModelAlbumItem implements Parcelable {
    private boolean showEnhance;
    /**
     * Position of the parent row this file is listed under. This class only stores it; callers
     * must keep it correct.
     */
    private int parentPosition;
    private String name;
    private long time;
    private String mimeType;
    private Uri imgUri;
    private Uri unEnhanceUri;
    private Uri enhanceUri;
    private long id;


    @Override
    public int describeContents() {
        return 0;
    }

    public Uri getEnhanceUri() {
        return enhanceUri;
    }

    public long getId() {
        return id;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public long getTime() {
        return time;
    }

    public Uri getUnEnhanceUri() {
        return unEnhanceUri;
    }

    public boolean isImage() {
        // Matches by substring, so "image/jpeg" counts as an image. A null type counts as neither
        // an image nor a video.
        return mimeType != null && mimeType.contains("image");
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    public boolean isShowEnhance() {
        return showEnhance;
    }

    public boolean isUnEnhance() {
        // A file counts as unenhanced whenever no enhanced URI is set, whatever unEnhanceUri
        // holds.
        return this.enhanceUri == null;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.contains("video");
    }

    public void setEnhanceUri(Uri enhanceUri) {
        this.enhanceUri = enhanceUri;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setShowEnhance(boolean showEnhance) {
        this.showEnhance = showEnhance;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnEnhanceUri(Uri unEnhanceUri) {
        this.unEnhanceUri = unEnhanceUri;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out id and parentPosition, so two different entries can print the same text.
        return "ModelAlbumFile{" +
                "name='" + name + '\'' +
                ", time=" + time +
                ", imgUri=" + imgUri +
                ", mimeType='" + mimeType + '\'' +
                ", unEnhanceUri='" + unEnhanceUri + '\'' +
                ", enhanceUri='" + enhanceUri + '\'' +
                ", showEnhance=" + showEnhance +
                '}';
    }

    public ModelAlbumFile() {
        this.showEnhance = false;
    }

    public ModelAlbumFile(String name, long time) {
        this.showEnhance = false;
        this.name = name;
        this.time = time;
    }


    /**
     * A null Parcel gives an object holding only the defaults instead of throwing.
     */
    public ModelAlbumFile(Parcel in) {
        this.showEnhance = false;

        if (null == in) {
            return;
        }

        // Reads fields in exactly the order writeToParcel writes them. Changing the order on only
        // one side shifts every later read onto the wrong field.
        name = in.readString();
        time = in.readLong();
        parentPosition = in.readInt();
        // Passing Uri's class loader lets readParcelable rebuild the Uri written by
        // writeParcelable. A null written there reads back as null.
        imgUri = in.readParcelable(Uri.class.getClassLoader());
        id = in.readLong();
        mimeType = in.readString();
        unEnhanceUri = in.readParcelable(Uri.class.getClassLoader());
        enhanceUri = in.readParcelable(Uri.class.getClassLoader());
        // The boolean travels as a single byte, 1 for true and 0 for false, matching the last
        // write in writeToParcel.
        showEnhance = in.readByte() != 0;
    }

    /**
     * CallSuper makes subclass overrides call this, so the shared fields are always in the Parcel
     * ahead of anything a subclass adds.
     */
    @CallSuper
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(parentPosition);
        dest.writeParcelable(imgUri, flags);
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(unEnhanceUri, flags);
        dest.writeParcelable(enhanceUri, flags);
        dest.writeByte((byte) (showEnhance ? 1 : 0));
    }

}
