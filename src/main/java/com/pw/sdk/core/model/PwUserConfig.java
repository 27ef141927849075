package com.pw.sdk.core.model;

/**
 * user configuration setting entity
 *
 */
public class PwUserConfig {
    private boolean logUploadEnabled;

    /**
     * get log state
     * @return enable upload log state
     */
    public boolean isLogUploadEnabled() {
        return logUploadEnabled;
    }

    /**
     * enable user log upload
     * @param logUploadEnabled true:enable upload log, false:disable upload log
     */
    public void setLogUploadEnabled(boolean logUploadEnabled) {
        this.logUploadEnabled = logUploadEnabled;
    }

    /**
     * Leaves log upload disabled, since a boolean field defaults to false.
     */
    public PwUserConfig() {
    }

    public PwUserConfig(boolean logUploadEnabled) {
        this.logUploadEnabled = logUploadEnabled;
    }


}
