/*
 * Bundles a user id, an account and a device uuid as public fields for binding a device to a
 * seller account, with no logic beyond toString.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 设备绑定用户（商家）账号
 */
public class ModelBindUserSellerDevice implements Serializable {

    public int userId; // 申请绑定的用户ID
    public String userAccount;
    public String uuid;

    @NonNull
    @Override
    public String toString() {
        return "ModelBindUserSellerDevice{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
