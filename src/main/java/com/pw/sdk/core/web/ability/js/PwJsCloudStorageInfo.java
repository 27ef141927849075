/*
 * Turns a server credential into a bucket, a region and a credential time through the static
 * convert factory.
 */
package com.pw.sdk.core.web.ability.js;

import com.pw.sdk.pwsdkmodel.model.PwServerCredential;

import java.io.Serializable;

/**
 * 云存 AWS 信息
 */
public class PwJsCloudStorageInfo implements Serializable {

    /**
     * 转换 {@link PwServerCredential}
     */
    public static PwJsCloudStorageInfo convert(PwServerCredential credential) {
        // A null credential yields null, so callers must check the result.
        if (credential == null) {
            return null;
        }

        // bucket stays null unless the path splits into at least two parts, and then it is the
        // first part. For example, abc/def/x.mp4 gives abc, while abc or abc/ gives null because
        // split drops trailing empty strings.
        String bucket = null;
        String awsFilePath = credential.getAwsFilePath();
        if (awsFilePath != null) {
            String[] paths = awsFilePath.split("/");
            if (paths.length >= 2) {
                bucket = paths[0];
            }
        }

        PwJsCloudStorageInfo info = new PwJsCloudStorageInfo();
        info.setBucket(bucket);
        info.setRegion(credential.getRegion());
        // Region and credential time are copied straight across; they are the only credential
        // values the result keeps besides the bucket.
        info.setCredentialTime(credential.getCredentialTime());
        return info;
    }

    /**
     * 存储桶
     */
    private String bucket;

    /**
     * region
     */
    private String region;

    /**
     * 凭证时间
     */
    private long credentialTime;

    public String getBucket() {
        return bucket;
    }

    public long getCredentialTime() {
        return credentialTime;
    }

    public String getRegion() {
        return region;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCredentialTime(long credentialTime) {
        this.credentialTime = credentialTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        return "PwJsCloudStorageInfo{" + "bucket='" + bucket + '\''
                + ", region='" + region + '\''
                + ", credentialTime=" + credentialTime
                + '}';
    }
}
