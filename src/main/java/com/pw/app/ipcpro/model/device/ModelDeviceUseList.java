/*
 * Wraps a list of device-use entries with a separate total, which is taken as sent and never
 * checked against list.size().
 */
package com.pw.app.ipcpro.model.device;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ModelDeviceUseList implements Serializable {

    public int total; // 设备使用列表个数
    public List<ModelDeviceUseInfo> list;

    @NonNull
    @Override
    public String toString() {
        return "ModelDeviceUseList{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
