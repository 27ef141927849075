/*
 * Models a LAN discovery reply: a result code, a session ID and the responding host's network
 * details, grouped in the nested PwNetCommon. Both classes are plain mutable beans with getters
 * and setters. The outer toString embeds the inner one's output, so one log line shows the whole
 * reply.
 */
package com.pw.sdk.pwsdkmodel.jni.bind;

import androidx.annotation.NonNull;

public class PwLanDiscoverResp {

    /**
     * Null until set; toString then prints null in place of the nested fields.
     */
    private PwNetCommon netCommon;
    private int ret;
    private String sessionID;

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
    public java.lang.String toString() {
        return "PwLanSearchResp{" +
                "netCommon=" + netCommon +
                ", ret=" + ret +
                ", sessionID='" + sessionID + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created and filled without any outer PwLanDiscoverResp
     * instance.
     */
    public static class PwNetCommon {

        /**
         * Addresses, mask, host name and MAC are plain strings with no format check; whatever text
         * a setter receives is stored unchanged.
         */
        private String hostIp;
        private String subMask;
        private String gateWay;
        private String hostName;
        private String mac;
        /**
         * Held as an int that is 0 until set; nothing here limits it to the 0 to 65535 range of a
         * TCP port.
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
        public java.lang.String toString() {
            return "PwNetCommon{" +
                    "hostIp='" + hostIp + '\'' +
                    ", subMask='" + subMask + '\'' +
                    ", gateWay='" + gateWay + '\'' +
                    ", hostName='" + hostName + '\'' +
                    ", mac='" + mac + '\'' +
                    ", tcpPort=" + tcpPort +
                    '}';
        }
    }
}
