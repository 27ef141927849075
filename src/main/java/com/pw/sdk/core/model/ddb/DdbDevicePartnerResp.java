/*
 * Adds a partner number and a brand string to the common response fields, both filled by Gson from
 * the keys partner and brand.
 */
package com.pw.sdk.core.model.ddb;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

public class DdbDevicePartnerResp extends DdbRespBase {

    @SerializedName("partner")
    private int partner;

    @SerializedName("brand")
    private String brand;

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


    @NonNull
    @Override
    public String toString() {
        // Reads resultCode and responseTime directly, which works because the base class declares
        // them protected.
        return "DdbDevicePartnerResp{" +
                "partner=" + partner +
                ", brand='" + brand + '\'' +
                ", resultCode=" + resultCode +
                ", responseTime=" + responseTime +
                '}';
    }
}
