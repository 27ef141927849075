/*
 * Describes the recordings of one day as an inclusive range of index slots, from firstIndex to
 * lastIndex, together with one byte of indexData. The duration comes from the range at ten seconds
 * per slot, either through the static helper or through getDurationS on an instance. equals and
 * hashCode cover all six fields. Instances go through an Android Parcel, with the fields written
 * and read in one fixed order.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public class PwModRecordItem implements Parcelable {
    private static final String TAG = "PwModRecordItem";
    private int year; //年
    private int month; //月
    private int day; //日
    private int firstIndex; //第一个索引
    private int lastIndex; //最后一个索引
    private byte indexData; //索引数据


    public PwModRecordItem() {
    }

    public PwModRecordItem(int year, int month
            , int day, int firstIndex
            , int lastIndex, byte indexData) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.indexData = indexData;
    }

    // 每个索引对应10秒
    public static long getRecordDurationS(int firstIndex,int lastIndex) {
        // The range includes both ends, so firstIndex 3 and lastIndex 8 give 6 slots, or 60
        // seconds, and equal indexes give 10. The subtraction is done in int and then widened by
        // 10L. If lastIndex is two or more below firstIndex, the result is negative: 5 and 3 give
        // -10.
        return (lastIndex - firstIndex + 1)*10L;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModRecordItem that = (PwModRecordItem) o;

        // indexData is compared as a signed byte, so the values 0x80 and -128 are equal.
        return year == that.year &&
                month == that.month &&
                day == that.day &&
                firstIndex == that.firstIndex &&
                lastIndex == that.lastIndex &&
                indexData == that.indexData;
    }

    public int getDay() {
        return day;
    }

    public long getDurationS() {
        // Uses this item's own range, so it changes whenever setFirstIndex or setLastIndex runs.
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


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor below.
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.firstIndex);
        dest.writeInt(this.lastIndex);
        // indexData goes out as a single byte, so readByte is required on the read side.
        dest.writeByte(this.indexData);
    }

    /**
     * Reads in the exact order writeToParcel wrote; reordering either side silently swaps fields.
     */
    protected PwModRecordItem(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.firstIndex = in.readInt();
        this.lastIndex = in.readInt();
        this.indexData = in.readByte();
    }

    public static final Creator<PwModRecordItem> CREATOR = new Creator<PwModRecordItem>() {
        @Override
        public PwModRecordItem createFromParcel(Parcel source) {
            return new PwModRecordItem(source);
        }

        @Override
        public PwModRecordItem[] newArray(int size) {
            return new PwModRecordItem[size];
        }
    };
}
