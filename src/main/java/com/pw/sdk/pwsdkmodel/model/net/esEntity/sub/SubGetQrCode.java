package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the bind event "QR code read": the raw text of the camera's QR code, before parsing
 * (the parsed form is {@link SubGetQrInfo}).
 */
public class SubGetQrCode {

    @SerializedName("qrCode")
    private String qrCode;

    public SubGetQrCode() {
    }

    public SubGetQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "SubGetQrCode{" +
                "qrCode='" + qrCode + '\'' +
                '}';
    }
}
