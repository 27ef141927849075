/*
 * Lists the search modes as small consecutive ints, with 0 meaning no mode has been chosen.
 */
package com.pw.sdk.pwsdkmodel.constant;

public class ConstantSdkSearchWay {

    /**
     * SDK 搜索方式
     */
    public static final int SEARCH_UNDEFINED = 0;
    /**
     * The modes run from 1 to 9 with no gaps, so a new mode would take 10.
     */
    public static final int SEARCH_BROADCAST_LOOP_UNICAST = 1;
    public static final int SEARCH_IPC_AP = 2;
    public static final int SEARCH_AP_SEARCH_WIFI = 3;
    public static final int SEARCH_AP_GET_DEVICE_MODEL = 4;
    public static final int SEARCH_AP_GET_DEVICE_MODEL2 = 5;
    public static final int SEARCH_AP_BIND = 6;
    public static final int SEARCH_AP_TRANS_LANGUAGE = 7;
    public static final int SEARCH_AP_GET_IPC_BIND_LOG = 8;
    public static final int SEARCH_GET_AP_IPC_SYNC_TIME = 9;
}
