/*
 * Extends the common result-code response with a brand string and a partner int, read from the
 * JSON keys brand and partner.
 */
package com.pw.sdk.pwsdkmodel.model.ddb;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class DdbDevicePartnerResp extends DdbRespBase {
    @SerializedName("brand")
    private String brand;

    @SerializedName("partner")
    private int partner;

    public DdbDevicePartnerResp() {

    }

    public String getBrand() {
        return brand;
    }

    public int getPartner() {
        return partner;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    /**
     * Includes the inherited resultCode and responseTime, which are readable here because they are
     * protected in DdbRespBase.
     */
    @NonNull
    @Override
    public String toString() {
        return "DdbDevicePartnerResp{" +
                "partner=" + partner +
                ", brand='" + brand + '\'' +
                ", resultCode=" + resultCode +
                ", responseTime=" + responseTime +
                '}';
    }
}
