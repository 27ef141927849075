/*
 * Plain bean holding the phone's brand, model, OS type and OS version for EventInfo.phoneInfo.
 * Fields stay null until set, and nothing here reads them from the system.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

public class PhoneInfo {
    
    private String phoneBrandType; //手机的品牌类型
    
    /**
     * This class never fills it; the automatic value arrives only through setPhoneModel.
     */
    private String phoneModel; //手机型号,组件自动赋值
    
    private String phoneOsType; //手机的操作系统类型
    
    private String phoneOsVersion; //手机的操作系统版本
    
    public String getPhoneBrandType() {
        return phoneBrandType;
    }
    
    public String getPhoneModel() {
        return phoneModel;
    }
    
    public String getPhoneOsType() {
        return phoneOsType;
    }
    
    public String getPhoneOsVersion() {
        return phoneOsVersion;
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
