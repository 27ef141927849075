/*
 * Maps feedback type codes to Android string resource ids, using a fixed map filled once when the
 * class initialises.
 */
package com.calviza.lib_common_base.base.constant.feedback;

import com.calviza.lib_common_base.base.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符串和反馈映射关系
 */
public class PwStringMapFeedback {

    /**
     * A code with no entry, e.g. 7 or 99, resolves to R.string.str_unknown instead of returning
     * null or throwing.
     */
    public static int getStringResId(int code) {
        Integer resId = stringResIds.get(code);
        return resId != null ? resId : R.string.str_unknown; // 默认值
    }

    /**
     * Double-brace initialisation fills an anonymous HashMap subclass. The map itself is public
     * and mutable, so a put from other code changes what getStringResId returns.
     */
    public static final Map<Integer, Integer> stringResIds = new HashMap<Integer, Integer>() {{
        // 登录/注册/账号/更换密码/修改资料异常
        put(0, R.string.str_feedback_sign);
        // 绑定异常
        put(1, R.string.str_feedback_bind);
        // 播放异常
        put(2, R.string.str_feedback_play);
        // 推送异常
        put(3, R.string.str_feedback_push);
        // 云端异常
        put(4, R.string.str_feedback_cloud);
        // 其他配置异常
        put(5, R.string.str_feedback_config);
        // 故障异常
        put(6, R.string.str_feedback_dev);
        // 其它
        put(100, R.string.str_feedback_other);
    }};
}
