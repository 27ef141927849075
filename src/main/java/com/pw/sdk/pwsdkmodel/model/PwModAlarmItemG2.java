/*
 * Holds one alarm record without a timestamp or 64-bit raw value: the index, 8-bit index value,
 * storage location, derived type values, combined count and list and update flags. The fields are
 * package-private, so classes in the same package can set them directly as well as through the
 * setters. Instances cross Android components as Parcels, with writeToParcel and the Parcel
 * constructor sharing one field order, and are duplicated with clone. equals and hashCode cover
 * all ten fields.
 */
package com.pw.sdk.pwsdkmodel.model;

import app.log.LogUtil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.def.alarm.AlarmBigType;

import java.io.Serializable;
import java.util.Objects;

public class PwModAlarmItemG2 implements Serializable, Parcelable, Cloneable {
    /**
     * CREATOR lets the Android Parcelable mechanism rebuild single items and arrays through the
     * Parcel constructor.
     */
    public static final Creator<PwModAlarmItemG2> CREATOR = new Creator<PwModAlarmItemG2>() {
        @Override
        public PwModAlarmItemG2 createFromParcel(Parcel in) {
            return new PwModAlarmItemG2(in);
        }

        @Override
        public PwModAlarmItemG2[] newArray(int size) {
            return new PwModAlarmItemG2[size];
        }
    };

    /**
     * Package-private, so same-package code and the fallback in clone can write these fields
     * without setters.
     */
    int index;
    byte indexValue = 0;        // alarm type 8 bits by index value
    int storeLocation;
    @AlarmBigType
    int alarmBigType;           // A big type to represent the alarm type - @AlarmBigType
    int alarmType;              // A combination of raw alarm type bits
    int alarmIndexOff;
    int indexCombinedCount = 0;         // if this item is a combined item, record count here, default 0
    /**
     * A new item starts shown in the list, not updating and not failed.
     */
    boolean shownInList = true;
    boolean updateFail = false;
    boolean updating = false;

    public PwModAlarmItemG2() {
    }

    /**
     * Constructor to create an object from Parcel
     *
     * @param in Parcel with PwModAlarmItemG2 data
     */
    public PwModAlarmItemG2(Parcel in) {
        // Order and widths must match writeToParcel exactly: int, byte, four ints, int, then three
        // bytes. This layout has no date, long or extend-type field, so it cannot read a parcel
        // written by PwModAlarmItem.
        this.index = in.readInt();
        this.indexValue = in.readByte();
        this.storeLocation = in.readInt();

        this.alarmBigType = in.readInt();
        this.alarmType = in.readInt();
        this.alarmIndexOff = in.readInt();

        this.indexCombinedCount = in.readInt();

        // Any nonzero byte restores true.
        this.shownInList = in.readByte() != 0;
        this.updateFail = in.readByte() != 0;
        this.updating = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModAlarmItemG2 that = (PwModAlarmItemG2) o;

        // Covers the same ten fields as hashCode, so equal items always hash alike. The mutable
        // flags take part, so toggling updating changes equality.
        return index == that.index &&
                indexValue == that.indexValue &&
                storeLocation == that.storeLocation &&
                alarmBigType == that.alarmBigType &&
                alarmType == that.alarmType &&
                alarmIndexOff == that.alarmIndexOff &&
                indexCombinedCount == that.indexCombinedCount &&
                shownInList == that.shownInList &&
                updateFail == that.updateFail &&
                updating == that.updating;
    }

    @AlarmBigType
    public int getAlarmBigType() {
        return alarmBigType;
    }

