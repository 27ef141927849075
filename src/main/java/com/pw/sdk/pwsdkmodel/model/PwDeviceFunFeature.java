/*
 * Holds per-device capability switches that Gson reads from JSON and that Android passes between
 * components as a Parcelable, on top of PwModBase, whose state is written and read first. The int
 * flags start at -1, and each isX accessor reports true only when its flag equals exactly 1, so
 * -1, 0 and any other value all read as false. The boolean fields are returned as stored.
 * writeToParcel and the Parcel constructor must list the fields in the same order and with the
 * same widths.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.model.base.PwModBase;

public class PwDeviceFunFeature
        extends PwModBase
        implements Parcelable
{

    @SerializedName ("funCtrlStopShakeHead")
    public        boolean funCtrlStopShakeHead      = false;
    @SerializedName ("funSupportUnit")
    public        boolean funSupportUnit            = false;
    /**
     * Starts at -1 so that a key missing from the JSON stays apart from an explicit 0 when Gson
     * builds the object through the no-arg constructor; isFunChnDefinition still returns false for
     * both.
     */
    @SerializedName ("funChnDefinitionFlag")
    public        int     funChnDefinitionFlag      = -1;
    @SerializedName ("funChnDetectZoneFlag")
    public        int     funChnDetectZoneFlag      = -1;
    @SerializedName ("funBatchPropertyFlag")
    public        int     funBatchPropertyFlag      = -1;
    @SerializedName ("funChnDisplayPixelFlag")
    public        int     funChnDisplayPixelFlag    = -1;
    @SerializedName ("funChnScreenFlipFlag")
    public        int     funChnScreenFlipFlag      = -1;
    @SerializedName ("funChnSwitchWifiFlag")
    public        boolean funChnSwitchWifiFlag      = false;
    @SerializedName ("funChnAlarmToneCustomizationFlag")
    public        boolean funChnAlarmToneCustomizationFlag = false;

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of the
     * requested size filled with null.
     */
    public static final Creator<PwDeviceFunFeature> CREATOR = new Creator<PwDeviceFunFeature>()
    {
        @Override
        public PwDeviceFunFeature createFromParcel(Parcel source) { return new PwDeviceFunFeature(source); }

        @Override
        public PwDeviceFunFeature[] newArray(int size) { return new PwDeviceFunFeature[size]; }
    };

    @Override
    public int describeContents()
    {
        super.describeContents();
        return 0;
    }

    public int getFunBatchPropertyFlag()
    {
        return funBatchPropertyFlag;
    }

    public int getFunChnDefinitionFlag()
    {
        return funChnDefinitionFlag;
    }

    public int getFunChnDetectZoneFlag()
    {
        return funChnDetectZoneFlag;
    }

    public int getFunChnDisplayPixelFlag()
    {
        return funChnDisplayPixelFlag;
    }

    /**
     * Only the exact value 1 counts, so a flag of 2 and the default of -1 both return false.
     */
    public boolean isFunBatchProperty()
    {
        return funBatchPropertyFlag == 1;
    }

    /**
     * Boolean-backed checks return the stored field directly, and it defaults to false.
     */
    public boolean isFunChnAlarmToneCustomization()
    {
        return funChnAlarmToneCustomizationFlag;
    }

    public boolean isFunChnDefinition()
    {
        return funChnDefinitionFlag == 1;
    }

    public boolean isFunChnDetectZone()
    {
        return funChnDetectZoneFlag == 1;
    }

    public boolean isFunChnDisplayPixel()
    {
        return funChnDisplayPixelFlag == 1;
    }

    public boolean isFunChnScreenFlip()
    {
        return funChnScreenFlipFlag == 1;
    }

    public boolean isFunChnSwitchWifi()
    {
        return funChnSwitchWifiFlag;
    }

    public boolean isFunCtrlStopShakeHead()
    {
        return funCtrlStopShakeHead;
    }

    public boolean isFunSupportUnit()
    {
        return funSupportUnit;
    }

    public PwDeviceFunFeature()
    {
        super();
    }

    @Override
    @NonNull
    public String toString()
    {
        // Embeds the base class string and puts newlines between most fields, so the text spans
        // several lines.
        return "[funFeature]" + "PwDeviceFunFeature{" +
               "base=" + super.toString() +
               "\n, funCtrlStopShakeHead=" + funCtrlStopShakeHead +
               ", funSupportUnit=" + funSupportUnit + "\n" +
               ", funChnDefinitionFlag=" + funChnDefinitionFlag + "\n" +
               ", funChnDetectZoneFlag=" + funChnDetectZoneFlag + "\n" +
               ", funBatchPropertyFlag=" + funBatchPropertyFlag + "\n" +
               ", funChnDisplayPixelFlag=" + funChnDisplayPixelFlag + "\n" +
               ", funChnScreenFlipFlag=" + funChnScreenFlipFlag + "\n" +
               ", funChnSwitchWifiFlag=" + funChnSwitchWifiFlag + "\n" +
               ", funChnAlarmToneCustomizationFlag=" + funChnAlarmToneCustomizationFlag +
               '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        // The base class writes its fields first, and the Parcel constructor calls super(in)
        // first, so both sides start reading at the same position.
        super.writeToParcel(dest, flags);
        // Each boolean goes out as one byte, 1 for true and 0 for false, because the constructor
        // reads it back with readByte.
        dest.writeByte((byte) (funCtrlStopShakeHead ? 1 : 0));
        dest.writeByte((byte) (funSupportUnit ? 1 : 0));
        // The five int flags follow in this exact order; reordering them here without matching the
        // constructor would shift every later read.
        dest.writeInt(funChnDefinitionFlag);
        dest.writeInt(funChnDetectZoneFlag);
        dest.writeInt(funBatchPropertyFlag);
        dest.writeInt(funChnDisplayPixelFlag);
        dest.writeInt(funChnScreenFlipFlag);
        dest.writeByte((byte) (funChnSwitchWifiFlag ? 1 : 0));
        dest.writeByte((byte) (funChnAlarmToneCustomizationFlag ? 1 : 0));
    }

    public PwDeviceFunFeature(Parcel in)
    {
        super(in);
        // Any non-zero byte reads as true, matching the 1/0 encoding written above.
        this.funCtrlStopShakeHead = in.readByte() != 0;
        this.funSupportUnit = in.readByte() != 0;
        this.funChnDefinitionFlag = in.readInt();
        this.funChnDetectZoneFlag = in.readInt();
        this.funBatchPropertyFlag = in.readInt();
        this.funChnDisplayPixelFlag = in.readInt();
        this.funChnScreenFlipFlag = in.readInt();
        this.funChnSwitchWifiFlag = in.readByte() != 0;
        this.funChnAlarmToneCustomizationFlag = in.readByte() != 0;
    }
}
