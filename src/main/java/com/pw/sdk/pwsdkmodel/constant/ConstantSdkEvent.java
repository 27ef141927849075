package com.pw.sdk.pwsdkmodel.constant;

/**
 * SdkEvent 对应 native
 */
public class ConstantSdkEvent {
    /**
     * 事件开始
     */
    public static final int EVENT_START = 50000000;

    /**
     * 清晰度可切换
     */
    public static final int EVENT_NEW_DEFINITION = EVENT_START + 1;

    /**
     * 升级结果
     */
    public static final int EVENT_UPGRADE_RESULT = EVENT_START + 2;
}
