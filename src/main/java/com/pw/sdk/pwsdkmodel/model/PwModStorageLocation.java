/*
 * Wraps a single int storage-location value with a getter, a setter and toString; the no-argument
 * constructor leaves it at 0, and any int is accepted.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * 存储位置
 */
public class PwModStorageLocation {
    /**
     * storage of location
     */
    private int mStorageLocation;

    public PwModStorageLocation() {
    }

    public PwModStorageLocation(int storageLocation) {
        this.mStorageLocation = storageLocation;
    }

    public int getStorageLocation() {
        return mStorageLocation;
    }

    public void setStorageLocation(int storageLocation) {
        this.mStorageLocation = storageLocation;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModStorageLocation{" +
                "mStorageLocation=" + mStorageLocation +
                '}';
    }
}
