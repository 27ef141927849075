package com.pw.sdk.core.constant;

/**
 * sdk参数常量 侧重于sdk之间的事件传递
 * 类 <code>ConstantSdkNativeSystemEvent.java</code>
 */
public class ConstantSdkNativeSystemEvent {
    /**
     * 触发事件 默认值
     */
    public static final int SYSTEM_EVENT_DEFAULT = 40000000;
    /**
     * 视频包事件
     */
    public static final int SYSTEM_EVENT_VIDEO_PACKET = 40000001;
    /**
     * 第一包视频包收到事件
     */
    public static final int SYSTEM_EVENT_FIRST_VIDEO_PACKET = 40000002;
    /**
     * 时间流最新时间戳返回事件
     */
    public static final int SYSTEM_EVENT_GET_STREAM_TIME = 40000003;
    /**
     * 获取节能模式返回事件
     */
    public static final int SYSTEM_EVENT_GET_SECURITY = 40000004;
    /**
     * 获取上下左右云台结果返回事件
     */
    public static final int SYSTEM_EVENT_GET_PAN_TILT = 40000005;
    /**
     * 视频分辨率改变事件
     */
    public static final int SYSTEM_EVENT_VIDEO_SIZE_CHANGED = 40000006;
    /**
     * 停止视频录制事件
     */
    public static final int SYSTEM_EVENT_VIDEO_RECORD_AUTO_STOP = 40000007;
    /**
     * 视图可视区域左上角及右下角点坐标改变
     */
    public static final int SYSTEM_EVENT_GET_VIEW_ANGLE = 40000008;
    /**
     * 切换频道事件
     */
    public static final int SYSTEM_EVENT_CHANNEL_CHANGED = 40000009;
    /**
     * 缩略图事件
     */
    public static final int SYSTEM_EVENT_GET_THUMBNAIL = 40000012;
    /**
     * 夜视
     */
    public static final int SYSTEM_EVENT_SEI_NIGHT_VISION = 40000013;
    /**
     * TF卡状态
     */
    public static final int SYSTEM_EVENT_SEI_TF_STATE = 40000014;
    /**
     * 云台自检
     */
    public static final int SYSTEM_EVENT_SEI_CALIBRATION = 40000015;
    /**
     * 文件回放结束
     */
    public static final int SYSTEM_EVENT_FILE_PLAY_END = 40000016;
    /**
     * 本地离线
     */
    public static final int SYSTEM_EVENT_LOCAL_DISCONNECT = 40000017;
    /**
     * 局域网tcp离线
     */
    public static final int SYSTEM_EVENT_LOCAL_TCP_OUTLINE = 40000018;
    /**
     * surface显示更换事件
     */
    public static final int SYSTEM_EVENT_SURFACE_DISPLAY_CHANGED = 40000019;
    /**
     * 双变倍当前档位
     */
    public static final int SYSTEM_EVENT_ZOOM_GRADE = 40000020;
    /**
     * 联动校准
     */
    public static final int SYSTEM_EVENT_LINKAGE_CORRECT = 40000021;
    /**
     * 联动手动
     */
    public static final int SYSTEM_EVENT_LINKAGE_MANUAL = 40000022;
    /**
     * 视频过曝事件
     */
    public static final int SYSTEM_EVENT_FRAME_OVEREXPOSE = 40000023;
    /**
     * 联动检测
     */
    public static final int SYSTEM_EVENT_LINKAGE_DETECT = 40000024;
    /**
     * 视频帧率变化
     */
    public static final int SYSTEM_EVENT_VIDEO_FPS_CHANGED = 40000025;
    /**
     * PIR测试模式
     */
    public static final int SYSTEM_EVENT_PIR_TEST_MODE_SEI = 40000026;
    /**
     * SDK解码延迟状态
     */
    public static final int SYSTEM_EVENT_DECODE_SLOW = 40000010;
    /**
     * sensor值变更信息
     */
    public static final int SYSTEM_EVENT_SENSOR_CHANGED = 40000011;
}
