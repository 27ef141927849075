package com.pw.sdk.pwsdkmodel.def.play;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 三光球通道的定义
 *
 */
@IntDef({Def3BallChn.NONE, Def3BallChn.BALL_1, Def3BallChn.BALL_2, Def3BallChn.BALL_3, Def3BallChn.GUN_1})
@Retention(RetentionPolicy.SOURCE)
public @interface Def3BallChn {
	/** 无 */
	int NONE = -1;

	/** 1号球机 */
	int BALL_1 = 0;

	/** 2号球机 */
	int BALL_2 = 1;

	/** 3号球机 */
	int BALL_3 = 2;

	/** 1号枪机（壁锥）*/
	int GUN_1 = 3;

}
