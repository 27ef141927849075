/*
 * Records one step of a device binding flow as a page name plus a growing text of key:value
 * entries. The step name comes from create, a constructor or setStepName. appendEvent and
 * appendExtraData then add entries to extraData in call order, and getExtraData and toString
 * expose the result. Page, Event and Extra only group the string constants callers pass as step
 * name, event value and data key. They declare no StringDef, so passed values are not checked
 * against them.
 */
package com.pw.sdk.core.web.bind;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class BindStepFlow {
    /**
     * 步骤名称
     */
    private String stepName;
    /**
     * Starts as an empty string rather than null and is only ever extended with +=, so
     * getExtraData returns "" before any append and never returns null.
     */
    private String extraData = "";

    /**
     * Step names for create and setStepName.
     */
    public @interface Page {
        /**
         * 选择绑定地区
         */
        String REGION_SELECT = "region_select";
        /**
         * 选择品牌类型
         */
        String BRAND_TYPE_SELECT = "brand_type_select";
        /**
         * 选择网络模式
         */
        String NETWORK_MODE = "network_mode";
        /**
         * 扫码绑定页面
         */
        String QR_CODE = "qr_code";
        /**
         * 打开蓝牙页面
         */
        String OPEN_BLUETOOTH = "open_bluetooth";
        /**
         * 接入 wifi 页面
         */
        String GET_WIFI = "get_wifi";
        /**
         * AP 自动绑定引导页面
         */
        String AP_AUTO_GUIDE = "ap_auto_guide";
        /**
         * AP 手动绑定引导页面
         */
        String AP_MANUAL_GUIDE = "ap_manual_guide";
        /**
         * AP 绑定页面
         */
        String AP_BIND = "ap_bind";
        /**
         * AP 连接失败页面
         */
        String AP_CONNECT_FAIL = "ap_connect_fail";
        /**
         * AP 连接检查页面
         */
        String AP_CHECK = "ap_check";
        /**
         * AP 绑定失败页面
         */
        String AP_BIND_FAIL = "ap_bind_fail";
        /**
         * 设备状态检查
         */
        String DEVICE_STATE_CHECK = "device_state_check";

    }

    /**
     * Values that appendEvent stores under the Extra.EVENT key.
     */
    public @interface Event {
        /**
         * 退出绑定
         */
        String EXIT = "exit";
        /**
         * 下一步
         */
        String NEXT = "next";
        /**
         * 手动绑定
         */
        String AP_BIND_MANUAL = "ap_bind_manual";
        /**
         * 重试
         */
        String RETRY = "retry";
        /**
         * AP 连接
         */
        String AP_CONNECT = "ap_connect";
        /**
         * 联系我们
         */
        String CONTACT_US = "contact_us";
        /**
         * 返回
         */
        String BACK = "back";
        /**
         * 绑定信息发送
         */
        String BIND_DATA_SEND = "bind_data_send";
        /**
         * AP 绑定失败
         */
        String AP_BIND_FAIL = "ap_bind_fail";
        /**
         * 蓝牙绑定失败
         */
        String BLE_BIND_FAIL = "ble_bind_fail";
        /**
         * 未识别到二维码
         */
        String NO_QR_CODE = "no_qr_code";
        /**
         * 绑定超时
         */
        String TIMEOUT = "timeout";

        /**
         * 4G 模式
         */
        String MODE_4G = "mode_4g";
        /**
         * Wi-Fi 模式
         */
        String MODE_WIFI = "mode_wifi";
        /**
         * 蓝牙模式
         */
        String MODE_BLE = "mode_ble";
        /**
         * 有线模式
         */
        String MODE_WIRE = "mode_wire";

        /**
         * 未发现指示灯闪烁
         */
        String NOT_FIND_LIGHT_BLINK = "not_find_light_blink";

        /**
         * 输入 wifi 信息
         */
        String INPUT_WIFI = "input_wifi";
        /**
         * 获取到设备 id
         */
        String GET_DEVICE_ID = "get_device_id";
        /**
         * 获取到 AP 设备信息
         */
        String GET_AP_DEVICE_INFO = "get_ap_device_info";

    }

    /**
     * Keys for appendExtraData; EVENT is the key appendEvent itself uses.
     */
    public @interface Extra {
        /**
         * 品牌编码
         */
        String BRAND_CODE = "brand_code";
        /**
         * 品牌系列
         */
        String BRAND_SERIES = "brand_series";
        /**
         * 地区编码
         */
        String REGION_CODE = "region_code";
        /**
         * 事件
         */
        String EVENT = "event";
        /**
         * 地区名称
         */
        String REGION_NAME = "region_name";
        /**
         * 二维码识别结果
         */
        String QR_RESULT = "qr_result";
        /**
         * 连接的 AP 名称
         */
        String CONNECT_AP_NAME = "connect_ap_name";
        /**
         * 发送的绑定数据结果
         */
        String BIND_DATA_SEND_RESULT = "bind_data_send_result";
        /**
         * 获取 AP 信息的返回
         */
        String GET_AP_INFO_RESPONSE = "get_ap_info_response";
        /**
         * 绑定失败的次数
         */
        String BIND_FAIL_COUNT = "bind_fail_count";
        /**
         * 设备id
         */
        String DEVICE_ID = "device_id";
    }

    public static BindStepFlow create(@Page String name) {
        return new BindStepFlow(name);
    }

    /**
     * Leaves stepName null, so toString shows "stepName=null" until setStepName is called.
     */
    public BindStepFlow() {
    }

    public BindStepFlow(String name) {
        this.stepName = name;
    }

    /**
     * A null or empty event is dropped, so no "event:" entry with an empty value is ever written;
     * otherwise the entry becomes "event:<value>;".
     */
    public void appendEvent(@Event String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        appendExtraData(Extra.EVENT, event);
    }

    /**
     * Each call appends key, colon, data and semicolon. For example, key brand_code with data
     * "A1", then appendEvent("next"), gives "brand_code:A1;event:next;". A repeated key is
     * appended again rather than replaced. Null data shows as "null" through string concatenation.
     * Data is written unchanged, so any ':' or ';' inside it stays in the text. An empty or null
     * key skips the call.
     */
    public void appendExtraData(@Extra String key, String data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        extraData += key + ":" + data + ";";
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
        return "BindStepFlow{" +
                "stepName=" + stepName +
                ", extraData=" + extraData +
                '}';
    }
}
