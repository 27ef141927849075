/*
 * Constants for BLE network configuration and remote control of a camera. Bind state codes run 0
 * to 5, from the initial state to bind success. The constants also cover the configuration service
 * and characteristic UUIDs, a message header flag and length, and single-byte control commands.
 * The service UUID and all four characteristic UUIDs use the Bluetooth base UUID form and differ
 * only in their 16-bit part.
 */
package com.pw.sdk.pwsdkmodel.constant.ble;

public class PwConstBleNvc {

    // 获取绑定状态
    public static final int BIND_STATE_INIT = 0;
    // wifi 列表获取结束
    public static final int BIND_STATE_WIFI_LIST_END = 1;
    // 获取绑定消息中
    public static final int BIND_STATE_GET_BIND_INFO = 2;
    // wifi配网失败
    public static final int BIND_STATE_WIFI_PASSWORD_ERROR = 3;
    // 摄像头登陆服务器失败
    public static final int BIND_STATE_ACCOUNT_LOGIN_FAIL = 4;
    // 绑定成功
    public static final int BIND_STATE_BIND_SUCCESS = 5;

    // UUID 刷新WIFI列表
    public static final String UUID_CHARAC_REFRESH_WIFI_LIST = "00002a07-0000-1000-8000-00805f9b34fb";
    // UUID 获取WIFI列表
    public static final String UUID_CHARAC_GET_WIFI_LIST = "00002a06-0000-1000-8000-00805f9b34fb";
    // UUID 写入配网信息
    public static final String UUID_CHARAC_SET_BIND_INFO = "00002b06-0000-1000-8000-00805f9b34fb";
    // UUID 获取绑定状态以及摄像头其他信息（包含信号强度）
    public static final String UUID_CHARAC_GET_BIND_STATE = "00002c07-0000-1000-8000-00805f9b34fb";
    // UUID 配网服务 UUID
    public static final String UUID_SERVICE_NETWORK_CONFIGURATION = "0000a00b-0000-1000-8000-00805f9b34fb";

    // 定义数据头标志位
    public static final char MSG_HEAD_FLAG = 0x0abcd;
    /**
     * The header flag above is declared char, an unsigned 16-bit type, so 0xABCD is held as 43981
     * with no cast needed.
     */
    public static final int MSG_HEAD_LENGTH = 8;

    //发送操作ble摄像头的上下左右等的广播
    public static final byte CTRL_CMD_MENU = (byte) 0X85;
    /**
     * Command values above 0x7F need the (byte) cast and become negative, e.g. 0xA2 is 162 and is
     * stored as -94, so compare against these constants and not raw positive ints.
     */
    public static final byte CTRL_CMD_SPLIT = (byte) 0XA2;
    public static final byte CTRL_CMD_PLAYBACK = (byte) 0XA3;
    public static final byte CTRL_CMD_INCREASE_VOLUME = (byte) 0XA4;
    public static final byte CTRL_CMD_DECREASE_VOLUME = (byte) 0XA5;
    /**
     * OK, the arrow keys and BACK are below 0x80, so the cast leaves their values unchanged, e.g.
     * 0x26 stays 38.
     */
    public static final byte CTRL_CMD_OK = (byte) 0X0D;
    public static final byte CTRL_CMD_UP = (byte) 0X26;
    public static final byte CTRL_CMD_DOWN = (byte) 0X28;
    public static final byte CTRL_CMD_LEFT = (byte) 0X25;
    public static final byte CTRL_CMD_RIGHT = (byte) 0X27;
    public static final byte CTRL_CMD_BACK = (byte) 0X08;
    public static final byte CTRL_CMD_HOME = (byte) 0XA1;
}
