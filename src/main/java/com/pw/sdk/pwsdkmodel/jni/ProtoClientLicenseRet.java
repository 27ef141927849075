/*
 * Mutable bean holding a license string and a picture key for one user and device; both strings
 * are stored as given and may be null. The class defines no toString, so printing it gives only
 * the default class name and hash.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class ProtoClientLicenseRet {
    private int userId;
    private int deviceId;
    private String license;
    private String pictureKey;

    public int getDeviceId() {
        return deviceId;
    }

    public String getLicense() {
        return license;
    }

    public String getPictureKey() {
        return pictureKey;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setPictureKey(String pictureKey) {
        this.pictureKey = pictureKey;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
