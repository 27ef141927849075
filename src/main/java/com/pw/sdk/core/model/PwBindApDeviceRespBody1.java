/*
 * Holds the software version string from the first AP bind reply body. clone builds a new object
 * carrying the same string. Sharing the reference is enough for an independent copy, because Java
 * strings are immutable.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 设备信息实体
 *
 */

public class PwBindApDeviceRespBody1 implements Serializable, Cloneable {

    /**
     * 软件版本号
     */
    private String productVersion;

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwBindApDeviceRespBody1{"
                + "productVersion='"
                + productVersion
                + '\''
                + '}';
    }

    @NonNull
    @Override
    public PwBindApDeviceRespBody1 clone() {
        PwBindApDeviceRespBody1 papd = new PwBindApDeviceRespBody1();
        papd.setProductVersion(productVersion);
        return papd;
    }
}
