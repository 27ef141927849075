/*
 * Holds the network details of one device reported by a search: MAC, IP, gateway and subnet mask
 * as strings, a TCP port as an int, and a product type string. Setters store values as given with
 * no checks, so unset strings stay null and the port stays 0.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwSearchedDevice {
    private String mac;
    private String ip;
    private String gateway;
    private String submask;
    /**
     * Plain int that reads 0 until set; setTcpport accepts any int, including values outside 0 to
     * 65535.
     */
    private int tcpport;
    private String productType;
    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getProductType() {
        return productType;
    }

    public String getSubmask() {
        return submask;
    }

    public int getTcpport() {
        return tcpport;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public void setTcpport(int tcpport) {
        this.tcpport = tcpport;
    }

    @NonNull
    @Override
    public String toString() {
        // Every field is printed, with strings inside quotes, so an unset string field shows as
        // 'null'.
        return "PwSearchedDevice{" +
                "mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", gateway='" + gateway + '\'' +
                ", submask='" + submask + '\'' +
                ", tcpport=" + tcpport +
                ", productType='" + productType + '\'' +
                '}';
    }
}
