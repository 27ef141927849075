/*
 * Wraps a value of any type together with a timestamp taken from the system clock when it is
 * built. Wrappers are ordered newest first, both through compareTo and when the object is used as
 * a Comparator.
 */
package com.pw.sdk.pwsdkmodel.model.base;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class PwModBaseGenericsData<T>
        implements Serializable, Comparable<PwModBaseGenericsData<T>>, Comparator<PwModBaseGenericsData<T>> {

    @SerializedName("data")
    public T data;

    @SerializedName("timestamp")
    public long timestamp;

    public PwModBaseGenericsData() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * Calls this() first, so the timestamp is set even when data is supplied.
     */
    public PwModBaseGenericsData(T data) {
        this();
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModBaseGenericsData{" +
                "data=" + data +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Compares the other object's timestamp against this one, so sorting puts later times first;
     * for example, 200 sorts before 100.
     */
    @Override
    public int compareTo(@NonNull PwModBaseGenericsData<T> o) {
        return Long.compare(o.timestamp, this.timestamp);
    }

    /**
     * Uses the same newest-first order as compareTo, so an instance can also be passed wherever a
     * Comparator is expected.
     */
    @Override
    public int compare(@NonNull PwModBaseGenericsData<T> o1, @NonNull PwModBaseGenericsData<T> o2) {
        return Long.compare(o2.timestamp, o1.timestamp);
    }
}
