/*
 * Int codes that name native calls: SDK-side calls sit in the 40xxx block and the one UI player
 * call at 11000.
 */
package com.pw.sdk.core.constant;

/**
 * sdk native函数定义
 * 类 <code>NativeMethodDef.java</code>
 *
 */
public class NativeMethodDef {
    //  sdk相关
    /**
     * 设置镜头方向
     */
    public static final int SDK_DEV_SET_LENS_ROTATION = 40000;

    /**
     * Talk start, send and stop run 40001 to 40003.
     */
    public static final int SDK_DEV_START_TALK = 40001;
    public static final int SDK_DEV_SEND_TALK_DATA = 40002;
    public static final int SDK_DEV_STOP_TALK = 40003;

    //  UI相关
    /**
     * 设置播放器源方向
     */
    public static final int APP_PLAY_SET_STREAM_ROTATION = 11000;
}
