/*
 * Holds the fields for editing a share, like RequestG2AddShare but with a single acceptUid string
 * in place of an array, exposed through plain getters and setters.
 */
package com.pw.sdk.pwsdkmodel.model.net.request;

public class RequestG2EditShare {

    /**
     * Unset fields stay null or 0, as the class only has the implicit no-argument constructor.
     */
    String acceptUid;
    String shareId;
    String shareName;
    long expireTime;
    int shareType;
    int confirmStatus;
    /**
     * Stored by reference: setPermissions keeps the caller's array, so later writes to that array
     * change what this request holds.
     */
    int[] permissions;

    public String getAcceptUid() {
        return acceptUid;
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

    public void setAcceptUid(String acceptUid) {
        this.acceptUid = acceptUid;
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
