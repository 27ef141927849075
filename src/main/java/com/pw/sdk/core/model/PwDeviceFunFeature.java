/*
 * Describes optional device function features as public fields that Gson fills from JSON. The same
 * object travels between Android components as a Parcelable built on PwModBase. writeToParcel
 * writes the base part first and then its seven own fields, and the Parcel constructor reads them
 * back in exactly that order, so a new field must be added at the same position in both. The
 * is-methods turn the integer flags into booleans.
 */
package com.pw.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pw.sdk.core.model.base.PwModBase;

public class PwDeviceFunFeature extends PwModBase implements Parcelable {
    @SerializedName("funCtrlStopShakeHead")
    public boolean funCtrlStopShakeHead = false;

    @SerializedName("funSupportUnit")
    public boolean funSupportUnit = false;

    /**
     * The integer flags default to -1 when their key is absent. Each matching is-method returns
     * true only for 1, so both -1 and 0 read as false.
     */
    @SerializedName("funChnDefinitionFlag")
    public int funChnDefinitionFlag = -1;

    @SerializedName("funChnDetectZoneFlag")
    public int funChnDetectZoneFlag = -1;

    @SerializedName("funBatchPropertyFlag")
    public int funBatchPropertyFlag = -1;

    @SerializedName("funChnDisplayPixelFlag")
    public int funChnDisplayPixelFlag = -1;

    @SerializedName(value = "funChnScreenFlipFlag")
    public int funChnScreenFlipFlag = -1;

    public PwDeviceFunFeature() {
    }

    @Override
    public int describeContents() {
        // Calls the base method but discards its result, so this class always returns 0.
        super.describeContents();
        return 0;
    }

    public int getFunBatchPropertyFlag() {
        return funBatchPropertyFlag;
    }

    public int getFunChnDefinitionFlag() {
        return funChnDefinitionFlag;
    }

    public int getFunChnDetectZoneFlag() {
        return funChnDetectZoneFlag;
    }

    public int getFunChnDisplayPixelFlag() {
        return funChnDisplayPixelFlag;
    }

    public boolean isFunBatchProperty() {
        return funBatchPropertyFlag == 1;
    }

    public boolean isFunChnDefinition() {
        return funChnDefinitionFlag == 1;
    }

    public boolean isFunChnDetectZone() {
        return funChnDetectZoneFlag == 1;
    }

    public boolean isFunChnDisplayPixel() {
        return funChnDisplayPixelFlag == 1;
    }

    public boolean isFunChnScreenFlip() {
        return funChnScreenFlipFlag == 1;
    }

    public boolean isFunCtrlStopShakeHead() {
        return funCtrlStopShakeHead;
    }

    public boolean isFunSupportUnit() {
        return funSupportUnit;
    }

    @NonNull
    @Override
    public String toString() {
        return "[funFeature]PwDeviceFunFeature{" + "base=" + super.toString() +
                "\n, funCtrlStopShakeHead=" + funCtrlStopShakeHead +
                ", funSupportUnit=" + funSupportUnit +
                "\n, funChnDefinitionFlag=" + funChnDefinitionFlag +
                ", funChnDetectZoneFlag=" + funChnDetectZoneFlag +
                ", funBatchPropertyFlag=" + funBatchPropertyFlag +
                "\n, funChnDisplayPixelFlag=" + funChnDisplayPixelFlag +
                ", funChnScreenFlipFlag=" + funChnScreenFlipFlag +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each boolean goes out as one byte, 1 or 0. The constructor reads it back as true for any
        // non-zero byte.
        dest.writeByte((byte) (this.funCtrlStopShakeHead ? 1 : 0));
        dest.writeByte((byte) (this.funSupportUnit ? 1 : 0));
        // The order of these writes must match the reads in the Parcel constructor one for one.
        dest.writeInt(this.funChnDefinitionFlag);
        dest.writeInt(this.funChnDetectZoneFlag);
        dest.writeInt(this.funBatchPropertyFlag);
        dest.writeInt(this.funChnDisplayPixelFlag);
        dest.writeInt(this.funChnScreenFlipFlag);
    }

    protected PwDeviceFunFeature(Parcel in) {
        // Reads the base part first, matching writeToParcel, which writes super first. The reads
        // below depend on starting right where that part ends.
        super(in);
        this.funCtrlStopShakeHead = in.readByte() != 0;
        this.funSupportUnit = in.readByte() != 0;
        this.funChnDefinitionFlag = in.readInt();
        this.funChnDetectZoneFlag = in.readInt();
        this.funBatchPropertyFlag = in.readInt();
        this.funChnDisplayPixelFlag = in.readInt();
        this.funChnScreenFlipFlag = in.readInt();
    }

    /**
     * Android rebuilds instances through this CREATOR, which calls the protected Parcel
     * constructor; newArray only allocates an array of nulls.
     */
    public static final Creator<PwDeviceFunFeature> CREATOR = new Creator<PwDeviceFunFeature>() {
        @Override
        public PwDeviceFunFeature createFromParcel(Parcel source) {
            return new PwDeviceFunFeature(source);
        }

        @Override
        public PwDeviceFunFeature[] newArray(int size) {
            return new PwDeviceFunFeature[size];
        }
    };
}
