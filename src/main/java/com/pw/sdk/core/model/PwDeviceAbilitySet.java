/*
 * Plain mutable holder for a device ability description: four strings and an integer version, each
 * read and written through its own getter and setter with no checks. abilityVersion is a primitive
 * int, so an unset instance reports 0 while the strings report null.
 */
package com.pw.sdk.core.model;

public class PwDeviceAbilitySet {
    private String app;
    private String device;
    private String firmwareVersion;
    private String licence;
    private int abilityVersion;

    public PwDeviceAbilitySet() {}

    public int getAbilityVersion() { return abilityVersion; }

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

    public void setAbilityVersion(int ver) { this.abilityVersion = ver; }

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
