package com.pw.sdk.android.ble;

import android.bluetooth.BluetoothGatt;

/**
 * Receives events forwarded from the GATT callback until disconnect() clears the registration.
 */
public interface BleGattStateCallback {
    /**
     * 低功耗蓝牙的GATT连接状态改变
     *
     * @param gatt     BluetoothGatt
     * @param status   int
     * @param newState int
     */
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    /**
     * 服务发现
     *
     * @param gatt      BluetoothGatt
     * @param status    int
     */
    void onServicesDiscovered(BluetoothGatt gatt, int status);
}
