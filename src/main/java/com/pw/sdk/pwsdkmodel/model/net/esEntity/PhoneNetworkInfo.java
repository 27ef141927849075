/*
 * Records the phone's own carrier, Wi-Fi strength and network mode, separate from the device-side
 * NetworkInfo. It is Serializable, so it can be written through Java serialization.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PhoneNetworkInfo implements Serializable {
    
    private String networkOperator; //运营商
    
    private String wifiStrength; //wifi信号强度
    
    /**
     * Unlike NetworkInfo.networkMode, this has no default and stays null until set.
     */
    private String networkMode; //网络模式（4G、wifi等等）
    
    public String getNetworkMode() {
        return networkMode;
    }
    
    public String getNetworkOperator() {
        return networkOperator;
    }
    
    public String getWifiStrength() {
        return wifiStrength;
    }
    
    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
    }
    
    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }
    
    public void setWifiStrength(String wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all three fields, with the string values quoted.
        return "PhoneNetworkInfo{" + "networkOperator='" + networkOperator + '\'' + ", wifiStrength='" + wifiStrength + '\''
                + ", networkMode='" + networkMode + '\'' + '}';
    }
}
