package com.pw.sdk.pwsdkmodel.def.play;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 预览模式的定义
 */
@IntDef({DefPreviewMode.Unset, DefPreviewMode.Linear, DefPreviewMode.Merge, DefPreviewMode.Split, DefPreviewMode.Pip, DefPreviewMode.LensGun1, DefPreviewMode.LensGun2, DefPreviewMode.FuncWideAngle, DefPreviewMode.LensBall})
@Retention(RetentionPolicy.SOURCE)
public @interface DefPreviewMode {
    /**
     * 无
     */
    int Unset = -1;
    /**
     * 线性
     */
    int Linear = 0;
    /**
     * 融合
     */
    int Merge = 1;
    /**
     * 分割
     */
    int Split = 2;
    /**
     * 画中画
     */
    int Pip = 3;

    /**
     * 左枪融合
     */
    int LeftGun = 11;
    /**
     * 右枪融合
     */
    int RightGun = LeftGun + 1;

    /**
     * 左枪
     */
    int LensGun1 = 11;
    /**
     * 右枪
     */
    int LensGun2 = 12;

    /**
     * 广角
     */
    int FuncWideAngle = 20;

    /**
     * 枪球融合
     */
    int LensBall = 10;

}
