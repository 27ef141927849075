/*
 * Describes one dated alarm index entry: year, month and day, info text, type, path, an index byte
 * array and an update time. The copy constructor duplicates the byte array, so filter, which masks
 * bytes in place, does not reach the source's array; the other fields are primitives or shared
 * String references. toString leaves out indexData.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Objects;

public class PwModAlarmIndex {
    private int year; // year
    private int month; // month, 1-12
    private int day; // day, 1-31
    private String info; // alarm info
    private int type; // alarm type
    private String path; // path
    private byte[] indexData; // index data
    long updateTime; // record update time

    public PwModAlarmIndex() {
    }

    /**
     * Both the source and its indexData must be non-null: requireNonNull reports the first with a
     * message, and reading indexData.length throws for the second.
     */
    public PwModAlarmIndex(@NonNull PwModAlarmIndex modAlarmIndex) {
        Objects.requireNonNull(modAlarmIndex, "PwModAlarmIndex copy constructor parameter is null");
        this.year = modAlarmIndex.year;
        this.month = modAlarmIndex.month;
        this.day = modAlarmIndex.day;
        this.type = modAlarmIndex.type;
        this.info = modAlarmIndex.info;
        this.path = modAlarmIndex.path;
        this.updateTime = modAlarmIndex.updateTime;
        // Only the array is mutable, so it is the only field duplicated; the Strings are immutable
        // and can be shared.
        this.indexData = Arrays.copyOf(modAlarmIndex.indexData, modAlarmIndex.indexData.length);
    }

    /**
     * 按tag对索引数据逐字节按位与过滤，第7位始终保留
     *
     * @param tag 需要保留的位
     */
    public void filter(int tag) {
        // Forces bit 7 into the mask and then drops everything above the low byte, so tag 0x105
        // becomes 0x85 and a byte 0xFF filters to 0x85.
        tag |= 1 << 7;
        tag &= 0xff;
        // Works in place, so every holder of this array, including one obtained from getIndexData
        // or passed to setIndexData, sees the filtered bytes; a null indexData throws.
        for (int i = 0; i < indexData.length; ++i) {
            indexData[i] &= tag;
        }
    }

    public int getDay() {
        return day;
    }

    public byte[] getIndexData() {
        // Returns the internal array itself, not a copy.
        return indexData;
    }

    public String getInfo() {
        return info;
    }

    public int getMonth() {
        return month;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIndexData(byte[] indexData) {
        this.indexData = indexData;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModAlarmIndex{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", info='" + info + '\'' +
                ", type=" + type +
                ", path='" + path + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
