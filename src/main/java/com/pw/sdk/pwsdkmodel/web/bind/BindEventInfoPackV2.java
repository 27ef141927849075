/*
 * Mutable, serializable holder that is filled one field at a time through setters as an AP or
 * Station binding proceeds. It holds the QR text and parsed info, brand series, device info, WiFi
 * info, AP bind parameters and response, a failure result, and a flag for support of both AP and
 * Station modes. Nothing is validated or copied, and unset fields read back as null, or as false
 * for the flag.
 */
package com.pw.sdk.pwsdkmodel.web.bind;

import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import java.io.Serializable;

/**
 * Java serialization of an instance needs each non-null field's type to be Serializable as well.
 */
public class BindEventInfoPackV2 implements Serializable {

    private boolean mSupportApAndStation;//是否同时支持AP和Station配网
    /**
     * Set through setBindFailInfo; holds the binding result recorded for a failed attempt.
     */
    private PwIpcBindingInfo mBindFailInfo;//绑定结果失败

    private String qrCode;//二维码扫描内容
    private PwModQrInfo qrInfo;//二维码解析内容

    private String brandSeries;

    /**
     * Filled on the Station path from device info read over Bluetooth, while wifiInfo, apBindInfo
     * and apBindInfoAck belong to the AP path.
     */
    private PwBindApDevice apDevice;//Station配网蓝牙获取的设备信息
    private PwModApWifi wifiInfo;//AP配网：WiFi信息

    private ParamBind apBindInfo;//AP配网：配网参数
    private PwBindApDeviceAck apBindInfoAck;//AP配网：配网响应

    public ParamBind getApBindInfo() {
        return apBindInfo;
    }

    public PwBindApDeviceAck getApBindInfoAck() {
        return apBindInfoAck;
    }

    public PwBindApDevice getApDevice() {
        return apDevice;
    }

    public PwIpcBindingInfo getBindFailInfo() {
        return mBindFailInfo;
    }

    public String getBrandSeries() {
        return brandSeries;
    }

    public String getQrCode() {
        return qrCode;
    }

    public PwModQrInfo getQrInfo() {
        return qrInfo;
    }

    public PwModApWifi getWifiInfo() {
        return wifiInfo;
    }

    public boolean isSupportApAndStation() {
        return mSupportApAndStation;
    }

    public void setApBindInfo(ParamBind apBindInfo) {
        this.apBindInfo = apBindInfo;
    }

    public void setApBindInfoAck(PwBindApDeviceAck apBindInfoAck) {
        this.apBindInfoAck = apBindInfoAck;
    }

    public void setApDevice(PwBindApDevice apDevice) {
        this.apDevice = apDevice;
    }

    public void setBindFailInfo(PwIpcBindingInfo bindFailInfo) {
        this.mBindFailInfo = bindFailInfo;
    }

    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrInfo(PwModQrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setSupportApAndStation(boolean support) {
        mSupportApAndStation = support;
    }

    public void setWifiInfo(PwModApWifi wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
}
