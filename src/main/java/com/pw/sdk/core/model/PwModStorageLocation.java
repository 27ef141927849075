/*
 * Wraps a single int storage location code that callers set and read back unchanged. The empty
 * constructor leaves it at zero, and toString prints it for logging.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

/**
 * 存储地址
 */
public class PwModStorageLocation {
    private int mStorageLocation;

    public PwModStorageLocation() {}

    public PwModStorageLocation(int storageLocation) {
        mStorageLocation = storageLocation;
    }

    public int getStorageLocation() {
        return mStorageLocation;
    }

    public void setStorageLocation(int storageLocation) {
        mStorageLocation = storageLocation;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModStorageLocation{" +
                "mStorageLocation=" + mStorageLocation +
                '}';
    }
}
