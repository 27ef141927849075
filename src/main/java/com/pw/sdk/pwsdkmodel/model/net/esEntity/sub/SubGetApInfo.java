/*
 * Wraps a PwBindApDevice together with the support96135 flag, set by the two-argument constructor,
 * setters or Gson.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;

public class SubGetApInfo {

    /**
     * A boxed Boolean, so it stays null when the JSON has no support96135 key or the no-argument
     * constructor is used; unboxing getSupport96135() straight into a boolean would then throw
     * NullPointerException.
     */
    @SerializedName("support96135")
    private Boolean support96135;

    @SerializedName("apDeviceInfo")
    private PwBindApDevice apDeviceInfo;

    public SubGetApInfo() {
    }

    public PwBindApDevice getApDeviceInfo() {
        return apDeviceInfo;
    }

    public Boolean getSupport96135() {
        return support96135;
    }

    public void setApDeviceInfo(PwBindApDevice apDeviceInfo) {
        this.apDeviceInfo = apDeviceInfo;
    }

    public void setSupport96135(Boolean support96135) {
        this.support96135 = support96135;
    }


    public SubGetApInfo(
            Boolean support96135,
            PwBindApDevice apDeviceInfo
    ) {
        this.support96135 = support96135;
        this.apDeviceInfo = apDeviceInfo;
    }


}
