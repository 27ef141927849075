package com.pw.sdk.android.util.commonutil;

/**
 * 前置条件工具类
 *
 */
public class PreconditionUtil {

    /**
     * 空检查
     *
     * @param inputObject 需要检查的对象
     * @param message 抛出异常时的提示信息
     */
    public static void checkNull(Object inputObject, String message) {
        // Throws NullPointerException with the given message; otherwise returns normally.
        if (inputObject == null) {
            throw new NullPointerException(message);
        }
    }
}
