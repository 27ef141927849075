/*
 * Holds one day of storage-card recording as a date, an inclusive range of record indexes and a
 * single byte of index data, and converts that range to seconds. Instances move between Android
 * components as a Parcel: the Parcel constructor and writeToParcel handle the six fields in one
 * fixed order, and the two must stay in step. equals and hashCode both cover all six fields, so
 * two items match only when the date, the range and the byte all agree.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 存储卡存储记录项
 */
public class PwModRecordItem implements Parcelable {
    private final static String TAG = "PwModRecordItem";
    private int year;
    private int month;
    private int day;
    /**
     * The start index of the day
     */
    private int firstIndex;
    /**
     * The last index of the day
     */
    private int lastIndex;

    private byte indexData;

    public PwModRecordItem() {
    }

    public PwModRecordItem(int year, int month, int day, int firstIndex, int lastIndex, byte indexData) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.indexData = indexData;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side but not the other shifts every later value.
     */
    public PwModRecordItem(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.firstIndex = in.readInt();
        this.lastIndex = in.readInt();
        this.indexData = in.readByte();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModRecordItem that = (PwModRecordItem) o;
        return year == that.year && month == that.month && day == that.day && firstIndex == that.firstIndex && lastIndex == that.lastIndex && indexData == that.indexData;
    }

    public int getDay() {
        return day;
    }

    /**
     * get duration with second
     */
    public long getDurationS(){
        return getRecordDurationS(firstIndex,lastIndex);
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public byte getIndexData() {
        return indexData;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Every setter changes a hashed field, so an item changed after being put in a HashSet, or
     * after being used as a HashMap key, can no longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(year, month, day, firstIndex, lastIndex, indexData);
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setIndexData(byte indexData) {
        this.indexData = indexData;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModRecordItem{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", firstIndex=" + firstIndex +
                ", lastIndex=" + lastIndex +
                ", indexData=" + indexData +
                '}';
    }

    /**
     * get duration with second
     */
    public static long getRecordDurationS(int firstIndex,int lastIndex){
        // Each index counts as 10 seconds and both ends are included: firstIndex 3 and lastIndex 8
        // give (8 - 3 + 1) * 10 = 60, and equal indexes give 10. The 10L makes the product a long,
        // but the subtraction is still done in int. A lastIndex below firstIndex is not checked
        // and gives zero or a negative result.
        return (lastIndex-firstIndex+1)*10L;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(firstIndex);
        dest.writeInt(lastIndex);
        dest.writeByte(indexData);
    }

    public static final Creator<PwModRecordItem> CREATOR = new Creator<PwModRecordItem>() {
        @Override
        public PwModRecordItem createFromParcel(Parcel in) {
            return new PwModRecordItem(in);
        }

        @Override
        public PwModRecordItem[] newArray(int size) {
            return new PwModRecordItem[size];
        }
    };
}
