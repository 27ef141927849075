/*
 * Keeps one payload per device id in a concurrent map, so values for several devices live in one
 * object and can be read or replaced from different threads.
 */
package com.pw.sdk.core.model.dev;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:数数据-map
 */
public class PwModDevGenericsMapData<T> implements Serializable {
    public PwModDevGenericsMapData() {
    }

    /**
     * Chains to the no-arg constructor and then stores the single entry; the map already exists
     * from its field initializer.
     */
    public PwModDevGenericsMapData(int deviceId, @NonNull T data) {
        this();
        mapData.put(deviceId, data);
    }

    /**
     * 数据
     */
    @NonNull
    public ConcurrentHashMap<Integer, T> mapData = new ConcurrentHashMap<>();

    public void clearData(int deviceId) {
        mapData.remove(deviceId);
    }

    /**
     * Returns null when the id has no entry.
     */
    public T getData(int deviceId) {
        return mapData.get(deviceId);
    }

    /**
     * ConcurrentHashMap rejects null values, so passing null here throws NullPointerException; the
     * annotation does not stop the call.
     */
    public void setData(int deviceId, @NonNull T data) {
        mapData.put(deviceId, data);
    }

    @NonNull
    @Override
    public String toString() {
        return "ModDevGenericsMapData{" +
                "mapData=" + mapData +
                '}';
    }
}
