/*
 * Stores a keyed string payload with its update time. Gson and Java serialization can both handle
 * it, and clone produces a field-by-field copy.
 */
package com.pw.sdk.pwsdkmodel.model.ddb;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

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
     * Builds the copy by hand instead of calling super.clone(), so it never throws
     * CloneNotSupportedException. It always returns a plain DdbFilePack, even when called on a
     * subclass, and shares the String references, which cannot change.
     */
    @NonNull
    @Override
    public Object clone() {
        DdbFilePack clone = new DdbFilePack();
        clone.key = this.key;
        clone.data = this.data;
        clone.updateTime = this.updateTime;
        return clone;
    }
}
