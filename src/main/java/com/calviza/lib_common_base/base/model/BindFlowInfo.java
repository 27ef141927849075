/*
 * Mutable holder for the state of a device-binding flow, such as brand series, protocol, QR data,
 * Wi-Fi retry count, the chosen Bluetooth device, MAC, category, install location and the page it
 * was entered from. Callers fill it through setters and read it back through getters. No method
 * checks a value or ties one field to another. Int fields start at 0, booleans at false and
 * objects at null, except installLocation, which starts at LOCATION_UNKNOWN.
 */
package com.calviza.lib_common_base.base.model;

import app.calviza.web.wisdomtree.entity.ModelDeviceUseInfo;

import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;

/**
 * Description: 绑定流程相关实体类
 *
 **/
public class BindFlowInfo {
   /**
    * Values meant for fromPage. Because fromPage starts at 0, it reads as
    * FROM_PAGE_STATION_SETTING until setFromPage is called.
    */
   public static final int FROM_PAGE_STATION_SETTING = 0;
    public static final int FROM_PAGE_STATION_BIND_SUCCESS = 1;
    public static final int FROM_PAGE_STATION_DEVICE_QR_CODE = 2;

    /**
     * Fields with no access modifier are package-private, so other classes in this package can
     * read or write them directly without going through the accessors.
     */
    String brandSeries;
    int bindProtocol;
    PwModQrInfo qrInfo;
    int tryConnectionTimes; //wifi尝试连接次数
    PwDeviceBase deviceBase;
    Pw4GBindDevice pw4GBindDevice;
    private ModBleDevice mParamBleDevice; //添加蓝牙时被选择的参数设备
    private boolean ahStationManagerForBind; //ahstation 主动绑定， 不用扫ble
    String bindDeviceMac;
    int bindCategory;
    int deviceSupportProtocol;
    boolean isQrBind;
    /**
     * The explicit null matches the default, so getDeviceUseInfo returns null until
     * setDeviceUseInfo is called.
     */
    private ModelDeviceUseInfo deviceUseInfo = null;
    private int fromPage;
    private int installTypeInEdit = 0; //用于编辑

    /**
     * Codes for installLocation. setInstallLocation stores any int as given, so it does not reject
     * values outside -1, 0 and 1.
     */
    public static final int LOCATION_UNKNOWN = -1;
    public static final int LOCATION_INDOOR = 0;
    //outdoor
    public static final int LOCATION_OUTDOOR = 1;
    //默认-1 未知；0 室内；1 室外
    int installLocation = LOCATION_UNKNOWN;

    public int getBindCategory() {
        return bindCategory;
    }

    public String getBindDeviceMac() {
        return bindDeviceMac;
    }

    public int getBindProtocol() {
        return bindProtocol;
    }

    public String getBrandSeries() {
        return brandSeries;
    }

    public PwDeviceBase getDeviceBase() {
        return deviceBase;
    }

    public int getDeviceSupportProtocol() {
        return deviceSupportProtocol;
    }

    public ModelDeviceUseInfo getDeviceUseInfo() {
        return deviceUseInfo;
    }

    public int getFromPage() {
        return fromPage;
    }

    public int getInstallLocation() {
        return installLocation;
    }

    public int getInstallTypeInEdit() {
        return installTypeInEdit;
    }

    public Pw4GBindDevice getPw4GBindDevice() {
        return pw4GBindDevice;
    }

    public PwModQrInfo getQrInfo() {
        return qrInfo;
    }

    public int getTryConnectionTimes() {
        return tryConnectionTimes;
    }

    public ModBleDevice getmParamBleDevice() {
        return mParamBleDevice;
    }

    public boolean isAHStationManagerForBind() {
        return ahStationManagerForBind;
    }

    public boolean isQrBind() {
        return isQrBind;
    }

    public void setAHStationManagerForBind(boolean ahStationManagerForBind) {
        this.ahStationManagerForBind = ahStationManagerForBind;
    }

    public void setBindCategory(int bindCategory) {
        this.bindCategory = bindCategory;
    }

    public void setBindDeviceMac(String deviceMac) {
        bindDeviceMac = deviceMac;
    }

    public void setBindProtocol(int bindProtocol) {
        this.bindProtocol = bindProtocol;
    }

    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
    }

    public void setDeviceBase(PwDeviceBase deviceBase) {
        this.deviceBase = deviceBase;
    }

    public void setDeviceSupportProtocol(int deviceSupportProtocol) {
        this.deviceSupportProtocol = deviceSupportProtocol;
    }

    public void setDeviceUseInfo(ModelDeviceUseInfo deviceUseInfo) {
        this.deviceUseInfo = deviceUseInfo;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setInstallLocation(int installLocation) {
        this.installLocation = installLocation;
    }

    public void setInstallTypeInEdit(int installTypeInEdit) {
        this.installTypeInEdit = installTypeInEdit;
    }

    public void setPw4GBindDevice(Pw4GBindDevice pw4GBindDevice) {
        this.pw4GBindDevice = pw4GBindDevice;
    }

    public void setQrBind(boolean qrBind) {
        isQrBind = qrBind;
    }

    public void setQrInfo(PwModQrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setTryConnectionTimes(int tryConnectionTimes) {
        this.tryConnectionTimes = tryConnectionTimes;
    }

    public void setmParamBleDevice(ModBleDevice mParamBleDevice) {
        this.mParamBleDevice = mParamBleDevice;
    }

    /**
     * Prints nine fields. mParamBleDevice, ahStationManagerForBind, isQrBind, deviceUseInfo,
     * fromPage, installTypeInEdit and installLocation are not in the output, so logs of this
     * string cannot show them. Nested objects print through their own toString, and null
     * references appear as the text null.
     */
    @Override
    public String toString() {
        return "BindFlowInfo{" +
                "brandSeries='" + brandSeries + '\'' +
                ", bindProtocol=" + bindProtocol +
                ", qrInfo=" + qrInfo +
                ", tryConnectionTimes=" + tryConnectionTimes +
                ", deviceBase=" + deviceBase +
                ", pw4GBindDevice=" + pw4GBindDevice +
                ", bindDeviceMac='" + bindDeviceMac + '\'' +
                ", bindCategory=" + bindCategory +
                ", deviceSupportProtocol=" + deviceSupportProtocol +
                '}';
    }

}
