/*
 * Collects the constants for talking to the device over Bluetooth LE: the UUIDs of the
 * network-configuration and control services and their characteristics, the size and flag of the
 * command/response header, and the bind-state codes. Each UUID is a short value expanded into the
 * standard Bluetooth base UUID.
 */
package com.pw.sdk.core.constant.ble;

public class PwGattDef {
    public static final String UUID_SERVICE_NETWORK_CONFIGURATION = "0000a00b-0000-1000-8000-00805f9b34fb";
    public static final String UUID_SERVICE_CONTROL = "0000a00c-0000-1000-8000-00805f9b34fb";

    public static final String UUID_CHARAC_GET_WIFI_LIST = "00002a06-0000-1000-8000-00805f9b34fb";
    public static final String UUID_CHARAC_REFRESH_WIFI_LIST = "00002a07-0000-1000-8000-00805f9b34fb";

    public static final String UUID_CHARAC_SET_BIND_INFO = "00002b06-0000-1000-8000-00805f9b34fb";

    //固定的特征值
    public static final String UUID_CHARAC_GET_BIND_STATE = "00002c07-0000-1000-8000-00805f9b34fb";

    public static final String UUID_CHARAC_CTRL_CMD = "00002d07-0000-1000-8000-00805f9b34fb";

    // 命令、响应 包头
    public static final int MSG_HEAD_LENGTH = 6;
    /**
     * A char is an unsigned 16-bit type, so the flag fits without a sign change.
     */
    public static final char MSG_HEAD_FLAG = 0xABCD;

    public static final int BIND_STATE_INIT = 0;
    public static final int BIND_STATE_WIFI_LIST_END = 1;
    public static final int BIND_STATE_GET_BIND_INFO = 2;
    public static final int BIND_STATE_WIFI_PASSWORD_ERROR = 3;
    public static final int BIND_STATE_ACCOUNT_LOGIN_FAIL = 4;
    public static final int BIND_STATE_BIND_SUCCESS = 5;

}
