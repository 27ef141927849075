/*
 * Upload body sent after a device is bound or added, naming the app, user, account, device table
 * id, model, UUID and firmware version. All fields are public and written directly. userId is a
 * long here, while PwModUserPartner and PwWebAccountInfo use int.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 绑定或添加设备成功后上报数据
 */
public class PwBindDevSucUploadInfo implements Serializable {

    /**使用app  与appid对应*/
    public int appId;
    /**用户ID*/
    public long userId;
    /**用户账号*/
    public String userAccount;
    /**设备表里面的数据id*/
    public int deviceId;
    /**设备型号*/
    public String deviceModel;
    /**设备唯一标识*/
    public String deviceUuid;
    /**固件版本号*/
    public String firmwareVersion;

    @Override
    @NonNull
    public String toString() {
        // The text begins with the label ModelBindDevSucUploadInfo, so log searches must use that
        // label rather than this class name.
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
