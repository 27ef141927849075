package com.pw.sdk.pwsdkmodel.def.play;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 镜头值的定义(从1开始)
 *
 */
@IntDef(value = {DefLens.Lens_1, DefLens.Lens_2, DefLens.Lens_3, DefLens.Lens_4, DefLens.Lens_5})
@Retention(RetentionPolicy.SOURCE)
public @interface DefLens {
	/** 镜头1 */
	int Lens_1 = 1;

	/** 镜头2 */
	int Lens_2 = 2;
	/** 镜头3 */
	int Lens_3 = 3;
	/** 镜头4 */
	int Lens_4 = 4;
	/** 镜头5 */
	int Lens_5 = 5;
}
