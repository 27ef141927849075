package com.pw.sdk.pwsdkmodel.constant.setting;

/**
 * 摄像机视角设置
 */
public class PwConstSettingViewAngle {

    // 朝上
    public static final int LENS_DIR_UPWARD = 0;
    // 朝下
    public static final int LENS_DIR_DOWNWARD = 1;
    // 前视
    public static final int LENS_DIR_FORWARD = 2;
    // 侧视
    public static final int LENS_DIR_TILTED = 3;
    // 前倒置
    public static final int LENS_DIR_FORWARD_UPSIDE_DOWN = 4;
}
