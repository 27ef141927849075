/*
 * Numbers the app modules with the distinct powers of two 1, 2 and 4. Each sets its own bit, so
 * they can be OR-ed into one int without overlap.
 */
package com.pw.sdk.pwsdkmodel.constant;

/**
 * 模块定义，可用于模块的工程name识别
 */
public class ConstantSupportModule {

    public static final int SUPPORT_MODULE_CAMERA = 1; // 直播回放
    public static final int SUPPORT_MODULE_IOT    = 2; // IOT功能
    public static final int SUPPORT_MODULE_BASE   = 4; // app基础功能
}
