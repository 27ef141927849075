/*
 * Carries a result code, a data source and a timestamp as a common base for models. Gson reads it
 * from JSON through the serialized names, and it can pass between Android components as a
 * Parcelable or a Serializable. Callers set the code and source through constructors or setters,
 * then test them with the is-methods, which compare against the class constants. The parcel
 * constructor and writeToParcel must keep the same field order for a round trip to work.
 */
package com.pw.sdk.core.model.base;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwModBase implements Serializable, Parcelable {

    /**
     * Result codes for the code field; since an int defaults to 0, a fresh PwModBase() reports
     * isFailed() true until a code is set.
     */
    public static final int DATA_CODE_SUC = 1;
    public static final int DATA_CODE_FAIL = 0;
    public static final int DATA_CODE_UNSUPPORT = 2;
    public static final int DATA_CODE_TIME_OUT = 3;
    /**
     * Source values; a source of 0, the default, matches neither isSourceFromServer nor
     * isSourceFromLocal.
     */
    public static final int DATA_SOURCE_SERVER = 1;
    public static final int DATA_SOURCE_LOCAL = 2;
    @SerializedName("code")
    public int code;
    @SerializedName("source")
    public int source;
    @SerializedName("timestamp")
    public long timestamp;


    public PwModBase()
    {
    }

    public PwModBase(int code)
    {
        this.code = code;
    }

    public PwModBase(int code, int source)
    {
        this.code = code;
        this.source = source;
    }

    /**
     * Reads code, source, then timestamp, the exact order writeToParcel writes them; reordering
     * either side would swap values between fields.
     */
    protected PwModBase(Parcel in) {
        code = in.readInt();
        source = in.readInt();
        timestamp = in.readLong();
    }

    /**
     * Required by Parcelable to rebuild instances from a parcel; this creator always builds the
     * base PwModBase type.
     */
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

    public int getCode()
    {
        return code;
    }

    public int getSource()
    {
        return source;
    }


    public void setCode(int code)
    {
        this.code = code;
    }

    public void setSource(int source)
    {
        this.source = source;
    }

    public boolean isSuccess()
    {
        return this.code == DATA_CODE_SUC;
    }

    public boolean isFailed()
    {
        return this.code == DATA_CODE_FAIL;
    }

    public boolean isUnSupport()
    {
        return this.code == DATA_CODE_UNSUPPORT;
    }

    public boolean isTimeOut()
    {
        return this.code == DATA_CODE_TIME_OUT;
    }

    public boolean isSourceFromServer()
    {
        return this.source == DATA_SOURCE_SERVER;
    }

    public boolean isSourceFromLocal()
    {
        return this.source == DATA_SOURCE_LOCAL;
    }

    public void setSuccess()
    {
        this.code = DATA_CODE_SUC;
    }

    public void setUnSupport()
    {
        this.code = DATA_CODE_UNSUPPORT;
    }

    public void setFailed()
    {
        this.code = DATA_CODE_FAIL;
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
