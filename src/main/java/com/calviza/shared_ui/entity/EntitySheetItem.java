/*
 * Holds one selectable sheet entry, made of an integer key, display text and a selected flag, and
 * lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order (int, then string, then byte) because the Parcel is
 * read back by position.
 */
package com.calviza.shared_ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class EntitySheetItem implements Parcelable {
    public int key;

    public String text;

    public boolean isSelect;

    public EntitySheetItem() {
    }

    public EntitySheetItem(int key, String text, boolean isSelect) {
        this.key = key;
        this.text = text;
        this.isSelect = isSelect;
    }

    public EntitySheetItem(Parcel in) {
        key = in.readInt();
        text = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        isSelect = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild items, and arrays of them, from a Parcel.
     */
    public static final Creator<EntitySheetItem> CREATOR = new Creator<EntitySheetItem>() {
        @Override
        public EntitySheetItem createFromParcel(Parcel in) {
            return new EntitySheetItem(in);
        }

        @Override
        public EntitySheetItem[] newArray(int size) {
            return new EntitySheetItem[size];
        }
    };

    public int getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setText(String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public String toString() {
        return "EntitySheetItem{" +
                "key=" + key +
                ", text='" + text + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeString(text);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
