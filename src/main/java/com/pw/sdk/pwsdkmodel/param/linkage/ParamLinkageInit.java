/*
 * Parameters for starting the linkage module on one device: a product kind, the picture size and a
 * directory for history files, with deviceId inherited from ParamDeviceBase.
 */
package com.pw.sdk.pwsdkmodel.param.linkage;

import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

/**
 * 初始化联动模块参数
 */
public class ParamLinkageInit extends ParamDeviceBase {
    /**
     * Product kinds for productType; setProductType stores any int and does not check it against
     * these values.
     */
    public static final int PRODUCT_NORMAL_GUN_BALL = 0;
    public static final int PRODUCT_MONO_GUN_BALL = 1;
    public static final int PRODUCT_UNIT_GUN_BALL = 2;

    /**
     * Starts as the normal kind, so a caller that sets only the other fields still sends
     * PRODUCT_NORMAL_GUN_BALL.
     */
    private int productType = PRODUCT_NORMAL_GUN_BALL; //产品类型，取值见PRODUCT_*常量
    private int pixels; //画面尺寸
    private String fileDirPath; //历史文件存储路径

    public String getFileDirPath() {
        return fileDirPath;
    }

    public int getPixels() {
        return pixels;
    }

    public int getProductType() {
        return productType;
    }

    public void setFileDirPath(String fileDirPath) {
        this.fileDirPath = fileDirPath;
    }

    public void setPixels(int pixels) {
        this.pixels = pixels;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    public String toString() {
        return "ParamLinkageInit{" +
                "productType=" + productType +
                ", pixels=" + pixels +
                ", fileDirPath='" + fileDirPath + '\'' +
                ", deviceId=" + deviceId +
                '}';
    }
}
