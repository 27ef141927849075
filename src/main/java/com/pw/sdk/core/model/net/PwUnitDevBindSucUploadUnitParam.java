/*
 * Serializable holder of a device UUID and an int union-support flag, printable through toString.
 */
package com.pw.sdk.core.model.net;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 描述:绑定成功后，上传到服务器的信息
 */
public class PwUnitDevBindSucUploadUnitParam implements Serializable {

    public String deviceUuid;//设备uuid
    public int supportUnion;//是否支持unio

    @NonNull
    @Override
    public String toString() {
        return "PwUnitDevBindSucUploadUnitParam{" +
                "deviceUuid='" + deviceUuid + '\'' +
                ", supportUnion=" + supportUnion +
                '}';
    }
}
