package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the bind event "connect to the camera's hotspot": the hotspot (AP) name the phone joins.
 */
public class SubConnectAp {

    @SerializedName("apName")
    private String apName;

    public SubConnectAp() {
    }

    public SubConnectAp(String apName) {
        this.apName = apName;
    }

    public String getApName() {
        return apName;
    }

    @NonNull
    @Override
    public String toString() {
        return "SubConnectAp{" +
                "apName='" + apName + '\'' +
                '}';
    }
}
