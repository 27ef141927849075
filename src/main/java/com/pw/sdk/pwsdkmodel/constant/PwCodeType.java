package com.pw.sdk.pwsdkmodel.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 一些统一通用返回码结果
 */
@IntDef({PwCodeType.Failed, PwCodeType.Success, PwCodeType.UnSupport, PwCodeType.TimeOut, PwCodeType.DataNotExist, PwCodeType.UtcTimeError})
@Retention(RetentionPolicy.SOURCE)
public @interface PwCodeType {

    /**
     * 失败
     */
    int Failed = 0;

    /**
     * 成功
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
     * 数据不存在
     */
    int DataNotExist = 4;

    /**
     * 获取的UTC时间异常
     */
    int UtcTimeError = 10;
}