    public int getAlarmIndexOff() {
        return alarmIndexOff;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getIndex() {
        return index;
    }

    public int getIndexCombinedCount() {
        return indexCombinedCount;
    }

    public byte getIndexValue() {
        return indexValue;
    }

    public int getStoreLocation() {
        return storeLocation;
    }

    @Override
    public int hashCode() {
        // Changing any listed field while the item is a key in a hash-based collection moves it to
        // a different bucket.
        return Objects.hash(index, indexValue, storeLocation, alarmBigType, alarmType, alarmIndexOff,
                indexCombinedCount, shownInList, updateFail, updating);
    }

    public boolean isContainAlarmType(int alarmTypeVal) {
        // True only when every bit of alarmTypeVal is set: alarmType 0b0110 contains 0b0010 and
        // 0b0110 but not 0b0011. Passing 0 always returns true.
        return (alarmType & alarmTypeVal) == alarmTypeVal;
    }

    public boolean isContainAlarmTypeByIndexVal(int indexVal) {
        // Applies the same all-bits test to indexValue, which is sign-extended to int first.
        // Unlike the PwModAlarmItem version, there is no 64-bit value to warn about.
        return (indexValue & indexVal) == indexVal;
    }

    public boolean isShownInList() {
        return shownInList;
    }

    public boolean isUpdateFail() {
        return updateFail;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setAlarmBigType(@AlarmBigType int alarmBigType) {
        this.alarmBigType = alarmBigType;
    }

    public void setAlarmIndexOff(int alarmIndexOff) {
        this.alarmIndexOff = alarmIndexOff;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndexCombinedCount(int indexCombinedCount) {
        this.indexCombinedCount = indexCombinedCount;
    }

    public void setIndexValue(byte indexValue) {
        this.indexValue = indexValue;
    }

    public void setShownInList(boolean shownInList) {
        this.shownInList = shownInList;
    }

    public void setStoreLocation(int storeLocation) {
        this.storeLocation = storeLocation;
    }

    public void setUpdateFail(boolean updateFail) {
        this.updateFail = updateFail;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    @NonNull
    @Override
    public String toString() {
        // indexValue is left out of the text, so items that differ only there print alike.
        return "PwModAlarmItemG2{" +
                "index=" + index +
                ", storeLocation=" + storeLocation +
                ", alarmBigType=" + alarmBigType +
                ", alarmType=" + alarmType +
                ", alarmIndexOff=" + alarmIndexOff +
                ", indexCombinedCount=" + indexCombinedCount +
                ", shownInList=" + shownInList +
                ", updateFail=" + updateFail +
                ", updating=" + updating +
                '}';
    }

    /**
     * Method to pack the data to Parcel object
     *
     * @param out   Parcel instance in which the data needs to be filled
     * @param flags flags
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // The write order here defines the layout that the Parcel constructor reads back.
        out.writeInt(index);
        out.writeByte(indexValue);
        out.writeInt(storeLocation);

        out.writeInt(alarmBigType);
        out.writeInt(alarmType);
        out.writeInt(alarmIndexOff);

        out.writeInt(indexCombinedCount);

        // Booleans go out as 1 or 0 to pair with the nonzero check on read.
        out.writeByte((byte) (shownInList ? 1 : 0));
        out.writeByte((byte) (updateFail ? 1 : 0));
        out.writeByte((byte) (updating ? 1 : 0));
    }

    @Override
    @NonNull
    public PwModAlarmItemG2 clone() {
        PwModAlarmItemG2 clonedObj = null;

        try {
            // Object.clone copies all fields bit for bit. They are all primitives, so the copy is
            // independent of the source.
            clonedObj = (PwModAlarmItemG2) super.clone();
        } catch (CloneNotSupportedException e) {
            // The exception is logged, not rethrown, which leaves clonedObj null for the manual
            // copy below.
            LogUtil.error("PwModAlarmItemG2: clone - CloneNotSupportedException: " + e);
        }

        // some error happened, create a PwModAlarmItemG2 obj, and copy the content
        if (null == clonedObj) {
            // Each field must be listed by hand. A new field missing here keeps its default value
            // in this path only.
            clonedObj = new PwModAlarmItemG2();
            clonedObj.index = this.index;
            clonedObj.indexValue = this.indexValue;
            clonedObj.alarmBigType = this.alarmBigType;
            clonedObj.alarmType = this.alarmType;
            clonedObj.alarmIndexOff = this.alarmIndexOff;
            clonedObj.indexCombinedCount = this.indexCombinedCount;
            clonedObj.storeLocation = this.storeLocation;
            clonedObj.shownInList = this.shownInList;
            clonedObj.updating = this.updating;
            clonedObj.updateFail = this.updateFail;
        }

        // The result is non-null on both paths, as the annotation promises.
        return clonedObj;
    }
}
