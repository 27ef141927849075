/*
 * Deprecated AI target types as plain ints, with an IntDef annotation that lets lint check
 * annotated values.
 */
package com.pw.sdk.core.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AI识别目标类型
 * 类 <code>PwConstAi.java</code>
 *
 */
@Deprecated
public class PwConstAi {

    /**
     * MOTION_END (31) is left out of MotionType, so lint rejects it where a MotionType is
     * expected.
     */
    public static final int MOTION_END = 31;
    public static final int MOTION_PERSON = 0;
    public static final int MOTION_VEHICLE = 1;
    public static final int MOTION_ANIMAL = 2;
    public static final int MOTION_OTHERS = 3;
    public static final int MOTION_FIRE = 4;
    public static final int MOTION_MOTORCYCLE = 5;
    public static final int MOTION_PACKAGE = 6;

    @IntDef({MOTION_PERSON, MOTION_ANIMAL, MOTION_OTHERS, MOTION_VEHICLE, MOTION_FIRE, MOTION_MOTORCYCLE, MOTION_PACKAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MotionType {

    }
}
