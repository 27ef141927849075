package com.pw.sdk.core.constant;

/**
 * 类 <code>PictureServerType.java</code>
 */
public interface PictureServerType {
    int SVR_IPC = 1;// 设备端提供画面
    int SVR_APP = 2;// APP端提供

    /**
     * Each 4G-mode source is its base source plus 10, so SVR_IPC (1) becomes 11 and SVR_APP (2)
     * becomes 12.
     */
    int SVR_IPC_4G = 11;// 4G模式 设备端提供画面
    int SVR_APP_4G = 12;// 4G模式 APP端生成画面
}
