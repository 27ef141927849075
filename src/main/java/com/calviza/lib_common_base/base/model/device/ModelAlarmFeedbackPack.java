/*
 * Gathers a device's alarm feedback entries in insertion order under one device id; addFeedback
 * appends to the list, which starts empty.
 */
package com.calviza.lib_common_base.base.model.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelAlarmFeedbackPack implements Serializable {

    private List<ModelAlarmFeedback> dataList = new ArrayList<>();
    private int deviceId;

    public ModelAlarmFeedbackPack() {
    }

    /**
     * Null entries are dropped, so a list built only through this method holds no nulls.
     */
    public void addFeedback(ModelAlarmFeedback modelAlarmFeedback) {
        if (modelAlarmFeedback == null) {
            return;
        }
        dataList.add(modelAlarmFeedback);
    }

    public List<ModelAlarmFeedback> getDataList() {
        return dataList;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDataList(List<ModelAlarmFeedback> dataList) {
        this.dataList = dataList;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
