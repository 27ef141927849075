/*
 * Keeps one value per int device id in a ConcurrentHashMap, so several threads can read, replace
 * and remove entries without extra locking. Each setData call overwrites any earlier value for the
 * same key.
 */
package com.pw.sdk.pwsdkmodel.model.dev;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description:将相关的数据维护在一个hashmap里
 */
public class PwModDevGenericsMapData<T> implements Serializable {
    @NonNull
    public ConcurrentHashMap<Integer, T> mapData = new ConcurrentHashMap<>();

    public PwModDevGenericsMapData() {
    }

    public PwModDevGenericsMapData(int deviceId, @NonNull T data) {
        this();
        mapData.put(deviceId, data);
    }
    //移除指定key对应的数据
    public void clearData(int key) {
        mapData.remove(key);
    }

    /**
     * Returns null when no value is stored for key.
     */
    public T getData(int key) {
        return mapData.get(key);
    }

    /**
     * ConcurrentHashMap throws NullPointerException on a null value, which the NonNull mark warns
     * against.
     */
    public void setData(int key, @NonNull T data) {
        mapData.put(key, data);
    }


    @NonNull
    @Override
    public String toString() {
        return "ModDevGenericsMapData{" + "mapData=" + mapData + '}';
    }
}
