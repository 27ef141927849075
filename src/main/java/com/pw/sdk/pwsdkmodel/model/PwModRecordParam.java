/*
 * Carries a device's recording-storage settings, identified by device id and user id, with storage
 * and clarity values and an optional int array, and passes them between Android components as a
 * Parcel. Writing and reading follow the same order: the four ints, then the array. clone returns
 * a field-by-field copy that shares the array with the original.
 */
package com.pw.sdk.pwsdkmodel.model;

import app.log.LogUtil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 录像存储参数
 */
public class PwModRecordParam implements Parcelable, Cloneable {
    /**
     * device id
     */
    int device_id;
    /**
     * user id
     */
    int user_id;
    int storage;
    int clarity;
    int[] reserve;

    public PwModRecordParam() {
    }

    /**
     * Leaves reserve null; toString prints it as null, and writeToParcel writes it as a null
     * array.
     */
    public PwModRecordParam(int device_id, int user_id, int storage, int clarity) {
        this.device_id = device_id;
        this.user_id = user_id;
        this.storage = storage;
        this.clarity = clarity;
    }

    public PwModRecordParam(int device_id, int user_id, int storage, int clarity, int[] reserve) {
        this.device_id = device_id;
        this.user_id = user_id;
        this.storage = storage;
        this.clarity = clarity;
        this.reserve = reserve;
    }

    /**
     * A null Parcel is logged and leaves every int at 0 and reserve null instead of throwing.
     */
    public PwModRecordParam(Parcel in) {
        if (in == null) {
            LogUtil.info("PwModRecordParam(Parcel in) in is null");
            return;
        }
        this.device_id = in.readInt();
        this.user_id = in.readInt();
        this.storage = in.readInt();
        this.clarity = in.readInt();
        // createIntArray returns null when writeIntArray was given null, so a missing reserve
        // comes back from the round trip as null.
        this.reserve = in.createIntArray();
    }

    public int getClarity() {
        return clarity;
    }

    public int getDeviceId() {
        return device_id;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object and in
     * any clone that shares the array.
     */
    public int[] getReserve() {
        return reserve;
    }

    public int getStorage() {
        return storage;
    }

    public int getUserId() {
        return user_id;
    }

    public void setClarity(int clarity) {
        this.clarity = clarity;
    }

    public void setDeviceId(int device_id) {
        this.device_id = device_id;
    }

    public void setReserve(int[] reserve) {
        this.reserve = reserve;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModRecordParam{" +
                "device_id=" + device_id +
                ", user_id=" + user_id +
                ", storage=" + storage +
                ", clarity=" + clarity +
                ", reserve=" + Arrays.toString(reserve) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(device_id);
        dest.writeInt(user_id);
        dest.writeInt(storage);
        dest.writeInt(clarity);
        dest.writeIntArray(reserve);
    }

    public static final Creator<PwModRecordParam> CREATOR = new Creator<PwModRecordParam>() {
        @Override
        public PwModRecordParam createFromParcel(Parcel in) {
            return new PwModRecordParam(in);
        }

        @Override
        public PwModRecordParam[] newArray(int size) {
            return new PwModRecordParam[size];
        }
    };

    @NonNull
    @Override
    public PwModRecordParam clone() {
        // super.clone copies the fields one by one, so the copy and this object point to the same
        // reserve array. The constructor fallback below runs only if super.clone throws, and it
        // passes the same array too.
        PwModRecordParam obj = null;
        try {
            obj = (PwModRecordParam) super.clone();
        } catch (Exception e) {
            LogUtil.error("PwModRecordParam clone Exception: " + e);
        }

        if (null == obj) {
            return new PwModRecordParam(this.device_id, this.user_id, this.storage, this.clarity, this.reserve);
        }
        return obj;
    }
}
