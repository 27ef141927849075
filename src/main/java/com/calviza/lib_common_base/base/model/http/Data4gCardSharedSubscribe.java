/*
 * Gson-mapped record for one shared subscription entry, tied to a device through the UUID key.
 * Data4gCardSubscribe holds a list of these and looks one up by uuid. Deserialization sets the
 * public fields directly.
 */
package com.calviza.lib_common_base.base.model.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共享订阅
 *
 */
public class Data4gCardSharedSubscribe implements Serializable {

    @SerializedName("UUID")
    public String uuid;

    @SerializedName("orderno")
    public String orderNo;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("expiration_time")
    public String expireTime;

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    @NonNull
    @Override
    public String toString() {
        // Ends with a newline, so when a list of these is printed inside the parent's toString,
        // each entry finishes its own line.
        return "Data4gCardSharedSubscribe{" +
                "uuid=" + uuid +
                ", orderNo='" + orderNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}' + "\n";
    }
}
