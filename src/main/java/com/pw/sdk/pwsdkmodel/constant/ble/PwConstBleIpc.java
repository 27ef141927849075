/*
 * UUID strings for the camera's BLE link: a service UUID with receive and transmit characteristic
 * UUIDs, plus a second G2 set.
 */
package com.pw.sdk.pwsdkmodel.constant.ble;

public class PwConstBleIpc {
    // 蓝牙服务UUID
    public static final String BLE_SERVICE_UUID = "54a32df3-00a2-44d6-b4b2-756b6d3fe090";

    // 接收端 (APP接收数据)
    public static final String BLE_CHARACTERS_UUID_RX = "bee5a40d-057b-4d5a-bf41-7a58541d2219";
    // 发送端 (APP发送数据)
    public static final String BLE_CHARACTERS_UUID_TX = "80b3b147-a0bd-4d4a-a255-79ff817b81fb";

    // 接收端 (APP接收数据)
    public static final String G2_BLE_CHARACTERS_UUID_RX = "645728a8-61fa-432a-b35c-1ea2070def67";
    // 发送端 (APP发送数据)
    public static final String G2_BLE_CHARACTERS_UUID_TX = "8445a9e4-2499-4f34-8ff0-55ad947272a7";

    /**
     * This is the same string as BLE_SERVICE_UUID, so only the G2 RX and TX characteristics differ
     * from the first set.
     */
    public static final String G2_BLE_SERVICE_UUID = "54a32df3-00a2-44d6-b4b2-756b6d3fe090";
}
