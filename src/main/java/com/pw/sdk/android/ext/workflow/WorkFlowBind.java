/*
 * Holds the binding flow's state codes as int constants and starts the inherited current state at
 * the value the caller passes in. The codes are unique but not contiguous (0 to 3, 10 to 17, 20
 * and 22, then groups in the 30s, 40s and 50s). Code that stores or switches on them must
 * therefore use the constants and not assume an ordered range.
 */
package com.pw.sdk.android.ext.workflow;

public class WorkFlowBind extends WorkFlowBase {

    // 退出配网
    public static final int STATE_EXIT = 0;
    // 扫一扫
    public static final int STATE_QR = 1;
    // 设备种类
    public static final int STATE_DEVICE_TYPE = 2;
    // 配网方式
    public static final int STATE_BIND_WAY = 3;

    // 配网
    public static final int STATE_BIND = 14;

    public static final int STATE_GET_WIFI = 13;
    // 选择AP
    public static final int STATE_SELECT_AP = 12;
    // 手动配网
    public static final int STATE_MANUAL = 10;
    // 手动选择的AP检测
    public static final int STATE_AUTO_AP_MANUAL = 31;
    // 自动配网检测中
    public static final int STATE_AUTO_AP_CHECK = 32;
    // 配网检测失败
    public static final int STATE_AP_CHECK_FAIL = 33;
    // Ap手动配网
    public static final int STATE_MANUAL_AP_MANUAL = 34;
    // 失败后重试
    public static final int STATE_RETRY = 17;
    // 设备扫描
    public static final int STATE_SEARCH_DEVICE = 16;
    // 有线设备扫描
    public static final int STATE_WIRE_SEARCH_DEVICE = 40;
    // 有线绑定
    public static final int STATE_WIRE_BIND = 41;
    // 网络模式
    public static final int STATE_NETWORKING_MODE = 51;
    // 有线手动添加
    public static final int STATE_WIRE_MANUAL = 52;

    // 连接有线
    public static final int STATE_CONNECT_WIRE = 53;

    // 型号选择
    public static final int STATE_MODEL_SELECT = 20;
    public static final int STATE_SELECT_AP_TROUBLE = 22;


    public static final int STATE_ADD_DEVICE=42;

    // 4G绑定
    public static final int STATE_BIND_4G=43;


    // 4G绑定;
    public static final int BIND_4G_ADD_DEVICE_EXPLAIN1=44;
    /**
     * Second explanation step of the 4G add-device sequence; its code directly follows the first
     * step's code of 44.
     */
    public static final int BIND_4G_ADD_DEVICE_EXPLAIN2=45;

    // 4G绑定入网
    public static final int STATE_BIND_4G_IN_NET=54;
    // 国家选择
    public static final int STATE_COUNTRY_SELECT = 30;
    // 选择品牌型号
    public static final int STATE_BRAND_TYPE_SELECT = 48;

    // 联系我们
    public static final int STATE_CONTACT_US=49;

    /**
     * Passes the given state straight to the inherited setter; nothing here checks it against the
     * constants above, so any int is accepted.
     */
    public WorkFlowBind(int state) {
        setCurrentState(state);
    }

}
