/*
 * Holds one user setting, whether log upload is enabled, which stays false unless it is set
 * through the one-argument constructor or setLogUploadEnabled.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwUserConfig {
    private boolean logUploadEnabled;

    public PwUserConfig() {
    }

    public boolean isLogUploadEnabled() {
        return logUploadEnabled;
    }

    public void setLogUploadEnabled(boolean logUploadEnabled) {
        this.logUploadEnabled = logUploadEnabled;
    }

    public PwUserConfig(boolean logUploadEnabled) {
        this.logUploadEnabled = logUploadEnabled;
    }

}
