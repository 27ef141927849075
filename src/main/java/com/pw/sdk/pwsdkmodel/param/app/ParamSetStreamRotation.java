/*
 * Carries a device id, passed to the base class, and a stream rotation value fixed at
 * construction.
 */
package com.pw.sdk.pwsdkmodel.param.app;

import com.pw.sdk.pwsdkmodel.param.device.ParamBaseDevice;

public class ParamSetStreamRotation extends ParamBaseDevice {

    private int rotation;

    public ParamSetStreamRotation(int deviceId, int rotation) {
        super(deviceId);
        this.rotation = rotation;
    }
}
