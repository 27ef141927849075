/*
 * Lists the numeric feedback type codes, 0 through 6 plus 100. These are the same keys that
 * PwStringMapFeedback maps to string resources.
 */
package com.calviza.lib_common_base.base.constant.feedback;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * 反馈类型常量
 */
public class FeedbackTypeCodes {


    /**
     * Arrays.asList returns a fixed-size list, so add or remove on the result throws
     * UnsupportedOperationException. A new list is built on each call.
     */
    public static @NonNull List<Integer> getFeedbackTypeCodes() {
        return Arrays.asList(
                // 登录/注册/账号/更换密码/修改资料异常
                0,

                // 绑定异常
                1,

                // 播放异常
                2,

                // 推送异常
                3,

                // 云端异常
                4,

                // 其他配置异常
                5,

                // 故障异常
                6,

                // 其它
                100
        );

    }
}
