/*
 * Launch arguments carrying just a device id, fixed at construction and read back through
 * getDeviceId.
 */
package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

public class GotoMatchTwoLensParams implements ILaunchParams {
    /**
     * 设备id
     */
    private int deviceId;

    public GotoMatchTwoLensParams(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
