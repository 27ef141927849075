/*
 * Describes a pan-tilt positioning request made by tapping or dragging a box on a shown video, in
 * one of three modes chosen by cmd. Each of the three static factories builds the object with its
 * CMD constant and the device id, then copies the channel, the tap point and the display size. The
 * direction factory also sets rightGun, and the unit factory also sets surfaceCode and scaleType.
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.Keep;

/**
 * 点击或拉框后报送的云台定位数据
 */
@Keep
public class PtzPositionTarget {

    /**
     * 点目标或拉框，flag = 0
     */
    public static final int CMD_CHANNEL = 0;
    /**
     * 点方向，flag = 1
     */
    public static final int CMD_DIRECTION = 1;
    /**
     * 单元，flag = 2
     */
    public static final int CMD_UNIT = 2;

    private int channelId;
    /**
     * cmd has no getter or setter; only the two-argument constructor sets it, so the no-argument
     * constructor leaves it at 0, the same value as CMD_CHANNEL.
     */
    private int cmd;
    private int deviceId;
    private int surfaceCode;
    private int scaleType;
    /**
     * The point is stored raw, with no check that it falls inside displayWidth by displayHeight.
     */
    private int pointX;
    private int pointY;
    /**
     * 显示区域的宽度
     */
    private int displayWidth;
    /**
     * 显示区域的高度
     */
    private int displayHeight;
    /**
     * rightGun is set only by setRightGun and newCmdDirection, has no getter, and toString leaves
     * it out.
     */
    @Deprecated
    private boolean rightGun;
    /**
     * No factory sets accuracyDetect, so it stays false unless setAccuracyDetect is called after
     * the object is built.
     */
    private boolean accuracyDetect;

    public PtzPositionTarget() {
    }

    /**
     * Sets only cmd and deviceId; every other field keeps its default of 0 or false until a setter
     * runs.
     */
    public PtzPositionTarget(int cmd, int deviceId) {
        this.cmd = cmd;
        this.deviceId = deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

    public boolean isAccuracyDetect() {
        return accuracyDetect;
    }

    public void setAccuracyDetect(boolean accuracyDetect) {
        this.accuracyDetect = accuracyDetect;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public void setRightGun(boolean rightGun) {
        this.rightGun = rightGun;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setSurfaceCode(int surfaceCode) {
        this.surfaceCode = surfaceCode;
    }

    /**
     * Leaves out channelId, surfaceCode, scaleType and rightGun, so two targets that differ only
     * in those print the same text.
     */
    @Override
    public String toString() {
        return "PtzPositionTarget{" +
                "cmd=" + cmd +
                ", deviceId=" + deviceId +
                ", pointX=" + pointX +
                ", pointY=" + pointY +
                ", displayWidth=" + displayWidth +
                ", displayHeight=" + displayHeight +
                ", accuracyDetect=" + accuracyDetect +
                '}';
    }


    /**
     * @param deviceId      目标设备id
     * @param channelId     目标通道
     * @param pointX        点击的x值
     * @param pointY        点击的y值
     * @param displayWidth  显示区域的宽度
     * @param displayHeight 显示区域的高度
     * @return 本体
     */
    public static PtzPositionTarget newCmdChannel(int deviceId, int channelId, int pointX, int pointY, int displayWidth, int displayHeight) {
        // Channel mode leaves surfaceCode and scaleType at 0 and rightGun false.
        PtzPositionTarget target = new PtzPositionTarget(PtzPositionTarget.CMD_CHANNEL, deviceId);
        target.setChannelId(channelId);
        target.setPointX(pointX);
        target.setPointY(pointY);
        target.setDisplayWidth(displayWidth);
        target.setDisplayHeight(displayHeight);
        return target;
    }

    /**
     * @param deviceId      目标设备id
     * @param channelId     目标通道
     * @param rightGun      是否右枪
     * @param pointX        点击的x值
     * @param pointY        点击的y值
     * @param displayWidth  显示区域的宽度
     * @param displayHeight 显示区域的高度
     * @return 本体
     */
    public static PtzPositionTarget newCmdDirection(int deviceId, int channelId, boolean rightGun, int pointX, int pointY, int displayWidth, int displayHeight) {
        // Matches newCmdChannel except for the cmd value and the added rightGun flag; surfaceCode
        // and scaleType stay 0.
        PtzPositionTarget target = new PtzPositionTarget(PtzPositionTarget.CMD_DIRECTION, deviceId);
        target.setChannelId(channelId);
        target.setPointX(pointX);
        target.setPointY(pointY);
        target.setDisplayWidth(displayWidth);
        target.setDisplayHeight(displayHeight);
        target.setRightGun(rightGun);
        return target;
    }

    /**
     * @param deviceId      目标设备id
     * @param channelId     目标通道
     * @param surfaceCode   显示窗口代码
     * @param scaleType     缩放类型
     * @param pointX        点击的x值
     * @param pointY        点击的y值
     * @param displayWidth  显示区域的宽度
     * @param displayHeight 显示区域的高度
     * @return 本体
     */
    public static PtzPositionTarget newCmdUnit(int deviceId, int channelId, int surfaceCode, int scaleType, int pointX, int pointY, int displayWidth, int displayHeight) {
        // The only factory that fills surfaceCode and scaleType; rightGun stays false.
        PtzPositionTarget target = new PtzPositionTarget(PtzPositionTarget.CMD_UNIT, deviceId);
        target.setChannelId(channelId);
        target.setSurfaceCode(surfaceCode);
        target.setScaleType(scaleType);
        target.setPointX(pointX);
        target.setPointY(pointY);
        target.setDisplayWidth(displayWidth);
        target.setDisplayHeight(displayHeight);
        return target;
    }
}
