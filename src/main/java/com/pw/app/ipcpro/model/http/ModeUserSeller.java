/*
 * Records which seller account a product uuid belongs to, using flat public fields and no logic
 * beyond toString.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 商家账号下产品归属信息
 * user == seller
 */
public class ModeUserSeller implements Serializable {

    // 商家账号信息
    public int userId;
    public String userAccount;
    // 产品信息
    public String uuid;
    /**
     * This is an int flag rather than a boolean, so values other than 0 and 1 pass through
     * unchanged.
     */
    public int isUuidMatched; // 是否属于此用户：0 否，1 是
    public int enable;
    // 商家部门id
    public long deptId;

    @NonNull
    @Override
    public String toString() {
        return "ModeGetUserSeller{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isUuidMatched=" + isUuidMatched +
                ", enable=" + enable +
                ", deptId=" + deptId +
                '}';
    }
}
