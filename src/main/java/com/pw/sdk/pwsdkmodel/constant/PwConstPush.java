/*
 * Holds the push-channel codes and the notification-type codes, and sorts an incoming notification
 * type into device alarm or call. Both static checks compare a plain int against NotifyType
 * constants. Any other type, such as 13 to 23 or 600, is false for both.
 */
package com.pw.sdk.pwsdkmodel.constant;

/**
 * 推送类型的常量类
 */
public class PwConstPush {

    //thd_type for BE
    public static class PushWay{
        @Deprecated
        public static final int PUSH_TYPE_AWS = 2;
        /**
         * The channel values are not contiguous: 2 and 4 to 8, then 101. A mapping over them has
         * to list each value rather than assume a range.
         */
        public static final int PUSH_TYPE_GETUI = 8;
        public static final int PUSH_TYPE_HW = 5;
        public static final int PUSH_TYPE_OPPO = 6;
        public static final int PUSH_TYPE_VIVO = 7;
        public static final int PUSH_TYPE_GOOGLE = 101;

        public static final int PUSH_TYPE_XIAOMI = 4;
    }

    /**
     * 以下定义，对应 alarm推送中的noty_type
     */

    public static boolean isDeviceAlarmType(int type){
        // Returns true only for 0, 2, 3 and 11. A call (1) is false here and is answered by
        // isDeviceCall instead.
        return type == NotifyType.TYPE_ALARM
                || type == NotifyType.TYPE_ALARM_SMOKE
                || type == NotifyType.TYPE_ALARM_PIR
                || type == NotifyType.TYPE_RICH_ALARM;
    }

    public static boolean isDeviceCall(int type){
        return NotifyType.TYPE_CALL == type;
    }

    /**
     * The values are unique but unordered and sparse, e.g. 11 and 13 fall among 3 to 23 while 600
     * stands apart. A switch or lookup must list every case explicitly.
     */
    public static class NotifyType{

        //警情
        public static final int TYPE_ALARM = 0;                 //移动侦测报警
        public static final int TYPE_CALL = 1;                  //呼叫
        public static final int TYPE_ALARM_SMOKE = 2;           //烟雾报警
        public static final int TYPE_ALARM_PIR = 3;             //入侵报警

        //安防
        public final static int TYPE_WEB_SERVER = 13;           //安防web server服务器信息

        //富媒体
        public static final int TYPE_RICH_ALARM = 11;           //富媒体事件记录

        //告警通知
        public static final int TYPE_ALARM_SUPPRESSION = 14;    //压缩机、风扇过热超过警戒温度

        //网络状态变化
        public static final int TYPE_NETWORK_INSTABILITY = 15;  //网络不稳定

        //App消息
        public static final int TYPE_MOBILE_PUSH_TEST = 16;     //app手机推送测试消息

        //TF卡
        public static final int TYPE_TF_STATE_ABNORMAL_ALARM = 18;   // tf卡状态异常报警 11:TF卡无卡 12:TF卡损坏

        //版本升级
        public static final int TYPE_CLOUD_UPDATE_FAIL = 17;    //摄像机版本升级失败，从云服务器获取升级包信息失败

        //通用打点
        public static final int TYPE_DEVICE_EVENT = 600;    //设备通用推送

        //宠物
        public static final int TYPE_FIND_PET = 23;

        //太阳能
        public static final int TYPE_SOLAR_CHARGING_ABNORMAL = 21;

        //预留
        public static final int TYPE_TIME_SCALE_COMPLETE = 19;  //时间刻度绑定完毕
        public static final int TYPE_TIME_SCALE_TO_MALL = 20;   //遇到时间刻度问题时，引导跳转到商城

    }
}
