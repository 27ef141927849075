/*
 * Bundles everything one cloud storage download needs: the DNS list, the device's cloud folder,
 * the source and target file paths, credentials, bucket, region and host data, an index selection
 * and a cloud provider id. Only the implicit no-argument constructor exists, so callers fill the
 * object through setters and pass it on as one unit. Getters return the stored references.
 * toString gives a one-line log form in which the three credential fields are routed through
 * LogMasker.describeHead instead of being appended directly.
 */
package com.pw.sdk.pwsdkmodel.param.device;

import app.log.LogMasker;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ParamDownloadCloudStorage {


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
     * 是否索引 false:不索引  true:索引
     */
    private boolean index;

    /**
     *  索引类型
     */
    private int indexType;
    /**
     *  选择天
     */
    private int dateTimeDay;

    /**
     * serverCode has no doc comment. It is only stored, read back and echoed in toString, where it
     * is printed as is.
     */
    private String serverCode;

    /**
     * sessionToken
     */
    private String sessionToken;


    /**
     * 云服务提供商ID
     */
    private int cloudProviderId;

    /**
     * Getters hand back stored values with no copies or defaults applied. An unset String reads as
     * null, while curlTimeoutSecond reads 30 and timeDiffValue reads 0 from their initializers.
     */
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

    public int getCloudProviderId() {
        return cloudProviderId;
    }

    public long getCurlTimeoutSecond() {
        return curlTimeoutSecond;
    }

    public int getDateTimeDay() {
        return dateTimeDay;
    }

    /**
     * Returns the list itself, not a copy, so adding to it after the request is built changes what
     * later readers of this object see.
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

    public int getIndexType() {
        return indexType;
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

    public boolean isIndex() {
        return index;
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

    public void setCloudProviderId(int cloudProviderId) {
        this.cloudProviderId = cloudProviderId;
    }

    /**
     * No lower bound is enforced, so 0 or a negative timeout can replace the default of 30
     * seconds.
     */
    public void setCurlTimeoutSecond(long curlTimeoutSecond) {
        this.curlTimeoutSecond = curlTimeoutSecond;
    }

    public void setDateTimeDay(int dateTimeDay) {
        this.dateTimeDay = dateTimeDay;
    }

    /**
     * Keeps the caller's list by reference. A null argument is stored as null and later prints as
     * "null".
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

    /**
     * index, indexType and dateTimeDay are stored independently. indexType and dateTimeDay keep
     * whatever was set even while index is false.
     */
    public void setIndex(boolean index) {
        this.index = index;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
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

    /**
     * Any long is accepted. The initial 0 stays until this is called.
     */
    public void setTimeDiffValue(long timeDiffValue) {
        this.timeDiffValue = timeDiffValue;
    }

    /**
     * Builds the log string in field order. Null Strings print as "null" through concatenation,
     * and dnsList prints through ArrayList's own toString, for example [a, b].
     */
    @Override
    @NonNull
    public String toString() {
        // accessKey, secretKey and sessionToken pass through LogMasker.describeHead rather than
        // being appended raw, so new secret fields belong on that same path when this string is
        // extended. Every other field, including bucket, host and paths, goes in as stored.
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
                ", indexType=" + indexType +
                ", dateTimeDay=" + dateTimeDay +
                ", index=" + index +
                ", serverCode='" + serverCode + '\'' +
                ", cloudProviderId=" + cloudProviderId +
                '}';
    }
}
