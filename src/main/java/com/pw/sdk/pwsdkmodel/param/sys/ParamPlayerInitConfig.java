/*
 * Holds the configuration used to initialise a player for one device. It stores the image
 * parameters string, lens type, capture pixel unit, channel count and gun count on top of the
 * device id kept by ParamDeviceBase. The fields are filled through the setters after construction.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

public class ParamPlayerInitConfig extends ParamDeviceBase implements Cloneable {
    /**
     * 图像参数
     **/
    private String deviceParam;
    /**
     * 镜头类型, 默认为0
     **/
    private int lensType = 0;
    /**
     * 图片单位分辨率大小
     **/
    private int unitCapturePixels;
    /**
     * 通道号
     **/
    private int channelNum;
    /**
     * 枪机数
     **/
    private int gunNum;


    /**
     * Leaves deviceParam null and the int fields at 0, including lensType, which matches its
     * default of 0.
     */
    public ParamPlayerInitConfig() {
    }

    /**
     * Passes the device id to ParamDeviceBase, which keeps the deviceId that toString prints.
     */
    public ParamPlayerInitConfig(int deviceId) {
        super(deviceId);
    }

    public int getChannelNum() {
        return channelNum;
    }

    public String getDeviceParam() {
        return deviceParam;
    }

    public int getGunNum() {
        return gunNum;
    }

    public int getLensType() {
        return lensType;
    }

    public int getUnitCapturePixels() {
        return unitCapturePixels;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    public void setGunNum(int gunNum) {
        this.gunNum = gunNum;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public void setUnitCapturePixels(int unitCapturePixels) {
        this.unitCapturePixels = unitCapturePixels;
    }


    @NonNull
    @Override
    public String toString() {
        return "ParamPlayerInitConfig{" +
                "deviceId=" + deviceId +
                ", deviceParam='" + deviceParam + '\'' +
                ", lensType=" + lensType +
                ", unitCapturePixels=" + unitCapturePixels +
                ", channelNum=" + channelNum +
                ", gunNum=" + gunNum +
                '}';
    }
}
