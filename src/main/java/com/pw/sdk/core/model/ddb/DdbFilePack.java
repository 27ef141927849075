/*
 * Holds one stored entry identified by a key, with a string payload and an update time, and can be
 * copied with clone.
 */
package com.pw.sdk.core.model.ddb;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DdbFilePack implements Serializable, Cloneable {

    @SerializedName("updateTime")
    private long updateTime;

    @SerializedName("key")
    private String key;

    @SerializedName("data")
    private String data;

    public DdbFilePack() {
    }

    public DdbFilePack(long updateTime, String key, String data) {
        this.updateTime = updateTime;
        this.key = key;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    @NonNull
    @Override
    public String toString() {
        return "DdbFilePack{" +
                "updateTime=" + updateTime +
                ", key='" + key + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * Builds a new instance field by field instead of calling super.clone(), so no
     * CloneNotSupportedException can arise. The copy shares the same String objects, which is
     * harmless because String is immutable. Later setter calls on one copy leave the other
     * unchanged.
     */
    @NonNull
    @Override
    public Object clone() {

        DdbFilePack filePack = new DdbFilePack();

        filePack.key = key;
        filePack.data = data;
        filePack.updateTime = updateTime;


        return filePack;
    }
}
