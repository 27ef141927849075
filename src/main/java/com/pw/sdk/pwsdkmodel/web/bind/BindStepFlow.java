/*
 * Records one page of the binding flow together with a running text of what happened on it. A step
 * is created with a page name, then appendEvent and appendExtraData add "name:value;" entries to
 * one growing string, which getExtraData returns. The nested Page, Event and Extra annotation
 * types hold the string constants for these names and mark which parameters expect them.
 */
package com.pw.sdk.pwsdkmodel.web.bind;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class BindStepFlow {
    /**
     * Annotation types that only hold String constants and act as markers on parameters; as plain
     * annotations they do not check the values passed.
     */
    public @interface Page {
        String BRAND_TYPE_SELECT = "brand_type_select";//品牌类型选择
        String REGION_SELECT = "region_select";//地区选择
        String QR_CODE = "qr_code";//扫描二维码
        String NETWORK_MODE = "network_mode";//网络模式
        String GET_WIFI = "get_wifi";//获取当前WiFi
        String AP_CONNECT_FAIL = "ap_connect_fail";//连接设备热点失败
        String AP_AUTO_GUIDE = "ap_auto_guide";//自动连接设备热点引导
        String AP_BIND = "ap_bind";//设备配网
        String DEVICE_STATE_CHECK = "device_state_check";//设备状态检查
        String AP_BIND_FAIL = "ap_bind_fail";//热点配网失败页面
        String OPEN_BLUETOOTH = "open_bluetooth";//打开蓝牙
        String AP_MANUAL_GUIDE = "ap_manual_guide";//手动连接设备热点引导
        String AP_CHECK = "ap_check";//设备热点检查
    }

    public @interface Event {
        String CONTACT_US = "contact_us";//联系我们
        String GET_AP_DEVICE_INFO = "get_ap_device_info";//获取设备信息
        String MODE_BLE = "mode_ble";//蓝牙配网
        String MODE_WIFI = "mode_wifi";//AP配网
        String MODE_WIRE = "mode_wire";//有线网络
        String MODE_4G = "mode_4g";//4G网络
        String AP_CONNECT = "ap_connect";//连接设备热点
        String NEXT = "next";//下一步
        String BIND_DATA_SEND = "bind_data_send";//配网数据发送
        String AP_BIND_MANUAL = "ap_bind_manual";//AP模式手动配网
        String BACK = "back";//返回
        String EXIT = "exit";//退出
        String GET_DEVICE_ID = "get_device_id";//获取设备ID
        String NO_QR_CODE = "no_qr_code";//无二维码
        String AP_BIND_FAIL = "ap_bind_fail";//ap绑定失败
        String BLE_BIND_FAIL = "ble_bind_fail";//蓝牙绑定失败
        String NOT_FIND_LIGHT_BLINK = "not_find_light_blink";//未找到闪烁的灯
        String INPUT_WIFI = "input_wifi";//手动输入SSID和密码
        String RETRY = "retry";//重试
        String TIMEOUT = "timeout";//超时
    }

    public @interface Extra {
        String REGION_NAME = "region_name";//地区名称
        String REGION_CODE = "region_code";//地区编码
        String QR_RESULT = "qr_result";//二维码扫描结果
        String BRAND_CODE = "brand_code";//品牌
        String BRAND_SERIES = "brand_series";//系列
        String CONNECT_AP_NAME = "connect_ap_name";//连接热点名
        String DEVICE_ID = "device_id";//SN号
        String GET_AP_INFO_RESPONSE = "get_ap_info_response";//获取设备信息返回值
        String BIND_DATA_SEND_RESULT = "bind_data_send_result";//配网数据发送结果
        String BIND_FAIL_COUNT = "bind_fail_count";//配网失败次数
        String EVENT = "event";//事件
    }

    private String stepName;
    /**
     * Starts empty rather than null, so the first append yields "name:value;" with no "null"
     * prefix.
     */
    private String extraData = "";

    /**
     * Leaves stepName null until setStepName is called.
     */
    public BindStepFlow() {
    }

    public BindStepFlow(String stepName) {
        this.stepName = stepName;
    }


    public static BindStepFlow create(@Page String stepName) {
        return new BindStepFlow(stepName);
    }

    public void appendEvent(@Event String eventName) {
        // Empty or null events are dropped; any other event is stored under the event key, so NEXT
        // adds "event:next;".
        if (TextUtils.isEmpty(eventName)) return;
        appendExtraData(Extra.EVENT, eventName);
    }

    public void appendExtraData(@Extra String extraName, String extraData) {
        if (TextUtils.isEmpty(extraName)) return;
        // Entries are joined with no separator beyond their own ';', so
        // appendExtraData(REGION_CODE, "cn") followed by appendEvent(NEXT) gives
        // "region_code:cn;event:next;". A null value is written as "null", while an empty name
        // skips the call entirely.
        String temp = "";
        temp += extraName + ":" + extraData + ";";
        this.extraData += temp;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(@Page String stepName) {
        this.stepName = stepName;
    }

    @NonNull
    @Override
    public String toString() {
        // Neither field is quoted, so an empty extraData prints as "extraData=" followed directly
        // by the closing brace.
        return "BindStepFlow{" +
                "stepName=" + stepName +
                ", extraData=" + extraData +
                '}';
    }
}
