/*
 * Operation result codes, declared inside an @IntDef annotation type so lint can check annotated
 * ints.
 */
package com.pw.sdk.core.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lint accepts exactly these six values; Failed is 0 and Success 1, while UtcTimeError skips to
 * 10, so the codes are not a contiguous range.
 */
@IntDef({PwCodeType.Failed, PwCodeType.Success, PwCodeType.UnSupport, PwCodeType.TimeOut, PwCodeType.DataNotExist, PwCodeType.UtcTimeError})
@Retention(RetentionPolicy.SOURCE)
public @interface PwCodeType {

    /**
     * 操作失败
     */
    int Failed = 0;

    /**
     * 操作成功
     */
    int Success = 1;

    /**
     * 不支持
     */
    int UnSupport = 2;

    /**
     * 超时
     */
    int TimeOut = 3;

    /**
     * 当前数据不存在
     */
    int DataNotExist = 4;

    /**
     * utc 时间不正确
     */
    int UtcTimeError = 10;
}
