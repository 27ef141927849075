/*
 * Wraps a list of Wi-Fi entries so it can be passed as one Serializable object. The list reference
 * is stored and returned as given, without a copy, and it stays null after the no-arg constructor.
 */
package com.pw.sdk.pwsdkmodel.model.ble;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class NvcWifiListPack implements Serializable {

    private List<NvcWifiInfo> dataList;


    public List<NvcWifiInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<NvcWifiInfo> dataList) {
        this.dataList = dataList;
    }

    public NvcWifiListPack() {
    }

    public NvcWifiListPack(List<NvcWifiInfo> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public String toString() {
        return "NvcWifiListPack{" +
                "dataList=" + dataList +
                '}';
    }
}
