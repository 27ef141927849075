/*
 * Mutable bean pairing a frame size and a pixel coordinate with pan and tilt motor values, plus an
 * int valid marker. Every field has a plain getter and setter with no range checks, and toString
 * prints all seven fields in declaration order.
 */
package com.pw.sdk.pwsdkmodel.jni;

/**
 * 联动纠正参数
 */
public class LinkageCorrectionParam {
    /**
     * valid is a raw int; no method here turns it into a boolean, so callers decide which values
     * count as valid.
     */
    private int valid;
    private int frameWidth;//画面宽
    private int frameHeight;//画面高
    /**
     * The pixel coordinate is stored as given; nothing compares it with frameWidth and
     * frameHeight, so a point outside the frame is kept unchanged.
     */
    private int pixCoordinateX;
    private int pixCoordinateY;
    private int motorPan;// 云台值H
    private int motorTilt;// 云台值V

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getMotorPan() {
        return motorPan;
    }

    public int getMotorTilt() {
        return motorTilt;
    }

    public int getPixCoordinateX() {
        return pixCoordinateX;
    }

    public int getPixCoordinateY() {
        return pixCoordinateY;
    }

    public int getValid() {
        return valid;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setMotorPan(int motorPan) {
        this.motorPan = motorPan;
    }

    public void setMotorTilt(int motorTilt) {
        this.motorTilt = motorTilt;
    }

    public void setPixCoordinateX(int pixCoordinateX) {
        this.pixCoordinateX = pixCoordinateX;
    }

    public void setPixCoordinateY(int pixCoordinateY) {
        this.pixCoordinateY = pixCoordinateY;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "LinkageCorrectionParam{" +
                "valid=" + valid +
                ", frameWidth=" + frameWidth +
                ", frameHeight=" + frameHeight +
                ", pixCoordinateX=" + pixCoordinateX +
                ", pixCoordinateY=" + pixCoordinateY +
                ", motorPan=" + motorPan +
                ", motorTilt=" + motorTilt +
                '}';
    }
}
