package com.pw.sdk.android.ext.itf;

/**
 * 4G接口
 */
public interface Camera4GTraffic {

    /**
     * 进入4g相关界面
     *
     * @param deviceID       设备id
     * @param isCameraOnLine 摄像头是否在线
     */
    void iEnterPlay(int deviceID, boolean isCameraOnLine);
}
