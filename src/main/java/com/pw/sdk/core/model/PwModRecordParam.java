/*
 * Holds the parameters of a recording request: device id, user id, storage, clarity, and an
 * optional reserve int array. It can go through an Android Parcel, where the array is written with
 * its length so that null is kept. clone returns a shallow copy, so the original and the copy
 * share one reserve array.
 */
package com.pw.sdk.core.model;

import app.log2.AppLog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 请求录像数据 参数
 */
public class PwModRecordParam implements Parcelable,Cloneable{


    int device_id;
    int user_id;
    int storage;
    int clarity;
    /**
     * May be null. The getter, setter and constructor pass the same array reference, so any change
     * to it is seen by every holder.
     */
    int[] reserve;

    public PwModRecordParam() {
    }

    /**
     * Leaves reserve null. writeIntArray then writes a length of -1, and createIntArray reads that
     * back as null.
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

    protected PwModRecordParam(Parcel in) {
        // A null parcel is only logged, leaving the ids and numbers at zero and reserve null.
        if (in == null) {
            AppLog.logError("PwModRecordParam(Parcel in) in is null");
            return;
        }
        this.device_id = in.readInt();
        this.user_id = in.readInt();
        this.storage = in.readInt();
        this.clarity = in.readInt();
        // Reads the length and then the values, matching writeIntArray in writeToParcel.
        this.reserve = in.createIntArray();
    }

    public static final Creator<PwModRecordParam> CREATOR = new Creator<PwModRecordParam>() {
        @Override
        public PwModRecordParam createFromParcel(Parcel source) {
            return new PwModRecordParam(source);
        }

        @Override
        public PwModRecordParam[] newArray(int size) {
            return new PwModRecordParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClarity() {
        return clarity;
    }

    public int getDeviceId() {
        return device_id;
    }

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
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.device_id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.storage);
        dest.writeInt(this.clarity);
        dest.writeIntArray(this.reserve);
    }

    @NonNull
    @Override
    public PwModRecordParam clone() {
        PwModRecordParam param = null;
        try {
            // Object.clone is shallow, so the copy shares the reserve array with the original.
            param = (PwModRecordParam) super.clone();
        }catch (Exception e){
            AppLog.logException("PwModRecordParam clone Exception: "+e);
        }
        // Makes sure a copy is always returned. If super.clone failed, the constructor builds one,
        // which also shares reserve.
        if(param == null){
            param = new PwModRecordParam(device_id,user_id,storage,clarity,reserve);
        }
        return param;
    }
}
