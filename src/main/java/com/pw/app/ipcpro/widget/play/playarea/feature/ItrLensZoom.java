package com.pw.app.ipcpro.widget.play.playarea.feature;

/**
 * One abstract method, so callers may pass a lambda as the implementation.
 */
public interface ItrLensZoom {

    /**
     * 设置缩放等级
     *
     * @param userId 用户ID
     * @param devId 设备ID
     * @param chnId 通道ID
     * @param sclReal 缩放等级
     * @param ptnReal X轴
     * @param tltReal Y轴
     */
    void setScaleRate(int userId, int devId, int chnId, float sclReal, float ptnReal, float tltReal);

}
