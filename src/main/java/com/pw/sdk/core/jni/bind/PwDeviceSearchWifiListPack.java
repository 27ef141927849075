/*
 * Wraps the list of Wi-Fi access points from a device search. The class has no setter or
 * constructor argument, so getDataList returns null when the list was never filled, and callers
 * should check for that.
 */
package com.pw.sdk.core.jni.bind;

import com.pw.sdk.core.model.PwModApWifi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索wifi列表消息体
 */

public class PwDeviceSearchWifiListPack implements Serializable {
    /**
     * 无线路由列表
     */
    private ArrayList<PwModApWifi> dataList;

    public ArrayList<PwModApWifi> getDataList() {
        return dataList;
    }

    @Override
    public String toString() {
        return "PwDeviceSearchWifiListPack{"
                + "dataList="
                + dataList
                + '}';
    }
}
