/*
 * Wraps a value of any type with a timestamp taken from the system clock when the object is built,
 * and orders such wrappers newest first.
 */
package com.pw.sdk.core.model.base;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Comparator;

public class PwModBaseGenericsData<T> implements Serializable, Comparable<PwModBaseGenericsData<T>>, Comparator<PwModBaseGenericsData<T>> {

    @SerializedName("data")
    public T data;

    @SerializedName("timestamp")
    public long timestamp = System.currentTimeMillis();

    public PwModBaseGenericsData()
    {
    }

    public PwModBaseGenericsData(T data)
    {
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

    @Override
    public int compare(@NonNull PwModBaseGenericsData<T> o1, @NonNull PwModBaseGenericsData<T> o2) {
        // The arguments are swapped so larger timestamps sort first: o1 at 100 and o2 at 200 give
        // a positive result, placing o2 before o1.
        return Long.compare(o2.timestamp, o1.timestamp);
    }

    @Override
    public int compareTo(@NonNull PwModBaseGenericsData<T> o) {
        // Same newest-first order as compare, so sorting by either gives the same result.
        return Long.compare(o.timestamp, this.timestamp);
    }
}
