/*
 * Holds a push token registration: the token type and token given to the constructor, plus a user
 * id, a user server name and a tag, which are set separately.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

public class ParamPushToken {
    private int userId;
    private int tokenType;
    private String token;
    private int tag = 0;
    private String userServerName;

    /**
     * userId stays 0, tag 0 and userServerName null until their setters run.
     */
    public ParamPushToken(int tokenType, String token) {
        this.tokenType = tokenType;
        this.token = token;
    }

    public int getTag() {
        return tag;
    }

    public String getToken() {
        return token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserServerName() {
        return userServerName;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserServerName(String userServerName) {
        this.userServerName = userServerName;
    }
}
