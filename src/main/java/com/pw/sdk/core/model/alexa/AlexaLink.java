/*
 * Holds an access token together with an app user id and an expiry value, exposed through plain
 * getters and setters that store and return whatever they are given without checks.
 */
package com.pw.sdk.core.model.alexa;

public class AlexaLink {

    private String accessToken;
    private int appUserId;
    private int expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
