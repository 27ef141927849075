/*
 * Integer constants naming bar background styles, used through a source-retained annotation on int
 * fields.
 */
package com.pw.sdk.android.ext.widget.bar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BarBackgroundStyle {
    // 默认背景
    int DefaultBarBg = 0;
    // 无背景
    int NoneBg = 1;
    // 指定背景
    int CustomBg = 2;
}
