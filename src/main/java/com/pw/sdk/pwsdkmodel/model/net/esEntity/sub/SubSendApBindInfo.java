/*
 * Gathers a ParamBind, a PwBindApDeviceAck, a PwModApWifi and an SSID key state string, each
 * mapped to its JSON key by Gson and read or replaced through plain accessors.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SubSendApBindInfo {

    /**
     * The three allowed ssidKeyState values; these strings are exactly what Gson writes and reads,
     * so changing them changes the JSON this class produces and accepts.
     */
    public static final String SSID_KEY_STATE_NO_ACK = "no_ack";
    public static final String SSID_KEY_STATE_ACK_EQUALS = "ack_and_equals";
    public static final String SSID_KEY_STATE_ACK_CHANGED = "ack_and_changed";

    /**
     * Starts as SSID_KEY_STATE_NO_ACK; a payload without ssidKeyState keeps this default, since
     * Gson uses the no-argument constructor and field initializers run.
     */
    @SsidKeyState
    @SerializedName("ssidKeyState")
    private String ssidKeyState = SSID_KEY_STATE_NO_ACK;

    @SerializedName("apBindInfo")
    private ParamBind apBindInfo;

    @SerializedName("apBindInfoAck")
    private PwBindApDeviceAck apBindInfoAck;

    @SerializedName("wifiInfo")
    private PwModApWifi wifiInfo;

    public SubSendApBindInfo() {
    }

    public ParamBind getApBindInfo() {
        return apBindInfo;
    }

    public PwBindApDeviceAck getApBindInfoAck() {
        return apBindInfoAck;
    }

    public String getSsidKeyState() {
        return ssidKeyState;
    }

    public PwModApWifi getWifiInfo() {
        return wifiInfo;
    }

    public void setApBindInfo(ParamBind apBindInfo) {
        this.apBindInfo = apBindInfo;
    }

    public void setApBindInfoAck(PwBindApDeviceAck apBindInfoAck) {
        this.apBindInfoAck = apBindInfoAck;
    }

    public void setSsidKeyState(String ssidKeyState) {
        this.ssidKeyState = ssidKeyState;
    }

    public void setWifiInfo(PwModApWifi wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    /**
     * SOURCE retention limits this to build-time lint checks; at runtime setSsidKeyState and Gson
     * accept any string.
     */
    @StringDef({SSID_KEY_STATE_NO_ACK, SSID_KEY_STATE_ACK_EQUALS, SSID_KEY_STATE_ACK_CHANGED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SsidKeyState {

    }
}
