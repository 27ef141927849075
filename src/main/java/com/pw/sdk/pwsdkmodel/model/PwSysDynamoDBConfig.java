/*
 * Holds a soKey string together with an access key id and a secret key; values come either from
 * the three-argument constructor or from the setters, with no checks.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwSysDynamoDBConfig {
    private String soKey;
    private String accessKeyId;
    private String secretAccessKey;

    public PwSysDynamoDBConfig(){}
    public PwSysDynamoDBConfig(String soKey, String accessKeyId, String secretAccessKey) {
        this.soKey = soKey;
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSoKey() {
        return soKey;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setSoKey(String soKey) {
        this.soKey = soKey;
    }

    @Override
    public String toString() {
        // Both keys print as the fixed text '***' whatever they hold, null included, so this
        // output never shows them; soKey is printed as stored.
        return "PwSysDynamoDBConfig{" +
                "soKey='" + soKey + '\'' +
                ", accessKeyId='***'" +
                ", secretAccessKey='***'" +
                '}';
    }
}
