/*
 * Deprecated holder for a user's id, account, name, URI and an MD5 auth code string, with plain
 * getters and setters and no validation.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

/**
 * 用户信息
 */
@Deprecated
public class PwModClientInfo {
    int userId;
    String account, name, uri, md5AuthCode;

    public String getAccount() {
        return account;
    }

    public String getMd5AuthCode() {
        return md5AuthCode;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMd5AuthCode(String md5AuthCode) {
        this.md5AuthCode = md5AuthCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        // md5AuthCode is left out of the text, so this method never writes it into logs.
        return "PwModClientInfo{" +
                "userId=" + userId +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                '}';
    }
}
