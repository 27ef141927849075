/*
 * Bluetooth LE constants for device network setup and remote-control input. They hold two service
 * UUIDs and five characteristic UUIDs, each in the standard Bluetooth base UUID form with a 16-bit
 * short value, plus a message head flag and length, one-byte control command codes and numbered
 * bind states.
 */
package com.pw.sdk.core.constant.ble;

public class PwConstBlueTooth {
    /**
     * 设备服务uuid
     */
    public static final String UUID_SERVICE_NETWORK_CONFIGURATION
            = "0000a00b-0000-1000-8000-00805f9b34fb";
    /**
     * 控制服务uuid
     */
    public static final String UUID_SERVICE_CONTROL
            = "0000a00c-0000-1000-8000-00805f9b34fb";
    /**
     * 获取wifi列表通道,read & notify
     */
    public static final String UUID_CHARAC_GET_WIFI_LIST
            = "00002a06-0000-1000-8000-00805f9b34fb";
    /**
     * 刷新wifi列表通道,write & read
     */
    public static final String UUID_CHARAC_REFRESH_WIFI_LIST
            = "00002a07-0000-1000-8000-00805f9b34fb";
    /**
     * 设置绑定参数通道,write & read
     */
    public static final String UUID_CHARAC_SET_BIND_INFO
            = "00002b06-0000-1000-8000-00805f9b34fb";
    /**
     * 获取智配或热点绑定状态,read
     */
    public static final String UUID_CHARAC_GET_BIND_STATE
            = "00002c07-0000-1000-8000-00805f9b34fb";
    /**
     * 遥控器控制通道,read & notify
     */
    public static final String UUID_CHARAC_CTRL_CMD
            = "00002d07-0000-1000-8000-00805f9b34fb";

    /**
     * 开始符
     */
    public final static char MSG_HEAD_FLAG = 0xABCD;

    /**
     * Fixed header length of 8. The head flag above is a char, which is unsigned, so 0xABCD keeps
     * its full value 43981 with no sign loss.
     */
    public final static int MSG_HEAD_LENGTH = 8;

    //遥控命令字
    public final static byte CTRL_CMD_UP = 0x26;
    /**
     * Codes up to 0x7F fit a signed byte as written, so these need no cast.
     */
    public final static byte CTRL_CMD_DOWN = 0x28;
    public final static byte CTRL_CMD_LEFT = 0x25;
    public final static byte CTRL_CMD_RIGHT = 0x27;
    public final static byte CTRL_CMD_OK = 0x0d;
    public final static byte CTRL_CMD_BACK = 0x08;

    /**
     * Codes above 0x7F need the (byte) cast because byte tops out at 127, so 0xA1 is stored as
     * -95. A byte holding it compares unequal to the int literal 0xA1, so compare against these
     * constants.
     */
    public final static byte CTRL_CMD_HOME = (byte) 0xA1;
    public final static byte CTRL_CMD_MENU = (byte) 0x85;
    public final static byte CTRL_CMD_SPLIT = (byte) 0xA2;

    /**
     * Note that increase volume is 0xA4 and decrease is 0xA5, the reverse of their order here.
     */
    public final static byte CTRL_CMD_PLAYBACK = (byte) 0xA3;
    public final static byte CTRL_CMD_DECREASE_VOLUME = (byte) 0xA5;
    public final static byte CTRL_CMD_INCREASE_VOLUME = (byte) 0xA4;

    //绑定状态：0 初始化状态，1 wifi列表拉取接收完成，2 收到绑定信息，3收到Wifi密码错误，4 账号登录失败，5 绑定成功
    public final static int BIND_STATE_INIT = 0;
    /**
     * Values run 0 to 5 with no gaps; 3 and 4 are failure outcomes and 5 is the only success.
     */
    public final static int BIND_STATE_WIFI_LIST_END = 1;
    public final static int BIND_STATE_GET_BIND_INFO = 2;
    public final static int BIND_STATE_WIFI_PASSWORD_ERROR = 3;
    public final static int BIND_STATE_ACCOUNT_LOGIN_FAIL = 4;
    public final static int BIND_STATE_BIND_SUCCESS = 5;
}
