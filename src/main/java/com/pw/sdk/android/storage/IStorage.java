/*
 * Contract for storages: key removal plus a shared device key builder, so device 7 with key k
 * gives dev_7_k.
 */
package com.pw.sdk.android.storage;

/**
 * 接口用于统一管理各个不同的Storage
 */
public interface IStorage {
    default String genDeviceKey(int deviceId, String key) {
        return "dev_" + deviceId + "_" + key;
    }

    void remove(String key);
}
