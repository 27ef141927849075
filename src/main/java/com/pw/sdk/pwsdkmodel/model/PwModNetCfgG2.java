/*
 * Holds a device's network settings in text form, with Gson mapping the JSON keys Type, ip, Mask,
 * Gateway and Dns onto the fields. Unlike the int-based PwModNetCfg, the addresses stay as
 * strings, DNS is one string, and there is no device id. Gson fills it, and callers read or change
 * it through the getters and setters.
 */
package com.pw.sdk.pwsdkmodel.model;

import com.google.gson.annotations.SerializedName;

public class PwModNetCfgG2 {

    @SerializedName("Type")
    private int netType;//网络类型
    /**
     * Has no SerializedName, so Gson reads and writes it under the key dhcpEnable exactly as
     * spelled.
     */
    private boolean dhcpEnable;//dhcp
    @SerializedName("ip")
    private String ipv4Address;//ipv4地址
    @SerializedName("Mask")
    private String ipv4Mask;//子网掩码
    @SerializedName("Gateway")
    private String ipv4Gateway;//网关
    @SerializedName("Dns")
    private String dns;//解析地址

    public String getDns() {
        return dns;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public String getIpv4Gateway() {
        return ipv4Gateway;
    }

    public String getIpv4Mask() {
        return ipv4Mask;
    }

    public int getNetType() {
        return netType;
    }

    public boolean isDhcpEnable() {
        return dhcpEnable;
    }

    /**
     * Reads netType the same way as isWiredNetwork does: 1 here and 0 there, while any other value
     * is false from both.
     */
    public boolean isWifiNetwork() {
        return netType == 1;
    }


    public boolean isWiredNetwork() {
        return netType == 0;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public void setIpv4Gateway(String ipv4Gateway) {
        this.ipv4Gateway = ipv4Gateway;
    }

    public void setIpv4Mask(String ipv4Mask) {
        this.ipv4Mask = ipv4Mask;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    @Override
    public String toString() {
        // Wraps netType in quotes even though it is an int, so 1 prints as netType='1'.
        return "PwModNetCfgG2{" +
                "netType='" + netType + '\'' +
                ", dhcpEnable=" + dhcpEnable +
                ", ipv4Address='" + ipv4Address + '\'' +
                ", ipv4Mask='" + ipv4Mask + '\'' +
                ", ipv4Gateway='" + ipv4Gateway + '\'' +
                ", dns='" + dns + '\'' +
                '}';
    }
}
