/*
 * Carries the body of a LAN bind response: a state code, product type and version, a server code,
 * a camera id and a MAC. It has getters only, so its private fields can be filled only from inside
 * the class or by reflection-based deserialization. toString lists all six fields for logging.
 */
package com.pw.sdk.pwsdkmodel.jni.bind;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwLanBindBodyResp implements Serializable {

    private int state;
    private String productType;
    private String productVersion;
    private String serverCode;
    private int cameraId;
    private String mac;

    public int getCameraId() {
        return cameraId;
    }

    public String getMac() {
        return mac;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getServerCode() {
        return serverCode;
    }

    public int getState() {
        return state;
    }

    @NonNull
    @Override
    public java.lang.String toString() {
        return "PwLanBindBodyResp{" +
                "state=" + state +
                ", productType='" + productType + '\'' +
                ", productVersion='" + productVersion + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", cameraId=" + cameraId +
                ", mac='" + mac + '\'' +
                '}';
    }
}
