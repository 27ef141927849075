package com.pw.sdk.pwsdkmodel.model.night;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 灯光模式
 */
@IntDef({NvMode.UnKnow, NvMode.Color, NvMode.BlackWhite, NvMode.Smart})
@Retention(RetentionPolicy.SOURCE)
public @interface NvMode {
    /**
     * unknown
     */
    int UnKnow = -1;
    /**
     * color
     */
    int Color = 0;
    /**
     * black and white
     */
    int BlackWhite = 1;
    /**
     * smart
     */
    int Smart = 2;
}
