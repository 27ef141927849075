/*
 * Serializable record for one client in the two-factor list: its id, display name, last login time
 * and trusted flag, read by the list helpers in PwAccount2faInfo.
 */
package com.pw.sdk.core.model.account;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwAccount2faInfoItem implements Serializable {
    String clientId;//可信任 device_id 设备ID
    String clientName; // 可信任 device_name 设备名称
    long loginTime;//最后登录时间
    boolean isTrust;// 是否为可信任列表

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public boolean isTrust() {
        return isTrust;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * getTrustDevList reads the isTrust field directly from within the package, so both that path
     * and isTrust() see the value set here.
     */
    public void setTrust(boolean trust) {
        isTrust = trust;
    }


    @NonNull
    @Override
    public String toString() {
        return "PwAccount2faInfoItem{" +
                "clientId='" + clientId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", loginTime=" + loginTime +
                ", isTrust=" + isTrust +
                '}';
    }
}
