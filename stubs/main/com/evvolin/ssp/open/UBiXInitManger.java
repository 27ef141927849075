// Stand-in for the UBiX ad SDK's init manager (vendor AAR not served).
package com.evvolin.ssp.open;

import android.content.Context;

public class UBiXInitManger {
    private static final UBiXInitManger instance = new UBiXInitManger();

    public static UBiXInitManger getInstance(Context context) {
        return instance;
    }

    public String getSdkVersion() {
        return "standin";
    }
}
