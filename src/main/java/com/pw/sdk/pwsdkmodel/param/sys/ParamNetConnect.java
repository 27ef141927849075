/*
 * Holds the parameters of a network connect command on top of the command string kept by ParamCmd.
 * The fields are a connection type, an address and port held as ints, and a mark value for the
 * reply. The values are set through the full constructor or the setters and are printed together
 * with cmd.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.param.ParamCmd;

public class ParamNetConnect extends ParamCmd {
    /**
     * 连接类型
     */
    private int connType;
    /**
     * The address is kept as an int, not as text, and is passed on as that number.
     */
    private int ip;
    private int port;
    /**
     * 回传标记
     */
    private int mark;

    /**
     * Leaves cmd to ParamCmd's no-arg constructor and all four int fields at 0.
     */
    public ParamNetConnect() {
    }

    public ParamNetConnect(String cmd) {
        super(cmd);
    }

    /**
     * Sets the command through ParamCmd and then fills every field of this class in one call.
     */
    public ParamNetConnect(String cmd, int connType, int ip, int port, int mark) {
        super(cmd);
        this.connType = connType;
        this.ip = ip;
        this.port = port;
        this.mark = mark;
    }

    public int getConnType() {
        return connType;
    }

    public int getIp() {
        return ip;
    }

    public int getMark() {
        return mark;
    }

    public int getPort() {
        return port;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamNetConnect{" +
                "connType=" + connType +
                ", ip=" + ip +
                ", port=" + port +
                ", mark=" + mark +
                ", cmd='" + cmd + '\'' +
                '}';
    }
}
