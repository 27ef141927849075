/*
 * Carries the same download settings as ParamDownloadCloudStorage, minus the index choice, day
 * selection and provider id. It is Serializable, so it can be written with Java serialization:
 * every field is a String, a long or an ArrayList of Strings. Like that class it has only the
 * implicit constructor, is filled through setters, and is read through getters that return stored
 * references.
 */
package com.pw.sdk.pwsdkmodel.param.device;

import app.log.LogMasker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No field is marked transient, so a serialized copy carries every value, credentials included.
 */
public class ParamDownloadCloudStorageOther implements Serializable {


    /**
     * DNS服务器地址列表
     */
    private ArrayList<String> dnsList;
    /**
     * 设备在云端的文件夹
     */
    private String cloudDeviceFolder;

    /**
     *  超时时间，单位为秒，默认为30
     */
    private long curlTimeoutSecond=30;


    /**
     * 源文件名称，包含文件路径
     */
    private String srcFilePathName;

    /**
     * 文件名称，包含文件路径
     */
    private String fileAndPathName;

    /**
     *  时差
     */
    private long timeDiffValue=0;

    /**
     * 签名密钥
     */
    private String secretKey;


    /**
     *  AccessKey
     */
    private String accessKey;

    /**
     * bucketName
     */
    private String bucketName;

    /**
     * bucketId
     */
    private String bucketId;

    /**
     *区域
     */
    private String region;

    /**
     *服务器
     */
    private String server;

    /**
     * host
     */
    private String host;

    /**
     * serverCode is stored, read back and echoed by toString, with no other use in this class.
     */
    private String serverCode;

    /**
     * sessionToken
     */
    private String sessionToken;

    public String getAccessKey() {
        return accessKey;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCloudDeviceFolder() {
        return cloudDeviceFolder;
    }

    /**
     * Reads 30 until setCurlTimeoutSecond is called, because of the field initializer.
     */
    public long getCurlTimeoutSecond() {
        return curlTimeoutSecond;
    }

    /**
     * Returns the stored reference, so changes made to it show up in this object and in any later
     * serialized form.
     */
    public ArrayList<String> getDnsList() {
        return dnsList;
    }

    public String getFileAndPathName() {
        return fileAndPathName;
    }

    public String getHost() {
        return host;
    }

    public String getRegion() {
        return region;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServer() {
        return server;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSrcFilePathName() {
        return srcFilePathName;
    }

    public long getTimeDiffValue() {
        return timeDiffValue;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCloudDeviceFolder(String cloudDeviceFolder) {
        this.cloudDeviceFolder = cloudDeviceFolder;
    }

    /**
     * Takes any long, including 0 or a negative value, in place of the 30 second default.
     */
    public void setCurlTimeoutSecond(long curlTimeoutSecond) {
        this.curlTimeoutSecond = curlTimeoutSecond;
    }

    /**
     * Stores the caller's list itself. A null list is accepted and later printed as "null".
     */
    public void setDnsList(ArrayList<String> dnsList) {
        this.dnsList = dnsList;
    }

    public void setFileAndPathName(String fileAndPathName) {
        this.fileAndPathName = fileAndPathName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSrcFilePathName(String srcFilePathName) {
        this.srcFilePathName = srcFilePathName;
    }

    public void setTimeDiffValue(long timeDiffValue) {
        this.timeDiffValue = timeDiffValue;
    }

    /**
     * Concatenation prints unset Strings as "null", and dnsList appears in ArrayList's bracketed
     * form.
     */
    @Override
    public String toString() {
        // Only accessKey, secretKey and sessionToken go through LogMasker.describeHead.
        // serverCode, host, bucket and path values are appended unchanged.
        return "ParamDownloadCloudStorage{" +
                "dnsList=" + dnsList +
                ", cloudDeviceFolder='" + cloudDeviceFolder + '\'' +
                ", curlTimeoutSecond=" + curlTimeoutSecond +
                ", srcFilePathName='" + srcFilePathName + '\'' +
                ", fileAndPathName='" + fileAndPathName + '\'' +
                ", timeDiffValue=" + timeDiffValue +
                ", server='" + server + '\'' +
                ", region='" + region + '\'' +
                ", accessKey='" + LogMasker.describeHead(accessKey) + '\'' +
                ", host='" + host + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", bucketId='" + bucketId + '\'' +
                ", secretKey='" + LogMasker.describeHead(secretKey) + '\'' +
                ", sessionToken='" + LogMasker.describeHead(sessionToken) + '\'' +
                ", serverCode='" + serverCode + '\'' +
                '}';
    }
}
