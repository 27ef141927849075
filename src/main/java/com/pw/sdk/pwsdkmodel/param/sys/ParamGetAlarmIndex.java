/*
 * Holds a device id, a search time and an owner user id in package-private fields with no
 * accessors.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

/**
 * 报警索引查询参数: 设备、查询时间、所属用户
 */
public class ParamGetAlarmIndex {

    int ownerUserId;
    int deviceId;
    PwModPwTime searchTime;

    public ParamGetAlarmIndex(int deviceId, PwModPwTime searchTime) {
        this.deviceId = deviceId;
        this.searchTime = searchTime;
        // The two-argument form fixes the owner to 0.
        this.ownerUserId = 0;
    }

    public ParamGetAlarmIndex(int deviceId, int ownerUserId, PwModPwTime searchTime) {
        this.deviceId = deviceId;
        this.searchTime = searchTime;
        this.ownerUserId = ownerUserId;
    }
}
