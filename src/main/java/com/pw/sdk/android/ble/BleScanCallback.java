/*
 * Scan callback base adding an overridable, empty-by-default scan timeout hook.
 */
package com.pw.sdk.android.ble;

import android.bluetooth.le.ScanCallback;

/**
 * ble scan callback.
 */
public abstract class BleScanCallback extends ScanCallback {

    public void onScanTimeout() {
    }
}
