/*
 * Holds a LAN discovery reply: a return code, a session id and a nested PwNetCommon describing the
 * responding host. That host data is its IP, subnet mask, gateway, host name, MAC and TCP port.
 * Both classes are plain mutable holders with no checks. netCommon may be null, in which case
 * toString prints "netCommon=null". The outer toString labels itself PwLanSearchResp rather than
 * the class name, so log searches must use that label.
 */
package com.pw.sdk.core.jni.bind;

import androidx.annotation.NonNull;

/**
 * 响应实体类
 */

public class PwLanDiscoverResp {

    /**
     * This can be null until setNetCommon is called; getNetCommon then returns null.
     */
    private PwNetCommon netCommon;
    private int ret;                // 返回状态
    private String sessionID;       // 会话ID

    public PwNetCommon getNetCommon() {
        return netCommon;
    }

    public int getRet() {
        return ret;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setNetCommon(PwNetCommon netCommon) {
        this.netCommon = netCommon;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @NonNull
    @Override
    public String toString() {
        // The label printed here is "PwLanSearchResp", not "PwLanDiscoverResp".
        return "PwLanSearchResp{"
                + "netCommon="
                + netCommon
                + ", ret="
                + ret
                + ", sessionID='"
                + sessionID
                + '\''
                + '}';
    }

    /**
     * The class is static, so it can be created and filled without an outer PwLanDiscoverResp
     * instance. Addresses are kept as strings exactly as set, and none are parsed or validated.
     */
    public static class PwNetCommon {
        private String hostIp;
        private String subMask;
        private String gateWay;
        private String hostName;
        private String mac;
        /**
         * The port is an int that defaults to 0 when never set; its range is not checked.
         */
        private int tcpPort;

        public String getGateWay() {
            return gateWay;
        }

        public String getHostIp() {
            return hostIp;
        }

        public String getHostName() {
            return hostName;
        }

        public String getMac() {
            return mac;
        }

        public String getSubMask() {
            return subMask;
        }

        public int getTcpPort() {
            return tcpPort;
        }

        public void setGateWay(String gateWay) {
            this.gateWay = gateWay;
        }

        public void setHostIp(String hostIp) {
            this.hostIp = hostIp;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setSubMask(String subMask) {
            this.subMask = subMask;
        }

        public void setTcpPort(int tcpPort) {
            this.tcpPort = tcpPort;
        }

        @NonNull
        @Override
        public String toString() {
            return "PwNetCommon{"
                    + "hostIp='"
                    + hostIp
                    + '\''
                    + ", subMask='"
                    + subMask
                    + '\''
                    + ", gateWay='"
                    + gateWay
                    + '\''
                    + ", hostName='"
                    + hostName
                    + '\''
                    + ", mac='"
                    + mac
                    + '\''
                    + ", tcpPort="
                    + tcpPort
                    + '}';
        }
    }
}
