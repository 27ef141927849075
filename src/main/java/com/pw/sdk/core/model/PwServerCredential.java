package com.pw.sdk.core.model;

import CoverStateHelper.CleanScreenHandler;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Pw server credential entity class
 *
 */
public class PwServerCredential implements Serializable {
    /**
     * All fields start null or 0 and every setter stores its value unchecked, so any String getter
     * here may return null.
     */
    private int deviceId;                 //device id
    private int userId;                   //user id
    private int cloudProviderId;          //cloud service provider id
    /**
     * Read as a slash-separated path: the first segment is the bucket name and the second is the
     * bucket id.
     */
    private String awsFilePath;           //credential file path
    private String accessKeyId;           //credential TmpAk
    private String secretAccessKey;       //credential TmpSk
    private String sessionToken;          //credential TmpToken
    private int effectiveVideoStartTime;  //Effective start time of video
    private int effectiveVideoEndTime;    //Effective end time of video
    private int credentialLoseTime;       //credential lose time
    private String host;                  //service address
    private String region;                //service area
    private String server;                //specified account information
    private String requestServerCode;     //specified request server code
    private long credentialTime;          //Request credential time

    /**
     * get credential ak
     * @return credential ak
     */
    public String getAccessKeyId() {
        return accessKeyId;
    }

    /**
     * get credential location
     * @return credential file path
     */
    public String getAwsFilePath() {
        return awsFilePath;
    }

    /**
     * Bucket id obtained from credential file path
     * @return bucket id
     */
    public String getBucketId() {
        // With no path, neither bucket part can be derived.
        if(awsFilePath == null){
            return null;
        }

        // Example: "media/4711/clip.mp4" splits into ["media", "4711", "clip.mp4"], so the id is
        // "4711". A leading slash gives an empty first element, so "/a/b" yields id "a".
        String[] ids = awsFilePath.split("/");
        // String.split drops trailing empty strings, so "media/" yields one element and returns
        // null rather than an empty id.
        if(ids.length<2){
            return null;
        }

        return ids[1];
    }

    /**
     * Bucket name obtained from credential file path
     * @return bucket name
     */
    public String getBucketName() {
        if (awsFilePath == null) {
            return null;
        }

        // Same split and length rule as getBucketId, so both return null together. "media/4711"
        // gives the name "media", and "/a/b" gives "".
        String[] ids = awsFilePath.split("/");
        if (ids.length < 2) {
            return null;
        }

        return ids[0];
    }

    /**
     * get cloud service provider id
     * @return cloud service provider id
     */
    public int getCloudProviderId() {
        return cloudProviderId;
    }

    /**
     * get credential Overdue time
     * @return Credential Overdue time
     */
    public int getCredentialLoseTime() {
        return credentialLoseTime;
    }
    
    /**
     * get current stored credential time
     * @return credential time
     */
    public long getCredentialTime() {
        return credentialTime;
    }

    /**
     * get device id
     * @return device id
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * get end of effective time of video
     * @return End time
     */
    public int getEffectiveVideoEndTime() {
        return effectiveVideoEndTime;
    }

    /**
     * get effective time of video
     * @return Start time
     */
    public int getEffectiveVideoStartTime() {
        return effectiveVideoStartTime;
    }

    /**
     * Get service host address
     * @return host
     */
    public String getHost() {
        return host;
    }

    /**
     * get service area
     * @return region
     */
    public String getRegion() {
        return region;
    }

    /**
     * Get designated request server number
     * @return Request server number
     */
    public String getRequestServerCode() {
        return requestServerCode;
    }

    /**
     * get credential sk
     * @return credential sk
     */
    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    /**
     * get designated account information
     * @return Designated account information
     */
    public String getServer() {
        return server;
    }

    /**
     * get credential token
     * @return credential tmp token
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * get user id
     * @return user id
     */
    public int getUserId() {
        return userId;
    }


    //Setter-------------------------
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
        StringBuilder sb = new StringBuilder();
        sb.append("PwServerCredential{");
        sb.append("deviceId=").append(deviceId);
        sb.append(", userId=").append(userId);
        sb.append(", cloudProviderId=").append(cloudProviderId);
        sb.append(", awsFilePath='").append(awsFilePath).append('\'');
        // Only the three credential values pass through CleanScreenHandler.handle; every other
        // field, including the file path and host, is printed as stored.
        sb.append(", accessKeyId='").append(CleanScreenHandler.handle(accessKeyId)).append('\'');
        sb.append(", secretAccessKey='").append(CleanScreenHandler.handle(secretAccessKey)).append('\'');
        sb.append(", sessionToken='").append(CleanScreenHandler.handle(sessionToken)).append('\'');
        sb.append(", effectiveVideoStartTime=").append(effectiveVideoStartTime);
        sb.append(", effectiveVideoEndTime=").append(effectiveVideoEndTime);
        sb.append(", credentialLoseTime=").append(credentialLoseTime);
        sb.append(", host='").append(host).append('\'');
        sb.append(", region='").append(region).append('\'');
        sb.append(", server='").append(server).append('\'');
        sb.append(", requestServerCode='").append(requestServerCode).append('\'');
        sb.append(", credentialTime=").append(credentialTime);
        sb.append('}');
        return sb.toString();
    }
}
