/*
 * Mutable holder that pairs a device id with a path, a PwDeviceUnionSize and four float tilt
 * values named left, right, top and bottom. It has no serialization annotations and no validation.
 * Unset floats are 0, unset references are null, and every setter stores its argument as given.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwDeviceUnion
{
    private String path;

    /**
     * Stored by reference, so if the PwDeviceUnionSize passed to setSize is mutable, later changes
     * to it show through getSize.
     */
    private PwDeviceUnionSize size;

    private int deviceId;

    private float leftTilt;

    private float rightTilt;

    private float topTilt;

    private float bottomTilt;

    public float getBottomTilt()
    {
        return bottomTilt;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public float getLeftTilt()
    {
        return leftTilt;
    }

    public String getPath()
    {
        return path;
    }

    public float getRightTilt()
    {
        return rightTilt;
    }

    public PwDeviceUnionSize getSize()
    {
        return size;
    }

    public float getTopTilt()
    {
        return topTilt;
    }

    public void setBottomTilt(float bottomTilt)
    {
        this.bottomTilt = bottomTilt;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setLeftTilt(float leftTilt)
    {
        this.leftTilt = leftTilt;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setRightTilt(float rightTilt)
    {
        this.rightTilt = rightTilt;
    }

    public void setSize(PwDeviceUnionSize size)
    {
        this.size = size;
    }

    public void setTopTilt(float topTilt)
    {
        this.topTilt = topTilt;
    }
}
