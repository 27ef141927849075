/*
 * Reports, after a linked device is bound, its UUID and whether it supports union fully (1) or
 * partly (0); the int is stored as given, with no range check.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 联动设备绑定成功上报用户单位
 */
public class PwUnitDevBindSucUploadUnitParam implements Serializable {

    public String deviceUuid;
    /*0：部份支持，1：全部支持,即设备接入平台后登录帐号区域后上报对应的区域参数
     */
    public int supportUnion;

    @Override
    @NonNull
    public String toString() {
        return "PwUnitDevBindSucUploadUnitParam{" +
                "deviceUuid='" + deviceUuid + '\'' +
                ", supportUnion=" + supportUnion +
                '}';
    }
}
