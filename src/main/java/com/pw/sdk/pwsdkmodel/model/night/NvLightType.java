package com.pw.sdk.pwsdkmodel.model.night;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支持的夜视灯类型
 */
@IntDef(value = {NvLightType.UnKnow, NvLightType.WhiteLight, NvLightType.InfraredLight})
@Retention(RetentionPolicy.SOURCE)
public @interface NvLightType {
    /**
     * 未知
     */
    int UnKnow = 0x0;
    /**
     * 白光灯
     */
    int WhiteLight = 0x1;
    /**
     * 红外灯
     */
    int InfraredLight = 0x1 << 1;
}
