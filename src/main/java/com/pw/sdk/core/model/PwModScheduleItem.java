/*
 * One schedule slot given as a start and an end minute count, with occupied and active flags, a
 * combineData byte and an isExtern int. The two-argument constructor marks the slot occupied and
 * active, while the no-argument one leaves both false. equals and hashCode use only combineData,
 * startMinute and endMinute. clone is shallow, and because every field is primitive, the copy is
 * fully independent.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class PwModScheduleItem implements Serializable, Cloneable{
    byte        combineData;    //不要修改
    boolean     isOccupied;     //是否占用
    boolean     isActived;     //是否被选中
    int         startMinute;    //start 分钟数
    int         endMinute;      //end 分钟数
    int         isExtern;   //是否是外部的计划

    public PwModScheduleItem() {
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Every field is primitive, so this shallow copy shares no state with the original.
        return super.clone();
    }

    /**
     * No check is made that startMinute is before endMinute or within any range; the values are
     * stored as given.
     */
    public PwModScheduleItem(int startMinute, int endMinute) {
        this.isOccupied = true;
        this.isActived = true;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModScheduleItem that = (PwModScheduleItem) o;
        // The flags and isExtern are left out, so two items that differ only in being occupied or
        // active are equal. List contains and remove therefore match on the times and combineData
        // alone.
        return startMinute == that.startMinute &&
                endMinute == that.endMinute &&
                combineData == that.combineData;
    }

    public byte getCombineData() {
        return combineData;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getIsExtern() {
        return isExtern;
    }

    public int getStartMinute() {
        return startMinute;
    }

    @Override
    public int hashCode() {
        return Objects.hash( combineData, startMinute, endMinute);
    }

    public boolean isActived() {
        return isActived;
    }

    public boolean isOccupied() {
        return isOccupied;
    }

    public void setActived(boolean actived) {
        isActived = actived;
    }

    public void setCombineData(byte combineData) {
        this.combineData = combineData;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setIsExtern(int isExtern) {
        this.isExtern = isExtern;
    }

    public void setOccupied(boolean occupied) {
        isOccupied = occupied;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModScheduleItem{" +
                "combineData=" + combineData +
                ", isOccupied=" + isOccupied +
                ", isActived=" + isActived +
                ", startMinute=" + startMinute +
                ", endMinute=" + endMinute +
                ", isExtern=" + isExtern +
                '}';
    }
}
