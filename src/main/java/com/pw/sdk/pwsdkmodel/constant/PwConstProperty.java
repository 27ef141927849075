/*
 * Defines the integer codes for device properties and the subset of them that can be requested in
 * a batch. DevProperty is the full catalogue of codes. DevPropertySupportBatch restates the
 * batch-capable codes as an IntDef set so that lint can check annotated ints. AppProperty keeps
 * one code in a separate 30000 range. The two static methods return the batch-capable codes as two
 * new arrays, split between 15008 and 16001, and toStr turns any code into its decimal text. Every
 * constant's value equals the number in its name, e.g. DevP_14010 is 14010.
 */
package com.pw.sdk.pwsdkmodel.constant;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备特性定义
 */
public class PwConstProperty {

    /**
     * 批量获取属性列表-无序参数
     */
    //普通属性
    @DevProperty
    @NonNull
    public static int[] devPropertyBatchCodes1(){
        // A new array is built on every call, so a caller may sort, trim or overwrite it without
        // affecting later calls. Its 33 codes are all the batch-capable codes below 16000, the
        // part of the IntDef set above its divider. DevP_10019 is read through
        // DevPropertySupportBatch because DevProperty has no 10019 constant, so that reference
        // cannot be switched to DevProperty.
        return new int[]{DevProperty.DevP_10001,
                DevProperty.DevP_10003,
                DevProperty.DevP_10007,
                DevProperty.DevP_10008,
                DevProperty.DevP_10010,
                DevProperty.DevP_10011,
                DevProperty.DevP_10012,
                DevProperty.DevP_10018,
                DevPropertySupportBatch.DevP_10019,

                DevProperty.DevP_11001,
                DevProperty.DevP_11002,
                DevProperty.DevP_11003,
                DevProperty.DevP_11004,
                DevProperty.DevP_11005,
                DevProperty.DevP_11006,

                DevProperty.DevP_12001,
                DevProperty.DevP_12002,

                DevProperty.DevP_13001,
                DevProperty.DevP_13002,
                DevProperty.DevP_13003,
                DevProperty.DevP_13004,
                DevProperty.DevP_13005,
                DevProperty.DevP_14001,
                DevProperty.DevP_14004,
                DevProperty.DevP_14005,
                DevProperty.DevP_14006,

                DevProperty.DevP_14007,
                DevProperty.DevP_14008,
                DevProperty.DevP_14009,
                DevProperty.DevP_14010,

                DevProperty.DevP_15005,
                DevProperty.DevP_15007,
                DevProperty.DevP_15008};
    }

    //需要服务器返回的属性
    @DevProperty
    @NonNull
    public static int[] devPropertyBatchCodes2(){
        // This also returns a new array per call. Its 27 codes are all the batch-capable codes
        // from 16001 up. DevProperty codes in this range that are outside the batch set, such as
        // 16007 or 18003, are left out. DevP_18006 and DevP_18007 come from
        // DevPropertySupportBatch because DevProperty defines neither.
        return new int[]{
                DevProperty.DevP_16001,
                DevProperty.DevP_16002,
                DevProperty.DevP_16003,
                DevProperty.DevP_16004,
                DevProperty.DevP_16005,
                DevProperty.DevP_16006,
                DevProperty.DevP_16008,
                DevProperty.DevP_16009,
                DevProperty.DevP_16010,
                DevProperty.DevP_16011,

                DevProperty.DevP_17001,
                DevProperty.DevP_17006,
                DevProperty.DevP_17007,

                DevProperty.DevP_18001,
                DevProperty.DevP_18002,

                DevProperty.DevP_18004,
                DevPropertySupportBatch.DevP_18006,
                DevPropertySupportBatch.DevP_18007,

                DevProperty.DevP_19002,
                DevProperty.DevP_19003,
                DevProperty.DevP_19006,

                DevProperty.DevP_20001,
                DevProperty.DevP_20007,
                DevProperty.DevP_20008,
                DevProperty.DevP_21001,
                DevProperty.DevP_21002,
                DevProperty.DevP_21003
        };
    }

