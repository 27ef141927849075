/*
 * Serializable holder for a storage bucket name, its region and a credential time, with plain
 * accessors and a toString that lists all three.
 */
package app.calviza.web.jsbridge.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwJsCloudStorageInfo implements Serializable {

    private String bucket;
    private String region;// 地区
    /**
     * A long that stays 0 when never set; nothing in this class checks or converts it.
     */
    private long credentialTime;//凭证时间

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
    public @NonNull String toString() {
        return "PwJsCloudStorageInfo{" +
                "bucket='" + bucket + '\'' +
                ", region='" + region + '\'' +
                ", credentialTime=" + credentialTime +
                '}';
    }
}
