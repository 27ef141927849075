/*
 * Models one alarm record: when it happened, its 8-bit index value and 64-bit raw type bits, where
 * it is stored, derived type values, a combined count and list and update status flags. Items
 * travel between Android components as Parcels, so writeToParcel and the Parcel constructor must
 * keep the same field order. Items are duplicated with the copy constructor. The bit tests on the
 * raw value, the index value and alarmType report whether every requested bit is set. equals and
 * hashCode cover all thirteen fields, including the status flags.
 */
package com.pw.sdk.pwsdkmodel.model;

import app.log.LogUtil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.def.alarm.AlarmBigType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class PwModAlarmItem implements Serializable, Parcelable {
    /**
     * CREATOR is the static field the Android Parcelable mechanism looks up to rebuild items and
     * arrays; it delegates to the Parcel constructor.
     */
    public static final Creator<PwModAlarmItem> CREATOR = new Creator<PwModAlarmItem>() {
        @Override
        public PwModAlarmItem createFromParcel(Parcel in) {
            return new PwModAlarmItem(in);
        }

        @Override
        public PwModAlarmItem[] newArray(int size) {
            return new PwModAlarmItem[size];
        }
    };

    /**
     * The two public constructors require this to be non-null. Only the Parcel constructor can
     * leave it null, when the parcel carried a null string.
     */
    private LocalDateTime alarmLocalDateTime;
    private int index;
    private byte indexValue = 0;        // alarm type 8 bits by index value
    private long rawValue64;            // alarm type 64 bits by alarm raw value
    private int storeLocation;
    @AlarmBigType
    private int alarmBigType;           // A big type to represent the alarm type - @AlarmBigType
    private int alarmType;              // A combination of raw alarm type bits
    private long alarmExtendType;
    private int alarmIndexOff;
    private int indexCombinedCount = 0;         // if this item is a combined item, record count here, default 0
    /**
     * New items default to shown in the list, not updating and not failed.
     */
    private boolean shownInList = true;
    private boolean updateFail = false;
    private boolean updating = false;

    public PwModAlarmItem(@NonNull LocalDateTime alarmLocalDateTime) {
        // Fails fast with NullPointerException, so the getter's @NonNull holds for items built
        // this way.
        Objects.requireNonNull(alarmLocalDateTime);
        this.alarmLocalDateTime = alarmLocalDateTime;
    }

    /**
     * Copy constructor
     * <p>
     * This shallow copy constructor creates a new PwModAlarmItem and initializes
     * its fields from an existing PwModAlarmItem object.
     *
     * @param src The source PwModAlarmItem object to copy
     */
    public PwModAlarmItem(@NonNull PwModAlarmItem src) {
        Objects.requireNonNull(src, "src PwModAlarmItem is null");
        // Sharing the reference is enough because LocalDateTime is immutable. Every other field is
        // a primitive, so the copy is independent of src.
        this.alarmLocalDateTime = src.alarmLocalDateTime;

        this.index = src.index;
        this.indexValue = src.indexValue;
        this.rawValue64 = src.rawValue64;
        this.storeLocation = src.storeLocation;

        this.alarmBigType = src.alarmBigType;
        this.alarmType = src.alarmType;
        this.alarmExtendType = src.alarmExtendType;
        this.alarmIndexOff = src.alarmIndexOff;

        this.indexCombinedCount = src.indexCombinedCount;

        this.shownInList = src.shownInList;
        this.updateFail = src.updateFail;
        this.updating = src.updating;
    }

    /**
     * Constructor to create an object from Parcel
     *
     * @param in Parcel with PwModAlarmItem data
     */
    public PwModAlarmItem(Parcel in) {
        // Reads must follow the exact order and widths written by writeToParcel: string, int,
        // byte, long, int, int, int, long, int, int, then three bytes. A mismatch shifts every
        // later value.
        String dateTimeStr = in.readString();
        if (dateTimeStr != null) {
            // Parsed with the same ISO_LOCAL_DATE_TIME formatter used when writing, so the value
            // round-trips unchanged.
            alarmLocalDateTime = LocalDateTime.parse(dateTimeStr, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        } else {
            alarmLocalDateTime = null;
        }
        this.index = in.readInt();
        this.indexValue = in.readByte();
        this.rawValue64 = in.readLong();
        this.storeLocation = in.readInt();

        this.alarmBigType = in.readInt();
        this.alarmType = in.readInt();
        this.alarmExtendType = in.readLong();
        this.alarmIndexOff = in.readInt();

        this.indexCombinedCount = in.readInt();

        // Each boolean travels as one byte, and any nonzero byte reads as true.
        this.shownInList = in.readByte() != 0;
        this.updateFail = in.readByte() != 0;
        this.updating = in.readByte() != 0;
    }

    public boolean containsAlarmByRawValue(long singleAlarmTypeRawValue) {
        // True only when every bit of the argument is set in rawValue64. For example, rawValue64
        // 0b1011 with argument 0b0011 gives 0b0011, which is true; argument 0b0100 gives 0, which
        // is false. An argument of 0 always returns true.
        return (rawValue64 & singleAlarmTypeRawValue) == singleAlarmTypeRawValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModAlarmItem that = (PwModAlarmItem) o;

        // The status flags such as updating take part, so an item whose flags change compares
        // unequal to its earlier copy.
        return Objects.equals(alarmLocalDateTime, that.alarmLocalDateTime) &&
                index == that.index &&
                indexValue == that.indexValue &&
                rawValue64 == that.rawValue64 &&
                storeLocation == that.storeLocation &&
                alarmBigType == that.alarmBigType &&
                alarmType == that.alarmType &&
                alarmExtendType == that.alarmExtendType &&
                alarmIndexOff == that.alarmIndexOff &&
                indexCombinedCount == that.indexCombinedCount &&
                shownInList == that.shownInList &&
                updateFail == that.updateFail &&
                updating == that.updating;
    }

    public int getAlarmBigType() {
        return alarmBigType;
    }

    public long getAlarmExtendType() {
        return alarmExtendType;
    }

    public int getAlarmIndexOff() {
        return alarmIndexOff;
    }

    @NonNull
    public LocalDateTime getAlarmLocalDateTime() {
        return alarmLocalDateTime;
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

    public long getRawValue64() {
        return rawValue64;
    }

    public int getStoreLocation() {
        return storeLocation;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, which keeps the two consistent. Changing any of them,
        // flags included, while the item sits in a hash-based collection changes its bucket.
        return Objects.hash(alarmLocalDateTime, index, indexValue, rawValue64, storeLocation,
                alarmBigType, alarmType, alarmExtendType, alarmIndexOff, indexCombinedCount,
                shownInList, updateFail, updating);
    }

    public boolean isContainAlarmType(int alarmTypeVal) {
        // Applies the same all-bits rule to the int alarmType: 0b0110 contains 0b0100 but not
        // 0b0101.
        return (alarmType & alarmTypeVal) == alarmTypeVal;
    }

    /**
     * This function determines if the input `indexVal` is present in the 8-bit index value.
     * This function is deemed unreliable if the object contains a 64-bit value.
     *
     * @param indexVal The 8-bit value to check.
     * @return true if the input `indexVal` is found in the 8-bit index value; otherwise, false.
     */
    @Deprecated
    public boolean isContainAlarmTypeByIndexVal(int indexVal) {
        // The warning only logs. The test on indexValue below still runs, and its result is
        // returned.
        if (this.rawValue64 > 0) {
            LogUtil.warn("isContainAlarmTypeByIndexVal() is called on 64-bit data. This is unreliable. Use containsAlarmByRawValue() instead.");
        }

        // indexValue is a signed byte and is widened to int before the AND.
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

    public void setAlarmBigType(int alarmBigType) {
        this.alarmBigType = alarmBigType;
    }

    public void setAlarmExtendType(long alarmExtendType) {
        this.alarmExtendType = alarmExtendType;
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

    public void setRawValue64(long rawValue64) {
        this.rawValue64 = rawValue64;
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
        // alarmIndexOff, indexCombinedCount and the three status flags are not printed, so two
        // items with the same text can still be unequal.
        return "PwModAlarmItem{" +
                "alarmLocalDateTime=" + alarmLocalDateTime +
                ", index=" + index +
                ", indexValue=0x" + Integer.toHexString(indexValue & 0xff) +
                ", rawValue64=0x" + Long.toHexString(rawValue64) +
                ", storeLocation=" + storeLocation +
                ", alarmBigType=" + alarmBigType +
                ", alarmType=" + alarmType +
                ", alarmExtendType=0x" + Long.toHexString(alarmExtendType) +
                '}';
    }

    /**
     * Method to pack the data to Parcel object
     *
     * @param out    Parcel object in which the data needs to be filled
     * @param flags  flags
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // A null date is written as a null string, which the Parcel constructor reads back as
        // null.
        out.writeString(alarmLocalDateTime != null ?
                alarmLocalDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) : null);
        out.writeInt(index);
        out.writeByte(indexValue);
        out.writeLong(rawValue64);
        out.writeInt(storeLocation);

        out.writeInt(alarmBigType);
        out.writeInt(alarmType);
        out.writeLong(alarmExtendType);
        out.writeInt(alarmIndexOff);

        out.writeInt(indexCombinedCount);

        // Written as 1 or 0 so that the Parcel constructor's nonzero test restores the same value.
        out.writeByte((byte) (shownInList ? 1 : 0));
        out.writeByte((byte) (updateFail ? 1 : 0));
        out.writeByte((byte) (updating ? 1 : 0));
    }
}
