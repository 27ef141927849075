/*
 * Value object for a photo period made of a start, an end and an interval, all plain ints that
 * equals and hashCode compare field by field.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class PwDevicePhotoPeriodTime
        implements Serializable, Cloneable
{
    private int usStartMinute;
    private int usEndMinute;
    private       int    ulInterval;

    public int getUlInterval()
    {
        return ulInterval;
    }

    public int getUsEndMinute()
    {
        return usEndMinute;
    }

    public int getUsStartMinute()
    {
        return usStartMinute;
    }

    /**
     * Object.clone copies every field, and that copy is complete here because all three fields are
     * primitive ints.
     */
    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void setUlInterval(int ulInterval)
    {
        this.ulInterval = ulInterval;
    }

    public void setUsEndMinute(int usEndMinute)
    {
        this.usEndMinute = usEndMinute;
    }

    public void setUsStartMinute(int usStartMinute)
    {
        this.usStartMinute = usStartMinute;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a
        // PwDevicePhotoPeriodTime, even when the three values match.
        if (o == null || getClass() != o.getClass()) return false;
        PwDevicePhotoPeriodTime that = (PwDevicePhotoPeriodTime) o;
        return usStartMinute == that.usStartMinute &&
               usEndMinute == that.usEndMinute &&
               ulInterval == that.ulInterval;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal periods always produce the
        // same hash.
        return Objects.hash(usStartMinute, usEndMinute, ulInterval);
    }

    @Override
    @NonNull
    public String toString()
    {
        return "PwDevicePhotoPeriodTime{" +
               "usStartMinute=" + usStartMinute +
               ", usEndMinute=" + usEndMinute +
               ", ulInterval=" + ulInterval +
               '}';
    }

}
