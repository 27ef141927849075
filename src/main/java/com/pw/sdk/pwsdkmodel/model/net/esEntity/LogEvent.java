package com.pw.sdk.pwsdkmodel.model.net.esEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日志事件相关定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogEvent {

    /**
     * 打开页面事件
     */
    String OPEN_PAGE = "open_page";

    /**
     * 点击事件，用于元素的点击事件
     */
    String CLICK_BUTTON = "click_button";

    /**
     * 播放事件
     */
    String PLAY = "play";

    /**
     * 绑定事件
     */
    String BIND = "bind";
}
