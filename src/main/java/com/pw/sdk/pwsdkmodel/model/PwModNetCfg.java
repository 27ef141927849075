/*
 * Holds one device's network settings as plain values: the link type, whether DHCP is on, the IPv4
 * address, mask and gateway each packed into an int, and an array of DNS entries. Callers fill it
 * through the six-argument constructor or the setters and read it back through the getters.
 * isWifiNetwork and isWiredNetwork compare netType against 1 and 0. Nothing here checks or
 * converts any value.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 设备网络配置对象
 * netType: 0 有线, 1 WiFi
 */
public class PwModNetCfg {

    private int deviceId;//设备id
    private int netType;//网络类型
    private boolean dhcpEnable;//dhcp
    private int ipv4Address;//ipv4地址
    private int ipv4Mask;//子网掩码
    private int ipv4Gateway;//网关
    private int[] dnsAddress;//解析地址

    public PwModNetCfg() {

    }

    /**
     * Leaves deviceId at 0, so it can only be set afterwards through setDeviceId. The DNS array
     * reference is stored as passed, so later changes made to that array show through this object.
     */
    public PwModNetCfg(int netType,boolean dhcpEnable, int ipv4Address, int ipv4Mask, int ipv4Gateway, int[] dnsAddress) {
        this.netType = netType;
        this.dhcpEnable = dhcpEnable;
        this.ipv4Address = ipv4Address;
        this.ipv4Mask = ipv4Mask;
        this.ipv4Gateway = ipv4Gateway;
        this.dnsAddress = dnsAddress;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int[] getDnsAddress() {
        return dnsAddress;
    }

    public int getIpv4Address() {
        return ipv4Address;
    }

    public int getIpv4Gateway() {
        return ipv4Gateway;
    }

    public int getIpv4Mask() {
        return ipv4Mask;
    }

    public int getNetType() {
        return netType;
    }

    public boolean isDhcpEnable() {
        return dhcpEnable;
    }

    /**
     * Any netType other than 0 or 1 makes both this and isWiredNetwork return false; for example,
     * 2 gives false from both.
     */
    public boolean isWifiNetwork() {
        return netType == 1;
    }

    public boolean isWiredNetwork() {
        return netType == 0;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public void setDnsAddress(int[] dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public void setIpv4Address(int ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public void setIpv4Gateway(int ipv4Gateway) {
        this.ipv4Gateway = ipv4Gateway;
    }

    public void setIpv4Mask(int ipv4Mask) {
        this.ipv4Mask = ipv4Mask;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses Arrays.toString so the DNS entries print as values rather than an array reference,
        // and an unset array prints as null.
        return "PwModNetCfg{" +
                "deviceId=" + deviceId +
                ", netType=" + netType +
                ", dhcpEnable=" + dhcpEnable +
                ", ipv4Address=" + ipv4Address +
                ", ipv4Mask=" + ipv4Mask +
                ", ipv4Gateway=" + ipv4Gateway +
                ", dnsAddress=" + Arrays.toString(dnsAddress) +
                '}';
    }
}
