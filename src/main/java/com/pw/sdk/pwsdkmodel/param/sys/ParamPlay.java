/*
 * Describes a live-play request for one device: its id, the definition (0 high, 1 standard), the
 * channel choice, the user and owner ids, MAC, network type, lens count and a flag for per-channel
 * definition. The longer constructors first chain to the deviceId constructor and then overwrite
 * the remaining fields, so definition is always 0 after them. ParamPlayBack extends this class
 * with playback-specific fields.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.NonNull;

public class ParamPlay {
    /**
     * Current device id
     */
    int deviceId;

    /**
     * 0--high definition; 1--standard definition
     */
    int definition;

    /**
     * Decide to play which channel
     */
    int decideChannel;

    /**
     * The user associated to the device id
     */
    private int userId;
    private String userName;

    /**
     * The device mac address
     */
    private String deviceMac;

    /**
     * 网络类型
     */
    private int netType;

    /**
     * 用户信息
     */
    private int ownerUserId;
    /**
     * Defaults to 1. Only the two longer constructors and setLensNum change it.
     */
    private int lensNum = 1;

    /**
     * 功能通道是否支持分辨率切换
     */
    private int isFunChnDefinition;

    /**
     * Sets definition to 0, meaning high definition; decideChannel and isFunChnDefinition stay 0.
     */
    public ParamPlay(int deviceId) {
        this.deviceId = deviceId;
        this.definition = 0;
        this.ownerUserId = 0;
    }

    /**
     * The only constructor that takes a definition, for example 1 for standard definition.
     */
    public ParamPlay(int deviceId, int definition) {
        this.deviceId = deviceId;
        this.definition = definition;
        this.ownerUserId = 0;
    }

    /**
     * Chaining to this(deviceId) resets definition to 0, so a caller who needs standard definition
     * must call setDefinition afterwards.
     */
    public ParamPlay(int deviceId, int userId, String userName, String deviceMac, int netType, int lensNum) {
        this(deviceId);
        this.userId = userId;
        this.userName = userName;
        this.deviceMac = deviceMac;
        this.netType = netType;
        this.lensNum = lensNum;
        this.ownerUserId = 0;
    }

    /**
     * Same as the previous constructor, except ownerUserId comes from the caller instead of being
     * forced to 0.
     */
    public ParamPlay(int deviceId, int userId, String userName, String deviceMac, int netType, int lensNum, int ownerUserId) {
        this(deviceId);
        this.userId = userId;
        this.userName = userName;
        this.deviceMac = deviceMac;
        this.netType = netType;
        this.lensNum = lensNum;
        this.ownerUserId = ownerUserId;
    }

    public int getDecideChannel() {
        return decideChannel;
    }

    public int getDefinition() {
        return definition;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getIsFunChnDefinition() {
        return isFunChnDefinition;
    }

    public int getLensNum() {
        return lensNum;
    }

    public int getNetType() {
        return netType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDecideChannel(int decideChannel) {
        this.decideChannel = decideChannel;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setIsFunChnDefinition(int isFunChnDefinition) {
        this.isFunChnDefinition = isFunChnDefinition;
    }

    public void setLensNum(int lensNum) {
        this.lensNum = lensNum;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @NonNull
    @Override
    public String toString() {
        // ParamPlayBack inherits this method, so its output carries this label and lists none of
        // its playback fields.
        return "PlayParam{" +
                "deviceId=" + deviceId +
                ", definition=" + definition +
                ", decideChannel=" + decideChannel +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", netType=" + netType +
                ", ownerUserId=" + ownerUserId +
                ", lensNum=" + lensNum +
                ", isFunChnDefinition=" + isFunChnDefinition +
                '}';
    }
}
