/*
 * Describes one alarm entry: its index and index bit value, storage location, big and detailed
 * type, and three flags the alarm list uses. Those flags track whether the entry is visible and
 * the state of an in-progress switch update. An item can be passed between Android components as a
 * Parcelable, serialized, or cloned. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The two isContain methods test bit masks against alarmType or
 * indexValue.
 */
package com.pw.sdk.core.model;

import app.log2.AppLog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pw.sdk.core.def.alarm.AlarmBigType;

import java.io.Serializable;
import java.util.Objects;

/**
 * 告警資訊物件
 */
@SuppressWarnings("unused")
public class PwModAlarmItem implements Serializable, Parcelable, Cloneable
{
    /**
     * Android's Parcelable contract needs this static CREATOR, which rebuilds items through the
     * protected Parcel constructor.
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

    /** 告警索引 */
    int index;

    /** 告警索引值(可能是一個 byte 組合值) */
    byte indexValue = 0;

    /** 儲存地點 */
    int storeLocation;

    /** 告警大類型 */
    @AlarmBigType
    int alarmBigType;

    /** 告警類型 */
    int alarmType;

    int alarmIndexOff;

    /** 索引組合數量 */
    int indexCombinedCount = 0;

    /** 告警列表是否顯示 */
    boolean shownInList = true;

    /** 告警列表中的 "更新告警開關狀態" 是否發生錯誤*/
    boolean updateFail = false;

    /** 告警列表中的 "更新告警開關狀態" 是否正在更新中*/
    boolean updating = false;

    public PwModAlarmItem() { }

    /**
     * Reads in the same sequence writeToParcel writes: an int, a byte, five ints, then three flag
     * bytes. Swapping two reads would shift every later value. Any nonzero flag byte reads as
     * true.
     */
    protected PwModAlarmItem(Parcel in) {
        index = in.readInt();
        indexValue = in.readByte();
        storeLocation = in.readInt();
        alarmBigType = in.readInt();
        alarmType = in.readInt();
        alarmIndexOff = in.readInt();
        indexCombinedCount = in.readInt();
        shownInList = in.readByte() != 0x00;
        updateFail = in.readByte() != 0x00;
        updating = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Compares runtime classes rather than using instanceof, so a subclass instance never
        // equals a plain PwModAlarmItem.
        if (o == null || getClass() != o.getClass()) return false;

        PwModAlarmItem that = (PwModAlarmItem) o;

        // The three list flags take part in equality, so the same alarm compares unequal while its
        // updating or updateFail flag differs. hashCode uses the same ten fields to stay
        // consistent with this.
        return index == that.index
                && indexValue == that.indexValue
                && storeLocation == that.storeLocation
                && alarmBigType == that.alarmBigType
                && alarmType == that.alarmType
                && alarmIndexOff == that.alarmIndexOff
                && indexCombinedCount == that.indexCombinedCount
                && shownInList == that.shownInList
                && updateFail == that.updateFail
                && updating == that.updating;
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
    public int hashCode()
    {
        // Changing any field, including updating, changes the hash. An item should therefore not
        // be mutated while it is a key in a hash-based collection.
        return Objects.hash(index,
                indexValue,
                storeLocation,
                alarmBigType,
                alarmType,
                alarmIndexOff,
                indexCombinedCount,
                shownInList,
                updateFail,
                updating);
    }

    public boolean isContainAlarmType(int alarmType)
    {
        // True only when every bit of the argument is set in alarmType. For example, alarmType 6
        // (binary 110) with argument 2 gives 6&2=2, true, while argument 3 gives 6&3=2, false. An
        // argument of 0 is always true.
        return (this.alarmType & alarmType) == alarmType;
    }

    public boolean isContainAlarmTypeByIndexVal(int type)
    {
        // indexValue is sign-extended to int before the AND, so a negative byte also sets the high
        // bits. For example, (byte)0x81 becomes 0xFFFFFF81, and type 0x80 then gives 0x80, true.
        return (indexValue & type) == type;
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
        return "PwModAlarmItem{" +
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

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeInt(index);
        dest.writeByte(indexValue);
        dest.writeInt(storeLocation);
        dest.writeInt(alarmBigType);
        dest.writeInt(alarmType);
        dest.writeInt(alarmIndexOff);
        dest.writeInt(indexCombinedCount);
        // Booleans go out as single bytes of 1 or 0 because the Parcel constructor decodes them
        // with readByte.
        dest.writeByte((byte)(shownInList ? 1 : 0));
        dest.writeByte((byte)(updateFail ? 1 : 0));
        dest.writeByte((byte)(updating ? 1 : 0));
    }

    @NonNull
    @Override
    public PwModAlarmItem clone()
    {
        PwModAlarmItem itemClone = null;

        try {
            itemClone = (PwModAlarmItem) super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Only CloneNotSupportedException is caught here. On that path the fields are copied
            // by hand below, so any new field must be added to that copy as well.
            AppLog.logError("PwModAlarmItem: clone - CloneNotSupportedException: " + e);
        }

        if (null == itemClone) {
            itemClone = new PwModAlarmItem();

            itemClone.index = this.index;
            itemClone.indexValue = this.indexValue;
            itemClone.alarmBigType = this.alarmBigType;
            itemClone.alarmType = this.alarmType;
            itemClone.alarmIndexOff = this.alarmIndexOff;
            itemClone.indexCombinedCount = this.indexCombinedCount;
            itemClone.storeLocation = this.storeLocation;
            itemClone.shownInList = this.shownInList;
            itemClone.updating = this.updating;
            itemClone.updateFail = this.updateFail;
        }

        return itemClone;
    }
}
