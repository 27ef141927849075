/*
 * Describes the device in an event log entry: brand, series, business model, model, firmware
 * version, QR content, UUID, a boxed device id and an int flag for AP and station support. Each
 * field has a getter and setter with no validation.
 */
package com.pw.sdk.core.model.net.esEntity;

/**
 * 设备耦合器信息
 */
public class DeviceInfo {
    private String brandName;
    private String brandSeries;
    /**
     * The accessors keep this spelling (getBussinessModel), so callers must use the name as
     * written.
     */
    private String bussinessModel;
    private Long deviceId;
    private String deviceModel;
    private String firmwareVersion;
    /**
     * Primitive int, so it reads 0 when never set; this class defines no meaning for other values.
     */
    private int isSupportApAndStation;
    /**
     * The QR text is stored unchanged.
     */
    private String qrInfo;
    private String uuid;
    public DeviceInfo() {
    }
    public String getBrandName() {
        return this.brandName;
    }
    public String getBrandSeries() {
        return this.brandSeries;
    }
    public String getBussinessModel() {
        return this.bussinessModel;
    }
    public Long getDeviceId() {
        return this.deviceId;
    }
    public String getDeviceModel() {
        return this.deviceModel;
    }
    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }
    public int getIsSupportApAndStation() {
        return this.isSupportApAndStation;
    }
    public String getQrInfo() {
        return this.qrInfo;
    }
    public String getUuid() {
        return this.uuid;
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
