/*
 * Two Bluetooth error codes, unknown and undefined, numbered from 10000.
 */
package com.pw.sdk.pwsdkmodel.constant.ble;

public class PwConstBlueToothError {

    // BLE未知错误返回
    public static final int ERROR_UNKNOWN = 10000;
    // 未定义的错误
    public static final int ERROR_UNDEFINED = 10001;
}
