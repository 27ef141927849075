/*
 * Throws NullPointerException with the given message when the checked object is null.
 */
package com.pw.sdk.android.util;

/**
 * 用于校验
 */
public class PreconditionUtil {
    public static void checkNull(Object o, String errorMessage) {
        if (o == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
