/*
 * Pairs a PwIpcBindingInfo with an SSID key state string, both read and replaced through plain
 * accessors; Gson maps bindingInfo under its own field name because it has no SerializedName
 * annotation.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;

public class SubBindFail {

    PwIpcBindingInfo bindingInfo;

    /**
     * Defaults to "no_ack", the same text as SSID_KEY_STATE_NO_ACK in SubSendApBindInfo.
     */
    @SerializedName("ssidKeyState")
    private String ssidKeyState = "no_ack";

    public SubBindFail() {
    }


    public PwIpcBindingInfo getBindingInfo() {
        return bindingInfo;
    }

    public String getSsidKeyState() {
        return ssidKeyState;
    }

    public void setBindingInfo(PwIpcBindingInfo bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    public void setSsidKeyState(String ssidKeyState) {
        this.ssidKeyState = ssidKeyState;
    }

    public SubBindFail(
            PwIpcBindingInfo bindingInfo
    ) {
        this.bindingInfo = bindingInfo;
    }
}
