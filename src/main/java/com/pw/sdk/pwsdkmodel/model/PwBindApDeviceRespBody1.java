/*
 * Carries the product version string from the first part of a device's AP-setup reply, with a
 * copying clone and a readable toString.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * AP配网设备应答信息1参数类
 */

public class PwBindApDeviceRespBody1 implements Serializable, Cloneable {

    /**
     * 产品版本号
     */
    private String productVersion;

    /**
     * @return 产品版本号
     */
    public String getProductVersion() {
        return productVersion;
    }

    /**
     * @param productVersion 产品版本号
     */
    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    @Override
    @NonNull
    public String toString() {
        return "PwBindApDeviceRespBody1{" +
                "productVersion='" + productVersion + '\'' +
                '}';
    }

    @Override
    @NonNull
    public PwBindApDeviceRespBody1 clone() {
        PwBindApDeviceRespBody1 obj = new PwBindApDeviceRespBody1();
        // Copying the reference is enough because String is immutable, so the clone and the source
        // cannot affect each other through productVersion.
        obj.productVersion = this.productVersion;
        return obj;
    }
}
