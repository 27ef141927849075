// Stand-in for the MSA OAID SDK (vendor AAR and libmsaoaidsec not served). A certificate in PEM
// form is accepted; the device has no OAID provider here, so InitSdk answers 1008612 ("device not
// supported") and the app records an empty OAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    static boolean certOk;

    public static boolean InitCert(Context context, String cert) {
        certOk = !TextUtils.isEmpty(cert) && cert.contains("-----BEGIN CERTIFICATE-----");
        return certOk;
    }

    public static int InitSdk(Context context, boolean debug, boolean isSDKLogOn, boolean isGetOAID,
                              boolean isGetVAID, IIdentifierListener listener) {
        return certOk ? 1008612 : 1008616;
    }
}
