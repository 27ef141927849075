package com.pw.sdk.android.ext.model.web.param;

import com.google.gson.annotations.SerializedName;

/**
 * Adds SIM identifiers. device_list is typed as ParamDevice, so these fields exist only where an
 * instance of this subtype is actually created.
 */
public class ParamDevice4g extends ParamDevice {

    // region Android normal logic

    // region Parser field

    @SerializedName("iccid")
    private String iccid;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("msn")
    private String msn;

    // endregion

    // region Public getter

    public String getIccid() {
        return iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsn() {
        return msn;
    }

    // endregion

    // region Public Setter

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    // endregion

    // endregion
}
