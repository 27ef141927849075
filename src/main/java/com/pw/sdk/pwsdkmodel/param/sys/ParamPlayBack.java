/*
 * Extends the play request with playback settings: a start time, a playback rate that defaults to
 * 1, a playback mode and stopKeepYuv, which picks which earlier state is restored. Each
 * constructor forwards its arguments unchanged to ParamPlay, so definition starts at 0.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

/**
 * Start play back param
 *
 */

public class ParamPlayBack extends ParamPlay {

    /**
     * Leaves startTime null, stopKeepYuv false, playRate 1 and playModel 0 until the setters are
     * called.
     */
    public ParamPlayBack(int deviceId) {
        super(deviceId);
    }

    public ParamPlayBack(int deviceId, int userId, String userName, String deviceMac, int netType, int lensNum) {
        super(deviceId, userId, userName, deviceMac, netType, lensNum);
    }

    public ParamPlayBack(int deviceId, int userId, String userName, String deviceMac, int netType, int lensNum, int ownerUserId) {
        super(deviceId, userId, userName, deviceMac, netType, lensNum, ownerUserId);
    }

    /**
     * 回放开始时间
     */
    PwModPwTime startTime;

    /**
     * true还原为报警前的状态 false还原为停止前的状态
     */
    boolean stopKeepYuv;

    /**
     * 回放加速度
     */
    int playRate = 1;
    /**
     * 回放模式
     */
    int playModel;

    /**
     * Returns 1 unless setPlayRate was called.
     */
    public int getPlayRate() {
        return playRate;
    }

    public PwModPwTime getStartTime() {
        return startTime;
    }

    public boolean isStopKeepYuv() {
        return stopKeepYuv;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }

    /**
     * The recordSpeed argument is stored as the playback rate.
     */
    public void setPlayRate(int recordSpeed) {
        this.playRate = recordSpeed;
    }

    public void setStartTime(PwModPwTime startTime) {
        this.startTime = startTime;
    }

    public void setStopKeepYuv(boolean stopKeepYuv) {
        this.stopKeepYuv = stopKeepYuv;
    }

}
