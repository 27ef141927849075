/*
 * Pairs one int value with the base device id, and optionally a sub-device id.
 */
package com.pw.sdk.pwsdkmodel.param.common;

import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

public class ParamDeviceInt extends ParamDeviceBase {

    int paramInt0;

    /**
     * Leaves paramInt0 at 0 and relies on the base class's no-arg constructor.
     */
    public ParamDeviceInt() {

    }

    public int getParamInt0() {
        return paramInt0;
    }

    public void setParamInt0(int paramInt0) {
        this.paramInt0 = paramInt0;
    }

    public ParamDeviceInt(int deviceId, int paramInt) {
        super(deviceId);
        this.paramInt0 = paramInt;
    }

    public ParamDeviceInt(int deviceId, int paramInt, int subDeviceId) {
        super(deviceId, subDeviceId);
        this.paramInt0 = paramInt;
    }



}
