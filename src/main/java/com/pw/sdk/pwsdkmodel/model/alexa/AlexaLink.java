/*
 * Holds an account-link result as three mutable fields: an access token, an expiresIn value and an
 * app user id. They are read and written only through plain getters and setters.
 */
package com.pw.sdk.pwsdkmodel.model.alexa;

public class AlexaLink {
    private String accessToken;
    private int expiresIn;
    private int appUserId;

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
