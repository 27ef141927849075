/*
 * Mutable bean of an image size, float pan and tilt values and a focus point, all stored as given
 * with no range checks. Pan and tilt are floats here, unlike the int motor values in
 * LinkageCorrectionParam, so fractional values survive. toString prints pan and tilt first, ahead
 * of the size and focus fields.
 */
package com.pw.sdk.pwsdkmodel.jni;

/**
 * 联动纠正参数
 */
public class PwLpCusCor {
    /**
     * 图像宽
     */
    private int wid;
    /**
     * 图像高
     */
    private int hei;
    /**
     * 云台pan
     */
    private float pan;
    /**
     * 云台tilt
     */
    private float tilt;
    /**
     * 聚焦区域的横坐标
     */
    private int focusX;
    /**
     * 聚焦区域的纵坐标
     */
    private int focusY;

    /**
     * focusX and focusY are not compared with wid and hei, so a focus point outside the image is
     * kept as is.
     */
    public int getFocusX() {
        return focusX;
    }

    public int getFocusY() {
        return focusY;
    }

    public int getHei() {
        return hei;
    }

    public float getPan() {
        return pan;
    }

    public float getTilt() {
        return tilt;
    }

    public int getWid() {
        return wid;
    }

    public void setFocusX(int focusX) {
        this.focusX = focusX;
    }

    public void setFocusY(int focusY) {
        this.focusY = focusY;
    }

    public void setHei(int hei) {
        this.hei = hei;
    }

    public void setPan(float pan) {
        this.pan = pan;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    @Override
    public String toString() {
        return "PwLpCusCor{" +
                "pan=" + pan +
                ", tilt=" + tilt +
                ", wid=" + wid +
                ", hei=" + hei +
                ", focusX=" + focusX +
                ", focusY=" + focusY +
                '}';
    }
}
