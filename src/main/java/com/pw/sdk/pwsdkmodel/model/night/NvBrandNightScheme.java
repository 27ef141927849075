package com.pw.sdk.pwsdkmodel.model.night;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 夜视－品牌夜视方案
 */
@IntDef(value = {NvBrandNightScheme.None, NvBrandNightScheme.StarterEdition,
        NvBrandNightScheme.StarlightEdition})
@Retention(RetentionPolicy.SOURCE)
public @interface NvBrandNightScheme {
    /**
     * 无品牌夜视方案
     */
    int None = 0;
    /**
     * 入门版
     */
    int StarterEdition = 1;
    /**
     * 星光版
     */
    int StarlightEdition = 2;
}
