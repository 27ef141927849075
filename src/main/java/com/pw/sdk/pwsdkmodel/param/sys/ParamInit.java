/*
 * Initialization parameters: app key and code, language, API type, peer type, supported modules, a
 * working folder, time offset, server version and region code. Most fields are fixed by one of two
 * constructors; only peerType, serverVersion and regionCode have setters. clone gives an
 * independent copy, since every field is an int or an immutable String.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import app.log.LogUtil;

import androidx.annotation.NonNull;

public class ParamInit implements Cloneable{
    private String appKey;
    private int appCode;
    private String language;

    private String apiType;
    private int peerType;

    private int supportModule;
    private String workFolder;
    private int timeOffset; // 时间偏差

    /**
     * Set by neither constructor, so it stays null until setServerVersion runs.
     */
    private String serverVersion;

    /**
     * regionCode is declared below its accessors; the eight-argument constructor leaves it null,
     * the nine-argument one sets it.
     */
    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    // 区域代码
    private String regionCode;

    public int getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getLanguage() {
        return language;
    }

    public int getPeerType() {
        return peerType;
    }

    public int getSupportModule() {
        return supportModule;
    }

    public String getWorkFolder() {
        return workFolder;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    /**
     * Leaves every field null or 0, and most have no setter, so an instance built this way can
     * gain only peerType, serverVersion and regionCode afterwards.
     */
    public ParamInit() {

    }


    /**
     * @param workFolder SDK 的 工作目录
     * @param timeOffset 时间偏差
     */
    public ParamInit(String appKey, int appCode, String language, String apiType, int peerType,
                     int supportModule, String workFolder, int timeOffset) {
        this.appKey = appKey;
        this.appCode = appCode;
        this.language = language;
        this.apiType = apiType;
        this.peerType = peerType;
        this.supportModule = supportModule;
        this.workFolder = workFolder;
        this.timeOffset = timeOffset;
    }

    public String getApiType() {
        return apiType;
    }

    public void setPeerType(int peerType) {
        this.peerType = peerType;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamInit{" +
                "appKey='" + appKey + '\'' +
                ", appCode=" + appCode +
                ", language='" + language + '\'' +
                ", apiType='" + apiType + '\'' +
                ", peerType=" + peerType +
                ", supportModule=" + supportModule +
                ", workFolder='" + workFolder + '\'' +
                ", timeOffset=" + timeOffset +
                ", serverVersion='" + serverVersion + '\'' +
                ", regionCode='" + regionCode + '\'' +
                '}';
    }

    @NonNull
    @Override
    public ParamInit clone() {
        ParamInit cloneObj = null;
        try {
            // super.clone copies all ten fields; ints are copied by value and Strings are
            // immutable, so later setter calls on the copy leave the original unchanged.
            cloneObj = (ParamInit)super.clone();
        } catch (Exception ex) {
            LogUtil.info("ParamInit: clone - Exception: "+ex);
        }

        // Fallback when super.clone fails: copies the same ten fields one by one, so a new field
        // must be listed here as well.
        if (cloneObj == null) {
            cloneObj = new ParamInit();
            cloneObj.appKey = this.appKey;
            cloneObj.appCode = this.appCode;
            cloneObj.language = this.language;
            cloneObj.apiType = this.apiType;
            cloneObj.supportModule = this.supportModule;
            cloneObj.workFolder = this.workFolder;
            cloneObj.timeOffset = this.timeOffset;
            cloneObj.serverVersion = this.serverVersion;
            cloneObj.regionCode = this.regionCode;
            cloneObj.peerType = this.peerType;
        }

        return cloneObj;
    }

    /**
     * @param workFolder SDK 的 工作目录
     * @param timeOffset 时间偏差
     * @param regionCode 区域代码
     */
    public ParamInit(String appKey, int appCode, String language, String apiType, int peerType, int supportModule, String workFolder, int timeOffset, String regionCode) {
        // Same as the eight-argument constructor plus regionCode; serverVersion still stays null.
        this.appKey = appKey;
        this.appCode = appCode;
        this.language = language;
        this.apiType = apiType;
        this.peerType = peerType;
        this.supportModule = supportModule;
        this.workFolder = workFolder;
        this.timeOffset = timeOffset;
        this.regionCode = regionCode;
    }

}
