/*
 * Serializable online status for one NVC, keyed by nvcId.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * NVC 在线状态
 */
public class NvcOnlineState implements Serializable {
    private int nvcId;
    //=1 nvc在线
    private int onlineState;

    public int getNvcId() {
        return nvcId;
    }

    public int getOnlineState() {
        return onlineState;
    }

    /**
     * Only the exact value 1 counts as online; 0, 2 or any negative value all give false.
     */
    public boolean isOnline() {
        return onlineState == 1;
    }

    public void setNvcId(int nvcId) {
        this.nvcId = nvcId;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    @NonNull
    @Override
    public String toString() {
        return "NvcOnlineState{" +
                "nvcId=" + nvcId +
                ", onlineState=" + onlineState +
                '}';
    }
}
