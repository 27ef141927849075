/*
 * Holds calibration settings for a gun-ball or gun-gun linked camera pair: the motor turning
 * direction and the gun channel that a box refers to. The deviceId comes from ParamDeviceBase, and
 * the setters assign values without checking them.
 */
package com.pw.sdk.pwsdkmodel.param.linkage;

import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

/**
 * 联动定标数据
 * 多用于枪球枪枪联动中枪球/枪枪的定标
 */
public class ParamLinkageCorrect extends ParamDeviceBase {
    private int motorDirection; //枪球中球机转动方向
    /**
     * Defaults to channel 1, not 0, so an instance whose setter is never called still reports
     * channel 1 in the getter and in toString.
     */
    private int boxChannelId = 1; //枪球中框所对应的枪机的channelId

    public int getBoxChannelId() {
        return boxChannelId;
    }

    public int getMotorDirection() {
        return motorDirection;
    }

    public void setBoxChannelId(int boxChannelId) {
        this.boxChannelId = boxChannelId;
    }

    public void setMotorDirection(int motorDirection) {
        this.motorDirection = motorDirection;
    }

    @Override
    public String toString() {
        return "ParamLinkageCorrect{" +
                "motorDirection=" + motorDirection +
                ", boxChannelId=" + boxChannelId +
                ", deviceId=" + deviceId +
                '}';
    }
}
