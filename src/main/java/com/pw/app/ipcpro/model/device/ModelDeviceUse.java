/*
 * Describes one selectable device use choice with a code, a custom type, display text and a
 * selected flag, and passes it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order: text, then customType as one byte, then the
 * selected flag as one byte.
 */
package com.pw.app.ipcpro.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ModelDeviceUse implements Parcelable {
    private int code;
    private int customType;
    private String text;
    private boolean isSelected;

    public ModelDeviceUse() {

    }

    public ModelDeviceUse(int code, int customType, String text, boolean selected) {
        this.code = code;
        this.customType = customType;
        this.text = text;
        isSelected = selected;
    }

    public ModelDeviceUse(String text) {
        this.text = text;
    }

    /**
     * Reads text, customType and the flag in the order writeToParcel writes them; changing one
     * side without the other shifts every field that follows.
     */
    public ModelDeviceUse(Parcel in) {
        text = in.readString();
        customType = in.readByte();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<ModelDeviceUse> CREATOR = new Creator<ModelDeviceUse>() {
        @Override
        public ModelDeviceUse createFromParcel(Parcel in) {
            return new ModelDeviceUse(in);
        }

        @Override
        public ModelDeviceUse[] newArray(int size) {
            return new ModelDeviceUse[size];
        }
    };

    public int getCode() {
        return code;
    }

    /**
     * Decimal text of code, so 12 becomes "12".
     */
    public String getCodeStr() {
        return String.valueOf(code);
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getText() {
        return this.text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public @NonNull String toString() {
        return "ModelDeviceUse{" +
                "text='" + text + '\'' +
                ", isSelected=" + this.isSelected +
                ", customType=" + this.customType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.text);
        // The cast keeps only the low eight bits of customType, and the Parcel constructor widens
        // that byte back to an int.
        dest.writeByte((byte) this.customType);

        // true is written as 1, and on reading any non-zero byte counts as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
