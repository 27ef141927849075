/*
 * Bluetooth error codes starting at 10000, with separate codes for unknown and undefined errors.
 */
package com.pw.sdk.core.constant.ble;

public class PwConstBlueToothError {
    /**
     * 未知错误
     */
    public final static int ERROR_UNKNOWN = 10000;
    /**
     * 未定义错误
     */
    public final static int ERROR_UNDEFINED = 10001;

}
