/*
 * Source-retained annotation that lets lint limit annotated String values to the two marker
 * strings below; it leaves no trace at runtime.
 */
package com.pw.sdk.core.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        PwPlatformType.Yuanli, PwPlatformType.Virtavo
})
@Retention(RetentionPolicy.SOURCE)
public @interface PwPlatformType {
    String Yuanli = "#yuanli#";
    String Virtavo = "#virtavo#";
}
