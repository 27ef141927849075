/*
 * Mutable holder pairing a host string with a port number, built either through the two-argument
 * constructor or through the empty constructor followed by the setters.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * The address of the AI recognition server for a region.
 */
public class PwAIDetectionServeAddress {
    private String ip;
    /**
     * The port is not range-checked, so any int, including 0 or a negative value, is stored as
     * given.
     */
    private int port;

    public PwAIDetectionServeAddress() {
    }

    public PwAIDetectionServeAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwAIDetectionServeAddress{" +
                "ip=" + ip +
                ", port=" + port +
                '}';
    }
}
