/*
 * Wraps a PwModQrInfo under the JSON key qrInfo, set by constructor, setter or Gson, with a
 * toString that embeds the nested object's own text.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;

public class SubGetQrInfo {

    @SerializedName("qrInfo")
    private PwModQrInfo qrInfo;

    public SubGetQrInfo() {
    }

    public PwModQrInfo getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(PwModQrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    /**
     * NonNull holds because string concatenation always yields a String, even when qrInfo is null.
     */
    @NonNull
    @Override
    public String toString() {
        return "SubGetQrCode{" +
                ", qrInfo=" + qrInfo +
                '}';
    }

    public SubGetQrInfo(
            PwModQrInfo qrInfo
    ) {
        this.qrInfo = qrInfo;
    }

}
