/*
 * Carries a result status made of an integer code, a source and a timestamp. Gson maps it through
 * the serialized names, and it can be passed between Android components as Parcelable or
 * Serializable. The set and is helpers map code 1 to success, 0 to failure, 2 to unsupported and 3
 * to timeout, and map source 1 to server and 2 to local.
 */
package com.pw.sdk.pwsdkmodel.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PwModBase implements Serializable, Parcelable {

    /**
     * 结果: 0 失败, 1 成功, 2 不支持, 3 超时
     */
    @SerializedName("code")
    public int code;

    /**
     * 数据来源: 1 服务器, 2 本地
     */
    @SerializedName("source")
    public int source;

    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    public long timestamp;


    public PwModBase() {
    }

    public PwModBase(int code) {
        this.code = code;
    }

    public PwModBase(int code, int source) {
        this.code = code;
        this.source = source;
    }


    /**
     * Reads the fields in the same order that writeToParcel writes them (int code, int source,
     * long timestamp), so changing one side alone misaligns every later field.
     */
    public PwModBase(Parcel in) {
        code = in.readInt();
        source = in.readInt();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(source);
        dest.writeLong(timestamp);
    }

    /**
     * Rebuilds instances through the Parcel constructor, so anything read through this creator
     * comes back as a plain PwModBase without subclass fields.
     */
    @SuppressWarnings("unused")
    public static final Creator<PwModBase> CREATOR = new Creator<PwModBase>() {
        @Override
        public PwModBase createFromParcel(Parcel in) {
            return new PwModBase(in);
        }

        @Override
        public PwModBase[] newArray(int size) {
            return new PwModBase[size];
        }
    };


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess() {
        this.code = 1;
    }

    public void setFailed() {
        this.code = 0;
    }

    /**
     * No setter exists for code 3, so isTimeOut only becomes true through setCode(3), a direct
     * write of the public field, Gson or a parcel.
     */
    public void setUnSupport() {
        this.code = 2;
    }


    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Each is-check compares code with a single value, so an unlisted code such as 5 makes all
     * four checks return false.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public boolean isFailed() {
        return code == 0;
    }

    public boolean isUnSupport() {
        return code == 2;
    }

    public boolean isTimeOut() {
        return code == 3;
    }


    /**
     * A source of 0, the default left by the no-arg and single-argument constructors, makes both
     * source checks return false.
     */
    public boolean isSourceFromServer() {
        return source == 1;
    }

    public boolean isSourceFromLocal() {
        return source == 2;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModBase{" +
                "code=" + code +
                ", source=" + source +
                ", timestamp=" + timestamp +
                '}';
    }
}
