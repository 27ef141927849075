/*
 * A deprecated command parameter that adds a device id and a retry count to ParamCmd, exposed
 * through getters and setters.
 */
package com.pw.sdk.pwsdkmodel.param;

@Deprecated
public class ParamDeviceBase extends ParamCmd {

    protected int deviceId;
    /**
     * Defaults to 1 for every constructor except the one taking an explicit retry.
     */
    protected int retry = 1;

    public ParamDeviceBase() {
        super();
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getRetry() {
        return retry;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public ParamDeviceBase(int deviceId) {
        super();
        this.deviceId = deviceId;
    }

    public ParamDeviceBase(int deviceId, int retry) {
        super();
        this.deviceId = deviceId;
        this.retry = retry;
    }

    /**
     * Passes cmd to the ParamCmd constructor; retry keeps its default of 1.
     */
    public ParamDeviceBase(String cmd, int deviceId) {
        super(cmd);
        this.deviceId = deviceId;
    }
}
