/*
 * Static helpers for callers that handle SDK responses. Each one hands the success or unsupported
 * check to ResponseBase, and the integer helpers return a payload value only when the response
 * succeeded, otherwise null.
 */
package com.pw.sdk.android.util;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;

/**
 * 这个类用于帮助对接方去处理响应的解析逻辑
 * <p>
 * 仅仅允许使用静态方法
 */

public class PwResponseUtil {
    private static final String TAG = "PwResponseUtil";

    /**
     * Returns the first integer payload; getSuccessInt2 below returns the second under the same
     * success check.
     */
    public static Integer getSuccessInt(ResponseInt response) {
        if (!ResponseBase.isResponseSuccess(response)) {
            return null;
        }

        return response.getResponseInt0();
    }

    public static Integer getSuccessInt2(ResponseInt response) {
        if (!ResponseBase.isResponseSuccess(response)) {
            return null;
        }

        return response.getResponseInt1();
    }

    public static <T> T getSuccessData(ResponseObject response, @NonNull Class<T> clazz) {
        return ResponseObject.getSuccessData(response, clazz);
    }

    public static boolean isUnSupport(ResponseBase response) {
        return ResponseBase.isResponseUnSupport(response);
    }

    public static boolean isSuccess(ResponseBase response) {
        return ResponseBase.isResponseSuccess(response);
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private PwResponseUtil() {

    }
}
