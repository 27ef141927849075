/*
 * Defines the platform tags as strings, each a lower-case name between # marks, and groups them in
 * a StringDef that lint checks only at source level.
 */
package com.pw.sdk.pwsdkmodel.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({PwPlatformType._360EYES,
        PwPlatformType.Yuanli,
        PwPlatformType.Virtavo})
public @interface PwPlatformType {
    /**
     * 平台类型
     */
    String _360EYES = "#_360eyes#";

    /**
     * 远力平台
     */
    String Yuanli = "#yuanli#";

    /**
     * Virtavo平台
     */
    String Virtavo = "#virtavo#";
}
