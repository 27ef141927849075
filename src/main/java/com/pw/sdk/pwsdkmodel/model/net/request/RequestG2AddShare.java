/*
 * Holds the fields for adding a share: an ID, a name, an expiry time, a numeric type, a confirm
 * status, permission codes and an array of accept UIDs, all exposed through plain getters and
 * setters.
 */
package com.pw.sdk.pwsdkmodel.model.net.request;

public class RequestG2AddShare {

    /**
     * Fields stay null or 0 until their setters run; the arrays are stored by reference, so
     * setAcceptUids and setPermissions keep the caller's array and later writes to it show here.
     */
    String shareId;
    String shareName;
    long expireTime;
    int shareType;
    int confirmStatus;
    String[] acceptUids;
    int[] permissions;

    public String[] getAcceptUids() {
        return acceptUids;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int[] getPermissions() {
        return permissions;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareName() {
        return shareName;
    }

    public int getShareType() {
        return shareType;
    }

    public void setAcceptUids(String[] acceptUids) {
        this.acceptUids = acceptUids;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setPermissions(int[] permissions) {
        this.permissions = permissions;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
