/*
 * Extends the device description with iccid, imsi and msn keys; Gson maps inherited fields too, so
 * one JSON object carries the ParamDevice keys and these three.
 */
package com.calviza.lib_common_base.base.model.http;

import com.google.gson.annotations.SerializedName;

public class ParamDevice4g extends ParamDevice {

    @SerializedName("iccid")
    private String iccid;

    @SerializedName("imsi")
    private String imsi;

    @SerializedName("msn")
    private String msn;

    public String getIccid() {
        return iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsn() {
        return msn;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }
}
