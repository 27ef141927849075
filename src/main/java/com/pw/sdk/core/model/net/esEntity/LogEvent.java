package com.pw.sdk.core.model.net.esEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述:事件描述
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogEvent {
    /**绑定*/
    String BIND = "bind";

    /**视频播放*/
    String PLAY = "play";
}
