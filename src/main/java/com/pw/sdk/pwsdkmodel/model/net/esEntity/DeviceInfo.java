/*
 * Plain bean describing the device a logged event concerns, placed in EventInfo.deviceInfo. It
 * stores brand, model, firmware, identifiers and capability flags exactly as set, with no checks
 * or conversions.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

public class DeviceInfo {
    
    /**
     * A boxed Long, so it stays null until set. deviceIdG2 holds a separate string id, and nothing
     * here keeps the two in step.
     */
    private Long deviceId; //设备ID
    
    private String brandName; //设备品牌名称
    
    private String brandSeries; //设备品牌系列
    
    private String deviceModel; //设备型号
    
    private String firmwareVersion; //固件版本
    
    private String deviceIdG2; //设备ID编号（扫码结果）
    
    private String qrInfo; //二维码扫码信息
    
    private String uuid; //设备UUID

    /**
     * An int rather than a boolean, so a value that was never set reads as 0, the same as not
     * supported.
     */
    private int isSupportApAndStation; //是否支持双开 0: 不支持,1: 支持
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String bussinessModel; //业务模式，（混合，p2p，托管）
    
    public String getBrandName() {
        return brandName;
    }
    
    public String getBrandSeries() {
        return brandSeries;
    }

    public String getBussinessModel() {
        return bussinessModel;
    }

    public Long getDeviceId() {
        return deviceId;
    }
    
    public String getDeviceIdG2() {
        return deviceIdG2;
    }
    
    public String getDeviceModel() {
        return deviceModel;
    }
    
    public String getFirmwareVersion() {
        return firmwareVersion;
    }
    
    public int getIsSupportApAndStation() {
        return isSupportApAndStation;
    }
    
    public String getQrInfo() {
        return qrInfo;
    }
    
    public String getUuid() {
        return uuid;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
    }

    public void setBussinessModel(String bussinessModel) {
        this.bussinessModel = bussinessModel;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdG2(String deviceIdG2) {
        this.deviceIdG2 = deviceIdG2;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setIsSupportApAndStation(int isSupportApAndStation) {
        this.isSupportApAndStation = isSupportApAndStation;
    }

    public void setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
