/*
 * Mutable holder pairing a device MAC string with an isInputMac flag. Each is set independently
 * through its setter, the flag is false until set, and toString prints both.
 */
package com.pw.sdk.pwsdkmodel.model;

public class Pw4GBindDevice {

    private String mac;
    private boolean isInputMac;

    public String getMac() {
        return mac;
    }

    public boolean isInputMac() {
        return isInputMac;
    }

    public void setInputMac(boolean inputMac) {
        isInputMac = inputMac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "Pw4GBindDevice{" +
                "mac='" + mac + '\'' +
                ", isInputMac=" + isInputMac +
                '}';
    }
}
