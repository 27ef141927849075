/*
 * Serializable record of app, user and device identifiers plus model, UUID and firmware version.
 * It is filled through public fields and printed by toString.
 */
package com.pw.sdk.core.model.net;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwBindDevSucUploadInfo implements Serializable {

    public int appId;//app唯一标识 全球-集团分配
    public int userId;//app用户 id,
    public String userAccount;//app用户账号 邮箱或手机号
    public int deviceId;//设备系统唯一id   设备绑定生成
    public String deviceModel;//系列，例：ESS、IBS、耦合器型号等
    public String deviceUuid;//产品型号
    public String firmwareVersion;//四级的设备版本，无请传空字符

    @NonNull
    @Override
    public String toString() {
        // The label reads ModelBindDevSucUploadInfo, not the class name, so log searches must use
        // that text.
        return "ModelBindDevSucUploadInfo{" +
                "appId=" + appId +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", deviceId=" + deviceId +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                '}';
    }
}
