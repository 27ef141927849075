/*
 * Property code tables for devices and the app, each declared as an Android @IntDef annotation
 * type whose constants live inside it. DevProperty holds the full device code table,
 * DevPropertySupportBatch the codes marked as supporting batch fetching, and AppProperty the one
 * app-side code. All three use source retention, so lint can flag an annotated int that is not in
 * its list, while at runtime only the plain int values remain. The two static array methods split
 * the batch codes at 16000, and toStr turns any code into its decimal text.
 */
package com.pw.sdk.core.constant;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only annotation types and static methods, with no fields or state of its own, so it acts
 * purely as a namespace, as in PwConstProperty.DevProperty.DevP_10001.
 */
public class PwConstProperty {
    /**
     * The list names all 105 constants declared in DevProperty; each constant's value equals the
     * number in its name, and the thousands part (10 to 22) groups the properties. Numbering
     * inside a group can skip; 14002, for instance, is never declared. A constant added to the
     * interface but not to this list is still a usable int, yet lint reports it wherever a
     * DevProperty-annotated value is expected.
     */
    @IntDef({
            // Entries are in ascending order, matching the declarations below; the trailing comma
            // before the closing brace is legal in a Java annotation array.
            DevProperty.DevP_10001,
            DevProperty.DevP_10002,
            DevProperty.DevP_10003,
            DevProperty.DevP_10004,
            DevProperty.DevP_10005,
            DevProperty.DevP_10006,
            DevProperty.DevP_10007,
            DevProperty.DevP_10008,
            DevProperty.DevP_10009,
            DevProperty.DevP_10010,
            DevProperty.DevP_10011,
            DevProperty.DevP_10012,
            DevProperty.DevP_10013,
            DevProperty.DevP_10014,
            DevProperty.DevP_10015,
            DevProperty.DevP_10016,
            DevProperty.DevP_10017,
            DevProperty.DevP_10018,
            DevProperty.DevP_11001,
            DevProperty.DevP_11002,
            DevProperty.DevP_11003,
            DevProperty.DevP_11004,
            DevProperty.DevP_11005,
            DevProperty.DevP_11006,
            DevProperty.DevP_11007,
            DevProperty.DevP_12001,
            DevProperty.DevP_12002,
            DevProperty.DevP_12003,
            DevProperty.DevP_12004,
            DevProperty.DevP_13001,
            DevProperty.DevP_13002,
            DevProperty.DevP_13003,
            DevProperty.DevP_13004,
            DevProperty.DevP_13005,
            DevProperty.DevP_13006,
            DevProperty.DevP_13007,
            DevProperty.DevP_13008,
            DevProperty.DevP_14001,
            DevProperty.DevP_14003,
            DevProperty.DevP_14004,
            DevProperty.DevP_14005,
            DevProperty.DevP_14006,
            DevProperty.DevP_14007,
            DevProperty.DevP_14008,
            DevProperty.DevP_14009,
            DevProperty.DevP_14010,
            DevProperty.DevP_14011,
            DevProperty.DevP_15001,
            DevProperty.DevP_15002,
            DevProperty.DevP_15003,
            DevProperty.DevP_15004,
            DevProperty.DevP_15005,
            DevProperty.DevP_15006,
            DevProperty.DevP_15007,
            DevProperty.DevP_15008,
            DevProperty.DevP_15009,
            DevProperty.DevP_15010,
            DevProperty.DevP_16001,
            DevProperty.DevP_16002,
            DevProperty.DevP_16003,
            DevProperty.DevP_16004,
            DevProperty.DevP_16005,
            DevProperty.DevP_16006,
            DevProperty.DevP_16007,
            DevProperty.DevP_16008,
            DevProperty.DevP_16009,
            DevProperty.DevP_16010,
            DevProperty.DevP_16011,
            DevProperty.DevP_17001,
            DevProperty.DevP_17002,
            DevProperty.DevP_17003,
            DevProperty.DevP_17004,
            DevProperty.DevP_17005,
            DevProperty.DevP_17006,
            DevProperty.DevP_17007,
            DevProperty.DevP_17008,
            DevProperty.DevP_18001,
            DevProperty.DevP_18002,
            DevProperty.DevP_18003,
            DevProperty.DevP_18004,
            DevProperty.DevP_19001,
            DevProperty.DevP_19002,
            DevProperty.DevP_19003,
            DevProperty.DevP_19004,
            DevProperty.DevP_19005,
            DevProperty.DevP_19006,
            DevProperty.DevP_20001,
            DevProperty.DevP_20002,
            DevProperty.DevP_20003,
            DevProperty.DevP_20004,
            DevProperty.DevP_20005,
            DevProperty.DevP_20006,
            DevProperty.DevP_20007,
            DevProperty.DevP_20008,
            DevProperty.DevP_21001,
            DevProperty.DevP_21002,
            DevProperty.DevP_21003,
            DevProperty.DevP_21004,
            DevProperty.DevP_21005,
            DevProperty.DevP_21006,
            DevProperty.DevP_21007,
            DevProperty.DevP_21008,
            DevProperty.DevP_21009,
            DevProperty.DevP_22001,
            DevProperty.DevP_22002,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DevProperty {
        // property define

        /***告警侦测类型*/
        int DevP_10001 = 10001;

        /***用wifi方式*/
        int DevP_10002 = 10002;

        /***动检报警间隔*/
        int DevP_10003 = 10003;

        /***动检灵敏度*/
        int DevP_10004 = 10004;

        /***自检方式*/
        int DevP_10005 = 10005;

        /***重启设备*/
        int DevP_10006 = 10006;

        /***是否支持变倍-镜头数量*/
        int DevP_10007 = 10007;

        /***获取存储信息*/
        int DevP_10008 = 10008;

        /***快速注册*/
        int DevP_10009 = 10009;

        /***获取存储状态*/
        int DevP_10010 = 10010;

        /***恢复出厂值*/
        int DevP_10011 = 10011;

        /***格式化sd卡*/
        int DevP_10012 = 10012;

        /***z7设备链接的模式*/
        int DevP_10013 = 10013;

        /***Wifi列表*/
        int DevP_10014 = 10014;

        /***镜头属性*/
        int DevP_10015 = 10015;

        /***wifi扫描*/
        int DevP_10016 = 10016;

        /***天气状况*/
        int DevP_10017 = 10017;

        /**
         * 通用呼吸灯功能
         */
        int DevP_10018 = 10018;

        /***关闭指示灯*/
        int DevP_11001 = 11001;

        /***关闭声音*/
        int DevP_11002 = 11002;

        /***关闭存储*/
        int DevP_11003 = 11003;

        /***关闭隐私*/
        int DevP_11004 = 11004;

        /***关闭电池低电量提醒*/
        int DevP_11005 = 11005;

        /**
         * 启用默认模式
         */
        int DevP_11006 = 11006;

        /**
         * 隐私联动 revert
         */
        int DevP_11007 = 11007;
        /***动态地址*/
        int DevP_12001 = 12001;

        /***静态地址*/
        int DevP_12002 = 12002;

        /***修改端口*/
        int DevP_12003 = 12003;

        /***设置上行流量*/
        int DevP_12004 = 12004;

        /***播放声音*/
        int DevP_13001 = 13001;

        /**
         * 透视功能
         */
        int DevP_13002 = 13002;

        /**
         * 报警模式修改
         */
        int DevP_13003 = 13003;

        /**
         * 报警灯状态
         */
        int DevP_13004 = 13004;

        /**
         * 报警音量修改
         */
        int DevP_13005 = 13005;

        /**
         * 飞鸽上报
         */
        int DevP_13006 = 13006;

        /*
         * 播放一次
         */
        int DevP_13007 = 13007;

        /*
         * 云台自检
         */
        int DevP_13008 = 13008;

        /***获取模式*/
        int DevP_14001 = 14001;

        /***获取事件*/
        int DevP_14003 = 14003;

        /***获取注册信息*/
        int DevP_14004 = 14004;

        /***心跳*/
        int DevP_14005 = 14005;

        /*** 经纬度*/
        int DevP_14006 = 14006;

        /***光敏星期*/
        int DevP_14007 = 14007;

        /***获取视频服务器地址*/
        int DevP_14008 = 14008;

        /**
         * 动检开启星期
         */
        int DevP_14009 = 14009;

        /**
         * 播放模式
         */
        int DevP_14010 = 14010;
        /**
         * 收藏的路灯
         */
        int DevP_14011 = 14011;

        /***电池状态*/
        int DevP_15001 = 15001;

        /***电池维护*/
        int DevP_15002 = 15002;

        /**
         * 结果上报
         */
        int DevP_15003 = 15003;

        /**
         * 夜间切换灵敏度
         */
        int DevP_15004 = 15004;

        /***设备level*/
        int DevP_15005 = 15005;

        /***待机模式*/
        int DevP_15006 = 15006;

        /***节能模式*/
        int DevP_15007 = 15007;

        /*** 电池数据上报*/
        int DevP_15008 = 15008;

        /**
         * 休眠参数
         */
        int DevP_15009 = 15009;

        /**
         * 电池,电压属性
         */
        int DevP_15010 = 15010;

        /***定时计划*/
        int DevP_16001 = 16001;

        /***补光模式*/
        int DevP_16002 = 16002;

        /***呼吸灯*/
        int DevP_16003 = 16003;

        /**
         * 视频上报时间
         */
        int DevP_16004 = 16004;

        /**
         * 动检开启星期
         */
        int DevP_16005 = 16005;

        /**
         * 光敏开启星期
         */
        int DevP_16006 = 16006;

        /*** 光敏星期*/
        int DevP_16007 = 16007;

        /** 补光阈值*/
        int DevP_16008 = 16008;

        /**
         * 当前补光阈值
         */
        int DevP_16009 = 16009;

        /*** 补光通道*/
        int DevP_16010 = 16010;

        /** 补光灵敏度*/
        int DevP_16011 = 16011;

        /***镜头方向*/
        int DevP_17001 = 17001;

        /**
         * 3324高级方案
         */
        int DevP_17002 = 17002;

        /**
         * 喊话音量水平
         */
        int DevP_17003 = 17003;

        /**
         * 声音衰减
         */
        int DevP_17004 = 17004;

        /**
         * 摄像头类型
         */
        int DevP_17005 = 17005;

        /***Isp模式*/
        int DevP_17006 = 17006;

        /***SD卡模式*/
        int DevP_17007 = 17007;

        /***Hdr*/
        int DevP_17008 = 17008;

        /***阴天模式*/
        int DevP_18001 = 18001;

        /***视频格式*/
        int DevP_18002 = 18002;

        /***码流/分辨率*/
        int DevP_18003 = 18003;

        /***网络断线*/
        int DevP_18004 = 18004;

        /***获取sd卡支持的格式*/
        int DevP_19001 = 19001;

        /***支持的录制的时间*/
        int DevP_19002 = 19002;

        /***通用白平衡*/
        int DevP_19003 = 19003;

        /***视频属性*/
        int DevP_19004 = 19004;

        /**
         * 获取sd卡列表
         */
        int DevP_19005 = 19005;

        /**
         * 云存预览
         */
        int DevP_19006 = 19006;

        /***系统升级*/
        int DevP_20001 = 20001;

        /**
         * 脚本升级
         */
        int DevP_20002 = 20002;

        /***拉流*/
        int DevP_20003 = 20003;

        /**
         * 升级列表
         */
        int DevP_20004 = 20004;

        /**
         * 5G模块升级
         */
        int DevP_20005 = 20005;

        /**
         * 滚动不间断升级
         */
        int DevP_20006 = 20006;

        // Declared without a description; it appears in both DevProperty and
        // DevPropertySupportBatch with the same value, so it is also one of the 27 codes that
        // devPropertyBatchCodes2 returns.
        int DevP_20007 = 20007;

        /***设置Ota自动升级模式 SYS_UPGRADE_MOD_TYPE_E*/
        int DevP_20008 = 20008;

        /*** wifi 模块升级*/
        int DevP_21001 = 21001;

        /*** 4g 模块升级*/
        int DevP_21002 = 21002;

        /*** board 板升级*/
        int DevP_21003 = 21003;

        /*** zigbee 模块升级*/
        int DevP_21004 = 21004;

        // Declared without a description and, unlike its neighbours 21001 to 21003, missing from
        // DevPropertySupportBatch, so neither batch array returns it.
        int DevP_21005 = 21005;

        /*** 蓝牙 模块升级*/
        int DevP_21006 = 21006;

        /**
         * 音频模块升级
         */
        int DevP_21007 = 21007;

        /**
         * 各个模块板一起升级
         */
        int DevP_21008 = 21008;

        /**
         * 设备配置模块升级
         */
        int DevP_21009 = 21009;

        /*** PIR版本*/
        int DevP_22001 = 22001;

        /*** LUX版本*/
        int DevP_22002 = 22002 ;
    }

    /**
     * Sixty codes: the same sixty constants declared in the interface below, and the same sixty
     * that the two batch methods return together. Most share their value with a DevProperty
     * constant, but 10019, 18006 and 18007 exist only here. Because this is a separate annotation
     * type, lint checks an annotated value against this list alone, so a code valid for
     * DevProperty but absent here, such as 10002, is flagged.
     */
    @IntDef({
            // Listed three to a row in ascending order; the sequence equals devPropertyBatchCodes1
            // followed by devPropertyBatchCodes2.
            DevPropertySupportBatch.DevP_10001, DevPropertySupportBatch.DevP_10003, DevPropertySupportBatch.DevP_10007,
            DevPropertySupportBatch.DevP_10008, DevPropertySupportBatch.DevP_10010, DevPropertySupportBatch.DevP_10011,
            DevPropertySupportBatch.DevP_10012, DevPropertySupportBatch.DevP_10018, DevPropertySupportBatch.DevP_10019,
            DevPropertySupportBatch.DevP_11001, DevPropertySupportBatch.DevP_11002, DevPropertySupportBatch.DevP_11003,
            DevPropertySupportBatch.DevP_11004, DevPropertySupportBatch.DevP_11005, DevPropertySupportBatch.DevP_11006,
            DevPropertySupportBatch.DevP_12001, DevPropertySupportBatch.DevP_12002, DevPropertySupportBatch.DevP_13001,
            DevPropertySupportBatch.DevP_13002, DevPropertySupportBatch.DevP_13003, DevPropertySupportBatch.DevP_13004,
            DevPropertySupportBatch.DevP_13005, DevPropertySupportBatch.DevP_14001, DevPropertySupportBatch.DevP_14004,
            DevPropertySupportBatch.DevP_14005, DevPropertySupportBatch.DevP_14006, DevPropertySupportBatch.DevP_14007,
            DevPropertySupportBatch.DevP_14008, DevPropertySupportBatch.DevP_14009, DevPropertySupportBatch.DevP_14010,
            DevPropertySupportBatch.DevP_15005, DevPropertySupportBatch.DevP_15007, DevPropertySupportBatch.DevP_15008,
            DevPropertySupportBatch.DevP_16001, DevPropertySupportBatch.DevP_16002, DevPropertySupportBatch.DevP_16003,
            DevPropertySupportBatch.DevP_16004, DevPropertySupportBatch.DevP_16005, DevPropertySupportBatch.DevP_16006,
            DevPropertySupportBatch.DevP_16008, DevPropertySupportBatch.DevP_16009, DevPropertySupportBatch.DevP_16010,
            DevPropertySupportBatch.DevP_16011, DevPropertySupportBatch.DevP_17001, DevPropertySupportBatch.DevP_17006,
            DevPropertySupportBatch.DevP_17007, DevPropertySupportBatch.DevP_18001, DevPropertySupportBatch.DevP_18002,
            DevPropertySupportBatch.DevP_18004, DevPropertySupportBatch.DevP_18006, DevPropertySupportBatch.DevP_18007,
            DevPropertySupportBatch.DevP_19002, DevPropertySupportBatch.DevP_19003, DevPropertySupportBatch.DevP_19006,
            DevPropertySupportBatch.DevP_20001, DevPropertySupportBatch.DevP_20007, DevPropertySupportBatch.DevP_20008,
            DevPropertySupportBatch.DevP_21001, DevPropertySupportBatch.DevP_21002, DevPropertySupportBatch.DevP_21003,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DevPropertySupportBatch {
        // 支持批量获取的属性
        /***告警侦测类型*/
        int DevP_10001 = 10001;
        /***动检报警间隔*/
        int DevP_10003 = 10003;
        /*** 镜头数量*/
        int DevP_10007 = 10007;
        /***获取存储信息*/
        int DevP_10008 = 10008;
        /***获取存储状态*/
        int DevP_10010 = 10010;
        /***恢复出厂值*/
        int DevP_10011 = 10011;
        /***格式化sd卡*/
        int DevP_10012 = 10012;
        /**
         * 通用呼吸灯功能
         */
        int DevP_10018 = 10018;

        /**
         * 隐私模式
         */
        int DevP_10019 = 10019;

        /***关闭指示灯*/
        int DevP_11001 = 11001;

        /***关闭声音*/
        int DevP_11002 = 11002;

        /***关闭存储*/
        int DevP_11003 = 11003;
        /***关闭隐私*/
        int DevP_11004 = 11004;
        /***关闭电池低电量提醒*/
        int DevP_11005 = 11005;
        /**
         * 启用默认模式
         */
        int DevP_11006 = 11006;
        /***动态地址*/
        int DevP_12001 = 12001;
        /***静态地址*/
        int DevP_12002 = 12002;
        /***播放声音*/
        int DevP_13001 = 13001;
        /**
         * 透视功能
         */
        int DevP_13002 = 13002;
        /**
         * 报警模式修改
         */
        int DevP_13003 = 13003;
        /**
         * 报警灯状态
         */
        int DevP_13004 = 13004;

        /**
         * 报警音量水平
         */
        int DevP_13005 = 13005;
        /***获取模式*/
        int DevP_14001 = 14001;

        /***获取注册信息*/
        int DevP_14004 = 14004;

        /***心跳*/
        int DevP_14005 = 14005;

        /*** 经纬度*/
        int DevP_14006 = 14006;

        /***光敏星期*/
        int DevP_14007 = 14007;

        /***获取视频服务器地址*/
        int DevP_14008 = 14008;

        // No description here; it has the same value as DevProperty.DevP_14009 and is returned by
        // devPropertyBatchCodes1.
        int DevP_14009 = 14009;

        // No description here; it has the same value as DevProperty.DevP_14010 and is the last
        // 14xxx code in devPropertyBatchCodes1.
        int DevP_14010 = 14010;
        /***设备level*/
        int DevP_15005 = 15005;

        /***节能模式*/
        int DevP_15007 = 15007;

        /*** 电池数据上报*/
        int DevP_15008 = 15008;

        /***定时计划*/
        int DevP_16001 = 16001;

        /***补光模式*/
        int DevP_16002 = 16002;

        /***呼吸灯*/
        int DevP_16003 = 16003;

        /**
         * 视频上报时间
         */
        int DevP_16004 = 16004;

        /**
         * 动检开启星期
         */
        int DevP_16005 = 16005;

        /**
         * 光敏开启星期
         */
        int DevP_16006 = 16006;

        /** 补光阈值*/
        int DevP_16008 = 16008;

        /**
         * 当前补光阈值
         */
        int DevP_16009 = 16009;

        /*** 补光通道*/
        int DevP_16010 = 16010;

        /** 补光灵敏度*/
        int DevP_16011 = 16011;

        /***镜头方向*/
        int DevP_17001 = 17001;

        /***Isp模式*/
        int DevP_17006 = 17006;

        /***SD卡模式*/
        int DevP_17007 = 17007;

        /***阴天模式*/
        int DevP_18001 = 18001;

        /***视频格式*/
        int DevP_18002 = 18002;

        /***网络断线*/
        int DevP_18004 = 18004;

        /*** IR-AWBC状态*/
        int DevP_18006 = 18006;

        /*** 休眠是否开启*/
        int DevP_18007 = 18007;

        /***支持的录制的时间*/
        int DevP_19002 = 19002;

        /***通用白平衡*/
        int DevP_19003 = 19003;

        /**
         * 云存预览
         */
        int DevP_19006 = 19006;

        /***系统升级*/
        int DevP_20001 = 20001;

        // No description here; it has the same value as DevProperty.DevP_20007 and sits in
        // devPropertyBatchCodes2 between 20001 and 20008.
        int DevP_20007 = 20007;

        /***设置Ota自动升级模式 SYS_UPGRADE_MOD_TYPE_E*/
        int DevP_20008 = 20008;

        /*** wifi 模块升级*/
        int DevP_21001 = 21001;

        /*** 4g 模块升级*/
        int DevP_21002 = 21002;

        /*** board 板升级*/
        int DevP_21003 = 21003;



    }

    /**
     * A single app-side code, 30001, above every device code (the highest is 22002), so it never
     * equals a DevProperty or DevPropertySupportBatch value.
     */
    @IntDef({AppProperty.AppP_30001,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppProperty {
        /*** APP备份蓝牙配网wifi信息 */
        int AppP_30001 = 30001;
    }

    /**
     * The first half of the batch codes holds the 33 values from the 10xxx to 15xxx groups, in
     * ascending order. A new batchable code below 16000 belongs here.
     */
    @NonNull
    public static int[] devPropertyBatchCodes1() {
        // A new array is built on every call, so a caller may sort or overwrite its copy without
        // changing what the next caller gets. No code in it also appears in
        // devPropertyBatchCodes2, and together the two arrays span 10001 to 21003.
        return new int[]{
                DevPropertySupportBatch.DevP_10001,
                DevPropertySupportBatch.DevP_10003,
                DevPropertySupportBatch.DevP_10007,
                DevPropertySupportBatch.DevP_10008,
                DevPropertySupportBatch.DevP_10010,
                DevPropertySupportBatch.DevP_10011,
                DevPropertySupportBatch.DevP_10012,
                DevPropertySupportBatch.DevP_10018,
                DevPropertySupportBatch.DevP_10019,
                DevPropertySupportBatch.DevP_11001,
                DevPropertySupportBatch.DevP_11002,
                DevPropertySupportBatch.DevP_11003,
                DevPropertySupportBatch.DevP_11004,
                DevPropertySupportBatch.DevP_11005,
                DevPropertySupportBatch.DevP_11006,
                DevPropertySupportBatch.DevP_12001,
                DevPropertySupportBatch.DevP_12002,
                DevPropertySupportBatch.DevP_13001,
                DevPropertySupportBatch.DevP_13002,
                DevPropertySupportBatch.DevP_13003,
                DevPropertySupportBatch.DevP_13004,
                DevPropertySupportBatch.DevP_13005,
                DevPropertySupportBatch.DevP_14001,
                DevPropertySupportBatch.DevP_14004,
                DevPropertySupportBatch.DevP_14005,
                DevPropertySupportBatch.DevP_14006,
                DevPropertySupportBatch.DevP_14007,
                DevPropertySupportBatch.DevP_14008,
                DevPropertySupportBatch.DevP_14009,
                DevPropertySupportBatch.DevP_14010,
                DevPropertySupportBatch.DevP_15005,
                DevPropertySupportBatch.DevP_15007,
                DevPropertySupportBatch.DevP_15008,
        };
    }

    /**
     * Returns the other 27 batch codes, all from 16001 upward, in ascending order; with the 33
     * from devPropertyBatchCodes1 this covers all 60 DevPropertySupportBatch values, each exactly
     * once.
     */
    @NonNull
    public static int[] devPropertyBatchCodes2() {
        // Gaps follow the batch table, not DevProperty: DevProperty codes such as 16007, 17002 to
        // 17005, 17008 and 18003 are left out, while the batch-only 18006 and 18007 are included.
        // As in the first method, each call allocates a new array.
        return new int[]{
                DevPropertySupportBatch.DevP_16001,
                DevPropertySupportBatch.DevP_16002,
                DevPropertySupportBatch.DevP_16003,
                DevPropertySupportBatch.DevP_16004,
                DevPropertySupportBatch.DevP_16005,
                DevPropertySupportBatch.DevP_16006,
                DevPropertySupportBatch.DevP_16008,
                DevPropertySupportBatch.DevP_16009,
                DevPropertySupportBatch.DevP_16010,
                DevPropertySupportBatch.DevP_16011,
                DevPropertySupportBatch.DevP_17001,
                DevPropertySupportBatch.DevP_17006,
                DevPropertySupportBatch.DevP_17007,
                DevPropertySupportBatch.DevP_18001,
                DevPropertySupportBatch.DevP_18002,
                DevPropertySupportBatch.DevP_18004,
                DevPropertySupportBatch.DevP_18006,
                DevPropertySupportBatch.DevP_18007,
                DevPropertySupportBatch.DevP_19002,
                DevPropertySupportBatch.DevP_19003,
                DevPropertySupportBatch.DevP_19006,
                DevPropertySupportBatch.DevP_20001,
                DevPropertySupportBatch.DevP_20007,
                DevPropertySupportBatch.DevP_20008,
                DevPropertySupportBatch.DevP_21001,
                DevPropertySupportBatch.DevP_21002,
                DevPropertySupportBatch.DevP_21003

        };
    }

    /**
     * Formats a code as decimal text with String.valueOf, e.g. 10001 becomes "10001"; any int is
     * accepted, including negatives and values not in these tables, with no check against the
     * lists above.
     */
    public static String toStr(int code) {
        return String.valueOf(code);
    }
}
