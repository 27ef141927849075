/*
 * Mutable holder for one client record: account, name, uri, user id and an MD5 auth code. Each
 * field is read and written through plain getters and setters with no checks, and the class is
 * marked deprecated.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

@Deprecated
public class PwModClientInfo {

    String account;
    String md5AuthCode;
    String name;
    String uri;
    int userId;

    /**
     * The no-argument constructor leaves the strings null and userId 0 until the setters fill
     * them.
     */
    public PwModClientInfo() {
    }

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
        // Prints userId, account, name and uri, but leaves md5AuthCode out of the text.
        return "PwModClientInfo{" +
                "userId=" + userId +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                '}';
    }
}
