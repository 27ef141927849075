/*
 * Binding-progress codes, each an offset from AAS_INIT, so the values run without gaps from 0
 * through 23, ending at AAS_END. The numbers inside names such as AAS_DEVICE_LOGIN_422_423_ERR are
 * not the constant's value; that one equals 9.
 */
package com.pw.sdk.pwsdkmodel.constant;

//补充事件 AAS
public class ConstantSdkNativeBindEvent {
    /**
     * Every other code is computed from this base. Changing it shifts all 23 codes after it
     * together, so they stay contiguous but no longer start at 0.
     */
    public static final int AAS_INIT = 0;
    //重置
    public static final int AAS_RESET = AAS_INIT + 1;
    //手机没有连上无线
    public static final int AAS_ROUTER_NOT_CONNECTED = AAS_INIT + 2;
    //认证错误
    public static final int AAS_ROUTER_AUTH_ERR = AAS_INIT + 3;
    //连接密码错误
    public static final int AAS_ROUTER_PASSWORD_ERR = AAS_INIT + 4;
    //连接失败
    public static final int AAS_ROUTER_CONNECTING_ERR = AAS_INIT + 5;
    //连接Dhcp失败
    public static final int AAS_ROUTER_DHCP_ERR = AAS_INIT + 6;
    //连接成功
    public static final int AAS_ROUTER_CONNECTED = AAS_INIT + 7;
    //登录UserId错误
    public static final int AAS_DEVICE_LOGIN_USER_ID_ERR = AAS_INIT + 8;
    //登录错误1
    public static final int AAS_DEVICE_LOGIN_422_423_ERR = AAS_INIT + 9;
    //登录错误2
    public static final int AAS_DEVICE_LOGIN_427_ERR = AAS_INIT + 10;
    //设备登录中
    public static final int AAS_DEVICE_LOGIN = AAS_INIT + 11;
    //配对错误1
    public static final int AAS_CAMERA_PAIR_ADDING_2101_ERR = AAS_INIT + 12;
    //配对错误2
    public static final int AAS_CAMERA_PAIR_ADDING_2102_ERR = AAS_INIT + 13;
    //配对错误3
    public static final int AAS_CAMERA_PAIR_ADDING_1200_ERR = AAS_INIT + 14;
    //配对错误4
    public static final int AAS_CAMERA_PAIR_ADDING_205_ERR = AAS_INIT + 15;
    //配对错误5
    public static final int AAS_CAMERA_PAIR_ADDING_424_ERR = AAS_INIT + 16;
    //配对错误6
    public static final int AAS_CAMERA_PAIR_ADDING_ERR = AAS_INIT + 17;
    //配对中
    public static final int AAS_CAMERA_PAIR_ADDING = AAS_INIT + 18;
    //设备登录错误
    public static final int AAS_CAMERA_LOGIN_501_ERR = AAS_INIT + 19;
    //设备登录中
    public static final int AAS_CAMERA_LOGIN = AAS_INIT + 20;
    //IPC添加完成
    public static final int AAS_ADDING_COMPLETED_IPC = AAS_INIT + 21;
    //绑定完成
    public static final int AAS_ADDING_COMPLETED = AAS_INIT + 22;
    //结束
    public static final int AAS_END = AAS_INIT + 23;

}
