/*
 * Holds the access point settings a device reports in AP mode: whether the network is encrypted
 * and its password. Nothing here ties the two together, so a password may be stored while mEncrypt
 * is false.
 */
package com.pw.sdk.pwsdkmodel.model;

/**
 * PW device ap mode information
 *
 */
public class PwModApInfo {
    private boolean mEncrypt;       //Whether encrypted
    private String mPassword;       //The password

    public PwModApInfo() {
    }

    public String getmPassword() {
        return mPassword;
    }

    public boolean ismEncrypt() {
        return mEncrypt;
    }

    public void setmEncrypt(boolean mEncrypt) {
        this.mEncrypt = mEncrypt;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }


    public PwModApInfo(boolean mEncrypt, String mPassword) {
        this.mEncrypt = mEncrypt;
        this.mPassword = mPassword;
    }
}
