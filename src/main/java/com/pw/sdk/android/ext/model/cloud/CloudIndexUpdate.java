/*
 * Parcelable value that pairs a device id with a millisecond timestamp for a cloud-storage index
 * update. equals and hashCode use both fields, so two updates for the same device at different
 * times are not equal. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.pw.sdk.android.ext.model.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 云存储索引更新时间
 */

public class CloudIndexUpdate implements Parcelable {
    private int deviceId;
    private long updateTimeMs;

    public CloudIndexUpdate() {
    }

    public CloudIndexUpdate(int deviceId) {
        // Stamps the update with the current wall-clock time in milliseconds.
        this(deviceId, System.currentTimeMillis());
    }

    public CloudIndexUpdate(int deviceId, long updateTimeMs) {
        this.deviceId = deviceId;
        this.updateTimeMs = updateTimeMs;
    }


    /**
     * Reads an int and then a long; this must mirror writeToParcel exactly, or both fields come
     * back misaligned.
     */
    protected CloudIndexUpdate(Parcel in) {
        deviceId = in.readInt();
        updateTimeMs = in.readLong();
    }

    /**
     * The Parcelable contract needs this; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<CloudIndexUpdate> CREATOR = new Creator<CloudIndexUpdate>() {
        @Override
        public CloudIndexUpdate createFromParcel(Parcel in) {
            return new CloudIndexUpdate(in);
        }

        @Override
        public CloudIndexUpdate[] newArray(int size) {
            return new CloudIndexUpdate[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because neither field is a file descriptor.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a base instance, even
        // with the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        CloudIndexUpdate that = (CloudIndexUpdate) o;
        return deviceId == that.deviceId
                && updateTimeMs == that.updateTimeMs;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getUpdateTimeMs() {
        return updateTimeMs;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(deviceId, updateTimeMs);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUpdateTimeMs(long updateTimeMs) {
        this.updateTimeMs = updateTimeMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "CloudIndexUpdate{" +
                "deviceId=" + deviceId +
                ", updateTimeMs=" + updateTimeMs +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeLong(updateTimeMs);
    }
}
