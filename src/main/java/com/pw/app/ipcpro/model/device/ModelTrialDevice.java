/*
 * Pairs a device with a flag telling whether its firmware is supported; both are fixed at
 * construction and only read afterwards.
 */
package com.pw.app.ipcpro.model.device;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ModelTrialDevice {
    private final PwDeviceBase mDevice;
    private final boolean fwSupport;

    public ModelTrialDevice(PwDeviceBase device,boolean fwSupport) {
        this.mDevice = device;
        this.fwSupport = fwSupport;
    }

    public boolean isFwSupport() {
        return fwSupport;
    }

    public PwDeviceBase getDevice(){
        return this.mDevice;
    }
}
