/*
 * Describes one slot of an arming and recording schedule as a start minute and an end minute, plus
 * a combined byte, an extern flag and two booleans for occupied and active. The two-argument
 * constructor marks the slot occupied and active, while the no-argument constructor leaves every
 * field at zero or false. Equality and hashing look only at the start and end minutes and the
 * combined byte.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 布防和录像计划计时表
 */
public class PwModScheduleItem implements Serializable, Cloneable {

    byte combineData;
    int isExtern;
    boolean isOccupied;
    boolean isActived;
    int startMinute;

    public PwModScheduleItem() {
    }

    /**
     * Does not check that startMinute comes before endMinute or that either lies within any range.
     */
    public PwModScheduleItem(int startMinute, int endMinute) {
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        this.isOccupied = true;
        this.isActived = true;
    }

    int endMinute;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModScheduleItem that = (PwModScheduleItem) o;
        // isOccupied, isActived and isExtern are left out, so an occupied slot equals an
        // unoccupied one with the same minutes and byte. hashCode uses the same three fields so
        // that it stays consistent with this method.
        return startMinute == that.startMinute && endMinute == that.endMinute && combineData == that.combineData;
    }

    @Override
    public int hashCode() {
        return Objects.hash(combineData, startMinute, endMinute);
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields one by one, and since every field is a primitive, the
        // copy is independent of the original.
        return super.clone();
    }
}
