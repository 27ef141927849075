/*
 * Push notification type and channel codes, plus two static checks that classify a type code
 * against NotifyType; any code not listed there is neither a call nor an alarm.
 */
package com.pw.sdk.core.constant;

/**
 * 推送有关的变量定义
 * 类 <code>PwConstPush.java</code>
 *
 */
public class PwConstPush {
    /**
     * True only for TYPE_CALL (1); every other code, the alarm types included, gives false.
     */
    public static boolean isDeviceCall(int type) {
        return NotifyType.TYPE_CALL == type;
    }

    /**
     * Four codes count as alarms: 0, 2, 3 and 11. For example, 11 (rich alarm) returns true, while
     * 14 (alarm suppression) and 18 (TF card alarm) return false.
     */
    public static boolean isDeviceAlarmType(int type) {
        return type == PwConstPush.NotifyType.TYPE_ALARM
                || type == PwConstPush.NotifyType.TYPE_ALARM_SMOKE
                || type == PwConstPush.NotifyType.TYPE_ALARM_PIR
                || type == PwConstPush.NotifyType.TYPE_RICH_ALARM;
    }

    /**
     * Codes are not declared in numeric order: 13 comes before 11, and 4 to 10 and 12 are unused.
     */
    public static class NotifyType {
        /*** 正常的告警推送*/
        public static final int TYPE_ALARM = 0;
        public static final int TYPE_CALL = 1;
        /*** 烟雾告警 */
        public static final int TYPE_ALARM_SMOKE = 2;
        /*** 人体感应告警 */
        public static final int TYPE_ALARM_PIR = 3;
        /*** 信息消息 */
        public static final int TYPE_WEB_SERVER = 13;
        /*** 富告警 */
        public static final int TYPE_RICH_ALARM = 11;

        // 告警抑制
        public static final int TYPE_ALARM_SUPPRESSION = 14;

        //弱网
        public static final int TYPE_NETWORK_INSTABILITY = 15;
        //web mobile push test
        public static final int TYPE_MOBILE_PUSH_TEST = 16;
        //远程升级失败
        public static final int TYPE_CLOUD_UPDATE_FAIL = 17;
        //tf卡异常告警
        public static final int TYPE_TF_STATE_ABNORMAL_ALARM = 18;
        //时光机完成
        public static final int TYPE_TIME_SCALE_COMPLETE = 19;

        // 时光机跳转商城
        public static final int TYPE_TIME_SCALE_TO_MALL = 20;

        //太阳能充电异常
        public static final int TYPE_SOLAR_CHARGING_ABNORMAL = 21;
    }

    /**
     * Channel codes are 2 and 4 to 8; 1 and 3 are not defined.
     */
    public static class PushWay {
        /*** aws通道*/
        public static final int PUSH_TYPE_AWS = 2;
        /*** 华为推送*/
        public static final int PUSH_TYPE_HW = 5;
        /*** 小米推送*/
        public static final int PUSH_TYPE_XIAOMI = 4;
        /*** oppo推送*/
        public static final int PUSH_TYPE_OPPO = 6;
        /*** vivo推送*/
        public static final int PUSH_TYPE_VIVO = 7;
        /*** 个推推送*/
        public static final int PUSH_TYPE_GETUI = 8;
    }
}
