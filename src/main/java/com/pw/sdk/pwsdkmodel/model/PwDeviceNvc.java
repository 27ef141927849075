/*
 * Network video server device model that sets its category to 2 at construction and adds a stream
 * count that defaults to 4.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * 表示网络视频服务器设备的model，继承自摄像头设备抽象层 {@link PwDevice}
 */
public class PwDeviceNvc
        extends PwDevice
{
    private static final String TAG = "PwDeviceNvc";

    private   int  streamCount = 4;

    public PwDeviceNvc()
    {
        super();
        setCategory (2);
    }

    public int getStreamCount()
    {
        return streamCount;
    }

    public void setStreamCount(int streamCount)
    {
        this.streamCount = streamCount;
    }

    @Override
    @NonNull
    public String toString()
    {
        // Reads the inherited fields directly and does not call super.toString(), so only the base
        // fields named here appear in the text.
        return "PwDeviceNvc{" +
               "deviceName='" + deviceName + '\'' +
               ", shareName='" + shareName + '\'' +
               ", mac='" + mac + '\'' +
               ", loginServerCode='" + loginServerCode + '\'' +
               ", ownerType=" + ownerType +
               ", isOnline=" + online +
               ", manageServerIp=" + manageServerIp +
               ", loginServerCode=" + loginServerCode +
               ", streamCount='" + streamCount + '\'' +
               '}';
    }
}
