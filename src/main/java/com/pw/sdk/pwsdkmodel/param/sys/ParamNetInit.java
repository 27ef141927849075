/*
 * Holds the values used to initialise peer information: a domain, a UDP port, a peer type chosen
 * from the PEER_TYPE_* constants (0 to 5) and a deviceMagic selector. Both constructors leave
 * deviceMagic at 0, so a non-default selector must be set with setDeviceMagic before the object is
 * used.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Peer信息初始化所需要的参数
 *
 */

public class ParamNetInit {

    /**
     * Source-retention marker placed on the peer type field, getter and parameters; it is dropped
     * at compile time and checks no values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PeerType {
    }

    /**
     * 普通集群
     */
    public static final int PEER_TYPE_NORMAL_ACCESS_PEER = 0;
    /**
     * yy集群
     */
    public static final int PEER_TYPE_WEB_ACCESS_PEER = 1;
    /**
     * 回音集群
     */
    public static final int PEER_TYPE_ECHO_ACCESS_PEER = 2;
    /**
     * iOS接入集群
     */
    public static final int PEER_TYPE_APPLETV_ACCESS_PEER = 3;
    /**
     * 谷歌接入集群
     */
    public static final int PEER_TYPE_GOOGLETV_ACCESS_PEER = 4;

    public static final int PEER_TYPE_NVC_ACCESS_PEER = 5;

    /**
     * p2p域名
     */
    private String strDomain;
    /**
     * Defaults to 0 when the no-arg constructor is used.
     */
    private int udpPort;

    /**
     * 退出时设置为PEER_TYPE_NORMAL_ACCESS_PEER，将回收peer
     */
    @PeerType
    private int peerType = PEER_TYPE_NORMAL_ACCESS_PEER;

    /**
     * 通过指定该字段， 选择对应的peerid，默认为0.
     */
    private int deviceMagic = 0;

    /**
     * Leaves strDomain null and udpPort 0, with peerType at PEER_TYPE_NORMAL_ACCESS_PEER and
     * deviceMagic at 0.
     */
    public ParamNetInit() {
    }

    /**
     * deviceMagic is not a parameter here and keeps its default of 0.
     */
    public ParamNetInit(String strDomain, int udpPort, @PeerType int peerType) {
        this.strDomain = strDomain;
        this.udpPort = udpPort;
        this.peerType = peerType;
    }

    public int getDeviceMagic() {
        return deviceMagic;
    }

    @PeerType
    public int getPeerType() {
        return peerType;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public void setDeviceMagic(int deviceMagic) {
        this.deviceMagic = deviceMagic;
    }

    public void setPeerType(@PeerType int peerType) {
        this.peerType = peerType;
    }

    public void setStrDomain(String strDomain) {
        this.strDomain = strDomain;
    }

    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamNetInit{" +
                "strDomain='" + strDomain + '\'' +
                ", udpPort=" + udpPort +
                ", peerType=" + peerType +
                ", deviceMagic=" + deviceMagic +
                '}';
    }
}
