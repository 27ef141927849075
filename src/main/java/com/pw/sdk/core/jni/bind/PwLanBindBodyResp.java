/*
 * Read-only record of a LAN bind reply body: bind state, product type and version, server check
 * code, camera id and MAC. It has only getters and a default constructor, so a new instance reads
 * 0 for the two ints and null for the four strings. toString lists every field for logging.
 */
package com.pw.sdk.core.jni.bind;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 实际Body数据
 */

public class PwLanBindBodyResp implements Serializable {

    private int state;              // 绑定状态
    private String productType;     // 设备产品类型
    private String productVersion;  // 设备版本号
    private String serverCode;      // 设备校验码
    private int cameraId;           // 设备ID
    private String mac;             // mac地址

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
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value prints as '' and stays
        // visible in logs.
        return "PwLanBindBodyResp{"
                + "state="
                + state
                + ", productType='"
                + productType
                + '\''
                + ", productVersion='"
                + productVersion
                + '\''
                + ", serverCode='"
                + serverCode
                + '\''
                + ", cameraId="
                + cameraId
                + ", mac='"
                + mac
                + '\''
                + '}';
    }
}
