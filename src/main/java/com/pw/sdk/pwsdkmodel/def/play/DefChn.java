package com.pw.sdk.pwsdkmodel.def.play;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通道值的定义(从0开始)
 *
 */
@IntDef(flag = true, value = {DefChn.Chn_0, DefChn.Chn_1, DefChn.Chn_2, DefChn.Chn_3, DefChn.Chn_4})
@Retention(RetentionPolicy.SOURCE)
public @interface DefChn {
	/** 通道0 */
	int Chn_0 = 0;
	/** 通道1 */
	int Chn_1 = 1;
	/** 通道2 */
	int Chn_2 = 2;
	/** 通道3 */
	int Chn_3 = 3;
	/** 通道4 */
	int Chn_4 = 4;
}
