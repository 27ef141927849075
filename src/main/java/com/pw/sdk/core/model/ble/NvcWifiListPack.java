/*
 * Wraps a list of Wi-Fi entries in one Serializable object.
 */
package com.pw.sdk.core.model.ble;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class NvcWifiListPack implements Serializable {

    /**
     * Stored by reference: getDataList returns the very list passed in, so edits through either
     * show in both; it is null after the no-argument constructor.
     */
    private List<NvcWifiInfo> dataList;

    public NvcWifiListPack(List<NvcWifiInfo> dataList) {
        this.dataList = dataList;
    }

    public NvcWifiListPack() {

    }

    public List<NvcWifiInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<NvcWifiInfo> dataList) {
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
