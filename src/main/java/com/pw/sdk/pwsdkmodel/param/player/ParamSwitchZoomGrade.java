/*
 * Serializable record of a zoom switch on one device channel and render surface. It holds the new
 * sensor, lens range number, grade and ratio, a switch ratio used for linkage, and an X/Y offset.
 * Every field is a primitive, so default Java serialization writes all of them with no custom
 * code.
 */
package com.pw.sdk.pwsdkmodel.param.player;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 枪球联动中枪机切换倍率信息的bean类，
 * 用于枪球联动时枪机切换到某个倍率时，进行某些操作的对应
 */
public class ParamSwitchZoomGrade implements Serializable {

    private int deviceId; //设备ID
    private int channelId; //通道ID
    private int surfaceCode; //渲染窗口ID

    private int newSensorId;   //新的传感器ID
    private int newZoomLensNo; //新的变倍的镜头焦段序号
    private int newZoomGrade;  //新的变倍的倍率档位
    /**
     * Nothing in this class keeps newZoomGrade, newZoomLensNo and newZoomRatio consistent with
     * each other; each setter assigns one field.
     */
    private float newZoomRatio;  //新的变倍的倍率放大倍数
    private float switchRatio;  //联动用切换倍率

    /**
     * The offsets are whole ints, unlike the float ratios above.
     */
    private int offsetX; //X方向偏移量
    private int offsetY; //Y方向偏移量

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getNewSensorId() {
        return newSensorId;
    }

    public int getNewZoomGrade(){
        return newZoomGrade;
    }

    public int getNewZoomLensNo(){
        return newZoomLensNo;
    }

    public float getNewZoomRatio(){
        return newZoomRatio;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

    public float getSwitchRatio() {
        return switchRatio;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setNewSensorId(int newSensorId) {
        this.newSensorId = newSensorId;
    }

    /**
     * These one-line setters work like the others: a plain assignment with no validation.
     */
    public void setNewZoomGrade(int newZoomGrade){this.newZoomGrade=newZoomGrade;}

    public void setNewZoomLensNo(int newZoomLensNo){this.newZoomLensNo=newZoomLensNo;}

    public void setNewZoomRatio(float newZoomRatio){this.newZoomRatio=newZoomRatio;}

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setSurfaceCode(int surfaceCode) {
        this.surfaceCode = surfaceCode;
    }

    public void setSwitchRatio(float switchRatio) {
        this.switchRatio = switchRatio;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every field in declaration order, so log output follows the field list above.
        return "ParamSwitchZoomGrade{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", surfaceCode=" + surfaceCode +
                ", newSensorId=" + newSensorId +
                ", newZoomLensNo=" + newZoomLensNo +
                ", newZoomGrade=" + newZoomGrade +
                ", newZoomRatio=" + newZoomRatio +
                ", switchRatio=" + switchRatio +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                '}';
    }
}
