/*
 * Holds the handset details of a logged event: brand type, model, OS type and OS version. All four
 * are strings with plain getters and setters and no defaults, so unset fields read as null.
 */
package com.pw.sdk.core.model.net.esEntity;

/**
 * 手机信息
 */
public class PhoneInfo {
    private String phoneBrandType;
    private String phoneModel;
    private String phoneOsType;
    private String phoneOsVersion;

    public PhoneInfo() {
    }

    public String getPhoneBrandType() {
        return this.phoneBrandType;
    }

    public String getPhoneModel() {
        return this.phoneModel;
    }

    public String getPhoneOsType() {
        return this.phoneOsType;
    }

    public String getPhoneOsVersion() {
        return this.phoneOsVersion;
    }

    public void setPhoneBrandType(String phoneBrandType) {
        this.phoneBrandType = phoneBrandType;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneOsType(String phoneOsType) {
        this.phoneOsType = phoneOsType;
    }

    public void setPhoneOsVersion(String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
    }

}
