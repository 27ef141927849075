/*
 * Carries the inputs for a cloud storage order request on one device: which device, whether upload
 * is on, the online state, and whether the value must come from the server. Fields are set through
 * the four-argument constructor or through setters and read back unchanged through the getters. No
 * value is checked.
 */
package com.pw.sdk.pwsdkmodel.param.device;

public class ParamCloudOrder {
    /**
     *  要操作的设备
     */
    private int deviceId;

    /**
     *  云存储上传开关
     */
    private boolean uploadEnabled;
    /**
     *  是否在线或离线状态
     */
    private boolean onLine;

    /**
     *  是否强制从后台获取
     */
    private boolean forceFromServer;

    /**
     * Leaves deviceId at 0 and all three flags false until setters are called.
     */
    public ParamCloudOrder() {
        super();
    }

    public ParamCloudOrder(int deviceId, boolean uploadEnabled, boolean onLine, boolean forceFromServer) {
        this.deviceId = deviceId;
        this.uploadEnabled = uploadEnabled;
        this.onLine = onLine;
        this.forceFromServer = forceFromServer;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isForceFromServer() {
        return forceFromServer;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setForceFromServer(boolean forceFromServer) {
        this.forceFromServer = forceFromServer;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }
}
