/*
 * Pairs a server code with a server IP string, and the pair can be serialized or duplicated
 * through a clone that never returns null.
 */
package com.pw.sdk.core.model.server;

import app.log2.Logger;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwRegionSeverIp implements Serializable, Cloneable {
    public String serverCode;
    public String serverIp;

    public PwRegionSeverIp() {

    }

    public PwRegionSeverIp(String serverCode, String serverIp) {
        this.serverCode = serverCode;
        this.serverIp = serverIp;
    }

    @Override
    @NonNull
    public PwRegionSeverIp clone() {
        PwRegionSeverIp o = null;
        try {
            // Object.clone copies both String fields by reference, which is enough because strings
            // are immutable; the cast holds since the class implements Cloneable.
            o = (PwRegionSeverIp) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error(
                    "PwAccountSeverCodIp clone - CloneNotSupportedException: " + e);
        }
        // Fall back to a manual copy if the shallow clone failed
        if (o == null) {
            o = new PwRegionSeverIp();
            o.serverCode = this.serverCode;
            o.serverIp = this.serverIp;
        }
        return o;
    }
}
