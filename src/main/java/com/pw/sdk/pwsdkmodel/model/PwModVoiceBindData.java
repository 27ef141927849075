/*
 * Holds two public long values, mgrIp and userId, for a voice binding; both default to 0.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwModVoiceBindData {
    public long mgrIp;
    public long userId;

    public PwModVoiceBindData() {
    }

    public PwModVoiceBindData(long mgrIp, long userId) {
        this.mgrIp = mgrIp;
        this.userId = userId;
    }

}
