/*
 * Adds a display name and photo Uri to the shared third-party auth fields. Its toString prints the
 * inherited fields except expiredTime.
 */
package com.pw.app.ipcpro.model.account;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModThirdAuthInfo extends ModThirdAuthInfoBase implements Serializable {

    public String displayName;
    public Uri photoUri;


    public ModThirdAuthInfo(int targetType) {
        super(targetType);
    }

    @NonNull
    @Override
    public String toString() {
        return "ModThirdAuthInfo{" +
                "thirdType=" + thirdType +
                ", authTarget=" + authTarget +
                ", authResCode=" + authResCode +
                ", authResMsg='" + authResMsg + '\'' +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", displayName='" + displayName + '\'' +
                ", photoUri='" + photoUri + '\'' +
                '}';
    }
}
