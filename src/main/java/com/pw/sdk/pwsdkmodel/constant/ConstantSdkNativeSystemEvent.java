/*
 * Defines internal event codes, numbered without gaps from SYSTEM_EVENT_DEFAULT at 40000000 up to
 * 40000028. Starting at 40000000 keeps every value above all codes in ConstantSdkNativeEvent,
 * whose largest is the 30000000 mask. One listener can therefore switch over both sets without two
 * codes clashing. A new event should take the next number, 40000029, to keep the run unbroken.
 */
package com.pw.sdk.pwsdkmodel.constant;

/**
 * 内部事件定义
 */
public class ConstantSdkNativeSystemEvent {

    /**
     * This is the base of the range. Every other code is this value plus 1 to 28; for example,
     * SYSTEM_EVENT_IPC_GOT_PUBLIC_IP is 40000000 + 28.
     */
    public static final int SYSTEM_EVENT_DEFAULT = 40000000;
    public static final int SYSTEM_EVENT_VIDEO_PACKET = 40000001;
    public static final int SYSTEM_EVENT_FIRST_VIDEO_PACKET = 40000002;
    public static final int SYSTEM_EVENT_GET_STREAM_TIME = 40000003;
    public static final int SYSTEM_EVENT_GET_SECURITY = 40000004;
    public static final int SYSTEM_EVENT_GET_PAN_TILT = 40000005;
    public static final int SYSTEM_EVENT_VIDEO_SIZE_CHANGED = 40000006;
    public static final int SYSTEM_EVENT_VIDEO_RECORD_AUTO_STOP = 40000007;
    public static final int SYSTEM_EVENT_GET_VIEW_ANGLE = 40000008;
    public static final int SYSTEM_EVENT_CHANNEL_CHANGED = 40000009;
    public static final int SYSTEM_EVENT_DECODE_SLOW = 40000010;
    public static final int SYSTEM_EVENT_SENSOR_CHANGED = 40000011;
    public static final int SYSTEM_EVENT_GET_THUMBNAIL = 40000012;
    public static final int SYSTEM_EVENT_SEI_NIGHT_VISION = 40000013;
    public static final int SYSTEM_EVENT_SEI_TF_STATE = 40000014;
    public static final int SYSTEM_EVENT_SEI_CALIBRATION = 40000015;
    public static final int SYSTEM_EVENT_FILE_PLAY_END = 40000016;
    public static final int SYSTEM_EVENT_LOCAL_DISCONNECT = 40000017;
    public static final int SYSTEM_EVENT_LOCAL_TCP_OUTLINE = 40000018;
    public static final int SYSTEM_EVENT_SURFACE_DISPLAY_CHANGED = 40000019;
    public static final int SYSTEM_EVENT_ZOOM_GRADE = 40000020;
    public static final int SYSTEM_EVENT_LINKAGE_CORRECT = 40000021;
    public static final int SYSTEM_EVENT_LINKAGE_MANUAL = 40000022;
    public static final int SYSTEM_EVENT_FRAME_OVEREXPOSE = 40000023;
    public static final int SYSTEM_EVENT_LINKAGE_DETECT = 40000024;
    public static final int SYSTEM_EVENT_VIDEO_FPS_CHANGED = 40000025;
    public static final int SYSTEM_EVENT_PIR_TEST_MODE_SEI = 40000026;
    public static final int SYSTEM_EVENT_FRAME_AI_COLOR = 40000027;
    public static final int SYSTEM_EVENT_IPC_GOT_PUBLIC_IP = 40000028;
}