    /**
     * Renders a code as plain decimal text with no padding or prefix. For example,
     * toStr(DevProperty.DevP_16001) gives "16001" and toStr(DevPropertySupportBatch.DevP_18006)
     * gives "18006". Any int is accepted, and a negative one keeps its minus sign.
     */
    public static String toStr(int value){
        return String.valueOf(value);
    }

    /**
     * 批量属性值获取的定义
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
        // SOURCE retention makes this a lint-only check, so nothing stops other ints at runtime.
        // Both batch lists together match this set.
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

        /**--------------------------华丽分割线--------------------------**/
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
    })
    public @interface DevPropertySupportBatch{
        //基本属性
        int DevP_10001 = 10001; //获取云存状态:ipc365@17, showmo@8
        // Constants written as literals, like this one, are not tied to DevProperty. If
        // DevProperty's constant of the same name were changed, this one would keep its old number
        // and the two sets would no longer agree.
        int DevP_10003 = 10003; //获取工作模式
        int DevP_10007 = 10007; //获取工作时段:ipc365@10028, showmo@1
        // From here on, several constants alias DevProperty instead of repeating the number, so
        // they follow any change made there. Because literals and aliases are mixed, an edit to a
        // number has to be checked in both interfaces to keep them equal.
        int DevP_10008 = DevProperty.DevP_10008; // 获取音量信息 showmo@1
        int DevP_10010 = DevProperty.DevP_10010; // 获取报警音量信息
        int DevP_10011 = DevProperty.DevP_10011; // 获取报警模式设置
        int DevP_10012 = DevProperty.DevP_10012; // 获取人型移动帧率
        int DevP_10018 = DevProperty.DevP_10018; // 获取背光setout状态
        // 10019 exists only in this interface. That is why devPropertyBatchCodes1 has to reach it
        // here rather than through DevProperty.
        int DevP_10019 = 10019; // 获取安全模式开关状态

        //灯
        int DevP_11001 = 11001; //获取PIR触发闪灯:showmo@14
        int DevP_11002 = 11002; //获取声控照射
        int DevP_11003 = DevProperty.DevP_11003; // 获取报警闪光状态
        int DevP_11004 = DevProperty.DevP_11004; // 获取夜间模式状态
        int DevP_11005 = DevProperty.DevP_11005; // 获取灯无人关闭
        int DevP_11006 = DevProperty.DevP_11006; // 获取全彩模式状态

        //音频
        int DevP_12001 = 12001; //获取报警人型检测:ipc365@10025:ito
        int DevP_12002 = 12002; //获取异响检测状态

        //P2P
        int DevP_13001 = DevProperty.DevP_13001;    //获取搜索并建立OFF/ON
        int DevP_13002 = DevProperty.DevP_13002;    //获取云鉴权开关:qmotion 无云option 9:开关 endian 32 长和宽 16  偏移地址 16
        int DevP_13003 = DevProperty.DevP_13003;    //获取建立P2P的循环次数、间隔时间
        int DevP_13004 = DevProperty.DevP_13004;    //获取TURN服务参数
        int DevP_13005 = DevProperty.DevP_13005;    //获取搜索服务器IP

        //历史码流
        int DevP_14001 = 14001; //获取TF卡循环录像状态(ipc365@14)
        // The 14xxx batch codes skip DevProperty's 14003 and 14011, so neither of those two
        // appears in any batch list or in the IntDef set above.
        int DevP_14004 = 14004; //获取TF卡总容量
        int DevP_14005 = 14005; //获取TF卡间隔[0-4]
        int DevP_14006 = 14006; //获取TF卡总天数
        int DevP_14007 = 14007; //获取有录像天数
        int DevP_14008 = 14008; //获取TF卡录像一天内的时间段
        int DevP_14009 = 14009; //获取有录像时间段列表
        int DevP_14010 = 14010; //获取当前回看播放时间和TF卡总时间

        //指令入口
        int DevP_15005 = 15005; //获取摄像机状态

        // Only 15005, 15007 and 15008 of the 15xxx codes are batch-capable. 15001 to 15004, 15006,
        // 15009 and 15010 are defined only in DevProperty.
        int DevP_15007 = 15007; //WiFi设置参数
        int DevP_15008 = 15008; //WiFi参数

        /**--------------------------华丽分割线--------------------------**/

        //电池信息
        int DevP_16001 = 16001; //获取电池信息(最好使用手机网络从服务器获取)
        int DevP_16002 = 16002; //获取电池电量信息(最好使用手机网络从服务器获取)
        int DevP_16003 = DevProperty.DevP_16003; // 获取电量充电综合状态
        int DevP_16004 = DevProperty.DevP_16004; // 获取电池累计使用量
        int DevP_16005 = DevProperty.DevP_16005; // 获取充电模式
        int DevP_16006 = DevProperty.DevP_16006; // 获取省电模式
        int DevP_16008 = DevProperty.DevP_16008; // 暴速状态
        int DevP_16009 = DevProperty.DevP_16009; // 现在工作模式
        int DevP_16010 = DevProperty.DevP_16010; // 阳光入射方向
        int DevP_16011 = DevProperty.DevP_16011; // 充电锁状态

        //LED
        int DevP_17001 = 17001; //获取LED闪烁状态
        // The trailing labels on 17006 and 17007 differ from DevProperty's, but the values match
        // by number. Code keyed on the value therefore treats constants from both interfaces
        // alike.
        int DevP_17006 = 17006; //获取LED闪烁时间
        int DevP_17007 = 17007; //获取LED设备通信状态

        //PIR
        int DevP_18001 = DevProperty.DevP_18001; //设置PIR的模式——（pir_option 18001）
        // Of DevProperty's 18001 to 18004, only 18003 is left out of the batch set. 18006 and
        // 18007 below extend the 18xxx range with codes that DevProperty does not have.
        int DevP_18002 = 18002; //设置PIR的灵敏度值（包含模式）——（pir_option 18002）
        int DevP_18004 = DevProperty.DevP_18004;//获取NFC可视功能状态——（pir_option 18004）

        //指令入口额外
        int DevP_18006 = 18006; // 获取喂宠失败播报状态
        int DevP_18007 = 18007; // 获取掉落失败播报状态

        //路由端口参数
        int DevP_19002 = 19002; //获取路由UDP端口
        // DevProperty's 19001, 19004 and 19005 are not in the batch set, which leaves only these
        // three routing codes in devPropertyBatchCodes2.
        int DevP_19003 = 19003; //获取网络转发UDPTCP
        int DevP_19006 = 19006; // 获取路由端口策略

        //FMS
        int DevP_20001 = 20001; //获取主/子码流密码和用户名
        // Only 20001, 20007 and 20008 of the 20xxx range are batch-capable. 20002 to 20006 are
        // absent from both batch lists.
        int DevP_20007 = 20007; //获取版本FMS
        int DevP_20008 = 20008; //获取使用FMS版本：20071:版本号 endian 32 长和宽 8 keep 8 偏移地址 32

        //藕体机Zigbee
        int DevP_21001 = 21001; //获取模组类型
        // Batch coverage of the 21xxx range stops at 21003. 21004 to 21009 appear only in
        // DevProperty.
        int DevP_21002 = 21002; //获取小容量通信
        int DevP_21003 = 21003; //获取CH422控制板通信状态
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DevProperty{
        //云存
        public static final int DevP_10001 = 10001; //获取云存状态:ipc365@17, showmo@8
        /**
         * Codes such as 10002, 10004 to 10006, 10009 and 10013 to 10017 exist only in this
         * catalogue and appear in neither devPropertyBatchCodes list.
         */
        public static final int DevP_10002 = 10002; //启动升级
        public static final int DevP_10003 = 10003; //获取工作模式
        public static final int DevP_10004 = 10004; // 控制密码重置
        public static final int DevP_10005 = 10005; // 获取版本信息
        public static final int DevP_10006 = 10006; // 复位通道密码
        public static final int DevP_10007 = 10007; //获取工作时段:ipc365@10028, showmo@1
        public static final int DevP_10008 = 10008; // 获取音量信息 showmo@1
        public static final int DevP_10009 = 10009; //获取麦克风值：最大100%
        public static final int DevP_10010 = 10010; // 获取报警音量信息
        public static final int DevP_10011 = 10011; // 获取报警模式设置
        public static final int DevP_10012 = 10012; // 获取人型移动检测帧率
        public static final int DevP_10013 = 10013; // 获取AES加密状态
        public static final int DevP_10014 = 10014; // 获取背光状态
        public static final int DevP_10015 = 10015; // 获取接口支持列表
        public static final int DevP_10016 = 10016; // 获取所有雷达信息
        public static final int DevP_10017 = 10017; // 获取机型
        public static final int DevP_10018 = 10018; // 获取背光setout状态

        //灯
        public static final int DevP_11001 = 11001; //获取PIR触发闪灯:showmo@14
        public static final int DevP_11002 = 11002; //获取声控照射
        public static final int DevP_11003 = 11003; // 获取报警闪光状态
        public static final int DevP_11004 = 11004; // 获取夜间模式状态
        public static final int DevP_11005 = 11005; // 获取灯无人关闭
        public static final int DevP_11006 = 11006; // 获取全彩模式状态
        /**
         * 11007 sits in the light group but is outside the batch set, whose 11xxx codes end at
         * 11006.
         */
        public static final int DevP_11007 = 11007; //设置心跳时间:ipc365@10023, showmo@8

        //音频
        public static final int DevP_12001 = 12001; //获取报警人型检测:ipc365@10025:ito
        public static final int DevP_12002 = 12002; //获取异响检测状态
        /**
         * 12003 and 12004 are not batch-capable. Only 12001 and 12002 of the audio group appear in
         * devPropertyBatchCodes1.
         */
        public static final int DevP_12003 = 12003; //获取报警音效
        public static final int DevP_12004 = 12004; // 获取铃声列表

        //P2P
        public static final int DevP_13001 = 13001; //获取搜索并建立OFF/ON
        public static final int DevP_13002 = 13002; //获取云鉴权开关:qmotion 无云option 9:开关 endian 32 长和宽 16  偏移地址 16
        public static final int DevP_13003 = 13003; //获取建立P2P的循环次数、间隔时间
        public static final int DevP_13004 = 13004; //获取TURN服务参数
        public static final int DevP_13005 = 13005; //获取搜索服务器IP
        /**
         * 13006 to 13008 are outside the batch set, which takes only 13001 to 13005 from this
         * group.
         */
        public static final int DevP_13006 = 13006; //获取网络升级开关:clink 无云 option 12，offset 8（设备>10050版本 address 16,port 16）
        public static final int DevP_13007 = 13007; //获取升级服务器IP
        public static final int DevP_13008 = 13008; //获取TURN服务器IP

        //历史码流
        public static final int DevP_14001 = 14001; //获取TF卡循环录像状态(ipc365@14)
        public static final int DevP_14003 = 14003; //获取TF卡整体状态
        public static final int DevP_14004 = 14004; //获取TF卡总容量
        public static final int DevP_14005 = 14005; //获取TF卡间隔[0-4]
        public static final int DevP_14006 = 14006; //获取TF卡总天数
        public static final int DevP_14007 = 14007; //获取有录像天数
        public static final int DevP_14008 = 14008; //获取TF卡录像一天内的时间段
        public static final int DevP_14009 = 14009; //获取有录像时间段列表
        public static final int DevP_14010 = 14010; //获取当前回看播放时间和TF卡总时间
        public static final int DevP_14011 = 14011; // 获取TF卡加密状态byte0

        //指令入口
        public static final int DevP_15001 = 15001; //干扰信息参数获取
        public static final int DevP_15002 = 15002; //SDK版本与升级的版本比较
        public static final int DevP_15003 = 15003; //获取USER_NAME
        public static final int DevP_15004 = 15004; //通用参数
        public static final int DevP_15005 = 15005; // 获取摄像机状态
        public static final int DevP_15006 = 15006; //获取文本信息参数：Talk
        public static final int DevP_15007 = 15007; //WiFi设置参数
        public static final int DevP_15008 = 15008; //WiFi参数
        public static final int DevP_15009 = 15009; // wifi连接结果
        public static final int DevP_15010 = 15010;//干扰信息

        //服务器获取的属性
        public static final int DevP_16001 = 16001; // 获取电池信息
        public static final int DevP_16002 = 16002; // 电池电量
        public static final int DevP_16003 = 16003; // 电量充电综合状态
        public static final int DevP_16004 = 16004; // 电池累计使用量
        public static final int DevP_16005 = 16005; // 充电模式
        public static final int DevP_16006 = 16006; // 省电模式
        public static final int DevP_16007 = 16007; // 获取电池电量信息（频率不变）
        public static final int DevP_16008 = 16008; // 暴速状态
        public static final int DevP_16009 = 16009; // 现在工作模式
        public static final int DevP_16010 = 16010; // 阳光入射方向
        public static final int DevP_16011 = 16011; // 充电锁状态

        /**
         * 17002 to 17005 and 17008 are absent from the batch set. Only 17001, 17006 and 17007 go
         * into devPropertyBatchCodes2.
         */
        public static final int DevP_17001 = 17001; //获取LED闪烁状态
        public static final int DevP_17002 = 17002; //获取LED灯状态
        public static final int DevP_17003 = 17003; //获取LED闪烁状态和时间
        public static final int DevP_17004 = 17004; //获取LED闪烁颜色
        public static final int DevP_17005 = 17005; // 获取LED工作频率
        public static final int DevP_17006 = 17006; //获取LED设备通信状态
        public static final int DevP_17007 = 17007; //获取LED闪烁时间
        public static final int DevP_17008 = 17008; // 保留

        public static final int DevP_18001 = 18001; //设置PIR的模式——（pir_option 18001）
        public static final int DevP_18002 = 18002; //获取PIR的灵敏度值（包含模式）——（pir_option 18002）
        public static final int DevP_18003 = 18003; //PIR的ON/OFF状态（可以被18001代替）——（pir_option 18003）
        public static final int DevP_18004 = 18004; //获取NFC可视功能状态——（pir_option 18004）

        public static final int DevP_19001 = 19001; //获取当前IP的ITO协议支持状态
        public static final int DevP_19002 = 19002; //获取路由UDP端口
        public static final int DevP_19003 = 19003; //获取网络转发UDPTCP
        public static final int DevP_19004 = 19004; //获取upnp端口列表
        public static final int DevP_19005 = 19005; //获取upnp映射状态
        public static final int DevP_19006 = 19006; // 获取路由端口策略

        public static final int DevP_20001 = 20001; //获取主/子码流密码和用户名
        public static final int DevP_20002 = 20002; //获取摄像机RTC时间校准状态
        public static final int DevP_20003 = 20003; //获取后台平台
        public static final int DevP_20004 = 20004; //获取服务器时间
        public static final int DevP_20005 = 20005; //获取服务器时区
        public static final int DevP_20006 = 20006; //获取服务器是否在夏令时
        public static final int DevP_20007 = 20007; //获取版本FMS
        public static final int DevP_20008 = 20008; //获取使用FMS版本：20071:版本号 endian 32 长和宽 8 keep 8 偏移地址 32

        //藕体机
        public static final int DevP_21001 = 21001; //获取模组类型
        public static final int DevP_21002 = 21002; //获取小容量通信
        public static final int DevP_21003 = 21003; //获取CH422控制板通信状态
        public static final int DevP_21004 = 21004; //获取793板子的固态通信状态
        public static final int DevP_21005 = 21005; //获取其他模组状态
        public static final int DevP_21006 = 21006; //控制412板子发射或关闭
        public static final int DevP_21007 = 21007; //获取Zigbee网络情况数据包
        public static final int DevP_21008 = 21008; //获取模组版本数据包-全局唯一会话ID
        public static final int DevP_21009 = 21009;

        //App请求属性
        public static final int DevP_22001 = 22001; //获取用户列表
        /**
         * The 22xxx codes appear in neither batch list nor in the IntDef set, so they are never
         * part of a batch request built from those methods.
         */
        public static final int DevP_22002 = 22002; //获取已经发送的邀请信息列表
    }

    /**
     * APP相关属性
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppProperty{
        public static final int AppP_30001 = 30001; //获取设备置顶状态
    }
}
