/*
 * Pairs one arbitrary object with the base device id, and optionally a sub-device id; the object
 * is stored as given, not copied.
 */
package com.pw.sdk.pwsdkmodel.param.common;

import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

public class ParamDeviceObj extends ParamDeviceBase {


    Object paramObj0;

    /**
     * Leaves paramObj0 null until setParamObj0 runs.
     */
    public ParamDeviceObj() {

    }

    public Object getParamObj0() {
        return paramObj0;
    }

    public void setParamObj0(Object paramObj0) {
        this.paramObj0 = paramObj0;
    }

    public ParamDeviceObj(int deviceId, Object paramObj) {
        super(deviceId);
        this.paramObj0 = paramObj;
    }

    public ParamDeviceObj(int deviceId, Object paramObj, int subDeviceId) {
        super(deviceId, subDeviceId);
        this.paramObj0 = paramObj;
    }

}
