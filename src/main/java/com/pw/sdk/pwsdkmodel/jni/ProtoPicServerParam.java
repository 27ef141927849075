/*
 * A serializable record of a picture server's connection details: a type number, host, port,
 * access token and region, all set through the full constructor or the setters.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;
import java.io.Serializable;

/**
 * Where a device's alarm pictures are kept: the picture server type (PictureServerType), its address and the
 * token that opens it. DeviceStorage keeps one per device and region as JSON.
 */
public class ProtoPicServerParam implements Serializable {
    private int serverType;
    private String serverIp;
    /**
     * The port is an int taken as given; no range check limits it to 0 to 65535.
     */
    private int serverPort;
    private String token;
    private String region;

    /**
     * The empty form leaves serverType and serverPort at 0 and the three texts null until the
     * setters run.
     */
    public ProtoPicServerParam() {
    }

    /**
     * The arguments are stored as given, with nothing checked or trimmed.
     */
    public ProtoPicServerParam(int serverType, String serverIp, int serverPort, String token, String region) {
        this.serverType = serverType;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.token = token;
        this.region = region;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @NonNull
    @Override
    public String toString() {
        // Every field goes into the text, the token included, unquoted.
        return "ProtoPicServerParam{" +
                "serverType=" + serverType +
                ", serverIp=" + serverIp +
                ", serverPort=" + serverPort +
                ", token=" + token +
                ", region=" + region +
                '}';
    }
}
