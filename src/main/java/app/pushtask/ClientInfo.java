/*
 * Mutable pair of an appKey and a regId; both start null, and the setters store any value without
 * checks.
 */
package app.pushtask;

public final class ClientInfo {
    public String appKey;
    public String regId;

    public final String getAppKey() {
        return this.appKey;
    }

    public final void setAppKey(String value) {
        this.appKey = value;
    }

    public final String getRegId() {
        return this.regId;
    }

    public final void setRegId(String value) {
        this.regId = value;
    }
}
