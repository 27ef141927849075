/*
 * Carries a cloud storage credential for one device and user: access key id, secret key and
 * session token, plus the storage path, host, region, server and several time values. Fields are
 * filled one by one through setters and read back through getters. getBucketName and getBucketId
 * split awsFilePath again on each call rather than storing their results. Being Serializable, the
 * whole object, secrets included, can be written with Java serialization, while toString passes
 * the three secret fields through LogMasker.describeHead.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.log.LogMasker;

public class PwServerCredential implements Serializable {
    private int deviceId;
    private int userId;
    private int cloudProviderId;
    private String awsFilePath;
    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private int effectiveVideoStartTime;
    private int effectiveVideoEndTime;
    private int credentialLoseTime;
    private String host;
    private String region;
    private String server;
    private String requestServerCode;
    /**
     * Kept as a long while the other time values are ints; nothing here sets a unit or links it to
     * them.
     */
    private long credentialTime;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAwsFilePath() {
        return awsFilePath;
    }

    /**
     * Returns the second "/"-separated segment of awsFilePath. For "b/id/file.mp4" the split gives
     * ["b", "id", "file.mp4"], so this returns "id". A path with no slash, an empty path, or "b/"
     * returns null, because String.split drops trailing empty parts and leaves one element.
     */
    public String getBucketId(){

        if(awsFilePath == null){
            return null;
        }

        String[] filePaths = this.awsFilePath.split("/");

        if(filePaths.length < 2){
            return null;
        }

        return  filePaths[1];
    }

    /**
     * Returns the first segment of awsFilePath, so "b/id/file.mp4" gives "b". A leading slash, as
     * in "/b/id", makes the first segment empty, and this then returns "" rather than null.
     */
    public String getBucketName(){
        if(awsFilePath == null) {
            return null;
        }

        String[] filePaths = this.awsFilePath.split("/");

        // Uses the same length rule as getBucketId, so the two return null for exactly the same
        // paths.
        if(filePaths.length < 2){
            return null;
        }

        return filePaths[0];
    }

    public int getCloudProviderId() {
        return cloudProviderId;
    }

    public int getCredentialLoseTime() {
        return credentialLoseTime;
    }

    public long getCredentialTime() {
        return credentialTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getEffectiveVideoEndTime() {
        return effectiveVideoEndTime;
    }

    public int getEffectiveVideoStartTime() {
        return effectiveVideoStartTime;
    }

    public String getHost() {
        return host;
    }

    public String getRegion() {
        return region;
    }

    public String getRequestServerCode() {
        return requestServerCode;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getServer() {
        return server;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAwsFilePath(String awsFilePath) {
        this.awsFilePath = awsFilePath;
    }

    public void setCloudProviderId(int cloudProviderId) {
        this.cloudProviderId = cloudProviderId;
    }

    public void setCredentialTime(long credentialTime) {
        this.credentialTime = credentialTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEffectiveVideoEndTime(int effectiveVideoEndTime) {
        this.effectiveVideoEndTime = effectiveVideoEndTime;
    }

    public void setEffectiveVideoStartTime(int effectiveVideoStartTime) {
        this.effectiveVideoStartTime = effectiveVideoStartTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRequestServerCode(String requestServerCode) {
        this.requestServerCode = requestServerCode;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        // The three secret fields go through LogMasker.describeHead instead of being concatenated
        // raw; awsFilePath, host, server and the rest are printed as stored.
        return "PwServerCredential{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", cloudProviderId=" + cloudProviderId +
                ", awsFilePath='" + awsFilePath + '\'' +
                ", accessKeyId='" + LogMasker.describeHead(accessKeyId) + '\'' +
                ", secretAccessKey='" + LogMasker.describeHead(secretAccessKey)+ '\'' +
                ", sessionToken='" + LogMasker.describeHead(sessionToken)+ '\'' +
                ", effectiveVideoStartTime=" + effectiveVideoStartTime +
                ", effectiveVideoEndTime=" + effectiveVideoEndTime +
                ", credentialLoseTime=" + credentialLoseTime +
                ", host='" + host + '\'' +
                ", region='" + region + '\'' +
                ", server='" + server + '\'' +
                ", requestServerCode='" + requestServerCode + '\'' +
                ", credentialTime=" + credentialTime +
                '}';
    }
}
