/*
 * A serializable record for one device logged in to the account: its client id, display name,
 * login time and whether it is trusted. The fields are package-private, so PwAccount2faInfo reads
 * clientName and isTrust directly rather than through the getters.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 远端登录设备列表 中的某个元素
 * */

public class PwAccount2faInfoItem implements Serializable {
    /**
     * The key that PwAccount2faInfo's static helpers match on when they look up or remove a
     * device.
     */
    String clientId;//设备id，唯一
    String clientName;//设备名称
    long loginTime;//登录时间

    boolean isTrust;//信任此设备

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

    public void setTrust(boolean trust) {
        isTrust = trust;
    }

    @Override
    public @NonNull
    String toString() {
        return "PwAccount2faInfoItem{" +
                "clientId='" + clientId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", loginTime=" + loginTime +
                ", isTrust=" + isTrust +
                '}';
    }
}
