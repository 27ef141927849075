package com.pw.app.ipcpro.widget.play;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

/**
 * onPrepare, onBindDevice and onFirstVideoFrame are optional with empty defaults; onRelease must
 * be implemented.
 */
public interface ItrIpcPlayView {
    /**
     * 准备操作
     */
    default void onPrepare() {

    }

    /**
     * 资源释放
     */
    void onRelease();

    /**
     * 绑定设备 (views that show one device's channels)
     */
    default void onBindDevice(PwDeviceBase device) {

    }

    /**
     * 首帧到达 (views that show one device's channels)
     */
    default void onFirstVideoFrame(int deviceId, int channel) {

    }


}
