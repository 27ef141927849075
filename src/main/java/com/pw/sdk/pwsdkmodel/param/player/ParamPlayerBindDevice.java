/*
 * Links a device channel to one or two render surfaces. The fields are package-private and have no
 * getters.
 */
package com.pw.sdk.pwsdkmodel.param.player;

public class ParamPlayerBindDevice {
    int deviceId;
    int channelId;
    int surfaceCode;
    int surfaceCode2;

    /**
     * Leaves both surface codes at 0.
     */
    public ParamPlayerBindDevice(int deviceId, int channelId) {
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    /**
     * Leaves surfaceCode2 at 0.
     */
    public ParamPlayerBindDevice(int deviceId, int channelId, int surfaceCode) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.surfaceCode = surfaceCode;
    }

    public ParamPlayerBindDevice(int deviceId, int channelId, int surfaceCode, int surfaceCode2) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.surfaceCode = surfaceCode;
        this.surfaceCode2 = surfaceCode2;
    }
}
