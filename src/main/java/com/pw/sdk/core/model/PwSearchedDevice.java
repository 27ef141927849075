/*
 * Describes a device found by a network search: mac, ip, gateway, submask and productType as
 * strings and a tcp port as an int. There is no argument constructor, so every field starts null
 * or 0 and is filled by the setters. Values are stored as given with no format checks, and
 * toString quotes the strings for logs.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

public class PwSearchedDevice {
    private String mac, ip, gateway, submask, productType;
    /**
     * Starts at 0 on a new instance until setTcpport is called.
     */
    private int tcpport;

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
