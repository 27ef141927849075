/*
 * Static helpers that pull success data out of SDK response objects. They delegate the success and
 * unsupported tests to ResponseBase and return null when a response did not succeed.
 */
package com.pw.sdk.android.util.commonutil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;

public class PwResponseUtil {
    private static final String TAG = "PwResponseUtil";

    /**
     * The private constructor keeps this helper class from being instantiated.
     */
    private PwResponseUtil(){

    }

    @Nullable
    public static <T> T getSuccessData(ResponseObject response, @NonNull Class<T> clazz) {
        return ResponseObject.getSuccessData(response, clazz);
    }

    @Nullable
    public static Integer getSuccessInt(ResponseInt response) {
        // A null return means failure, not zero; on success getSuccessInt returns the first int
        // and getSuccessInt2 the second.
        if (!ResponseBase.isResponseSuccess(response)) {
            return null;
        }
        return response.getResponseInt0();
    }

    @Nullable
    public static Integer getSuccessInt2(ResponseInt response) {
        if (!ResponseBase.isResponseSuccess(response)) {
            return null;
        }
        return response.getResponseInt1();
    }

    public static boolean isSuccess(ResponseBase data) {
        return ResponseBase.isResponseSuccess(data);
    }

    public static boolean isUnSupport(ResponseBase data) {
        return ResponseBase.isResponseUnSupport(data);
    }
}
