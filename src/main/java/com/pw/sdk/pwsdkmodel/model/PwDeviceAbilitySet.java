/*
 * Plain holder for an ability version number and the app, device, firmware version and licence
 * strings, read and written only through its getters and setters. The version defaults to 0 and
 * the strings to null until set, and nothing here checks or links the values.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwDeviceAbilitySet {
    private int abilityVersion;
    private String app;
    private String device;
    private String firmwareVersion;
    private String licence;

    public int getAbilityVersion() {
        return abilityVersion;
    }

    public String getApp() {
        return app;
    }

    public String getDevice() {
        return device;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getLicence() {
        return licence;
    }

    public void setAbilityVersion(int abilityVersion) {
        this.abilityVersion = abilityVersion;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }
}
