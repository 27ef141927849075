/*
 * Defines the motion target kinds 0 to 11 plus an end marker of 31, with an IntDef annotation that
 * restricts int parameters to those values.
 */
package com.pw.sdk.pwsdkmodel.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public class PwConstAi {

    /**
     * 人
     */
    public static final int MOTION_PERSON = 0;
    /**
     * 车
     */
    public static final int MOTION_VEHICLE = 1;
    /**
     * 动物
     */
    public static final int MOTION_ANIMAL = 2;
    /**
     * 其他
     */
    public static final int MOTION_OTHERS = 3;
    /**
     * 火光
     */
    public static final int MOTION_FIRE = 4;
    /**
     * 摩托车
     */
    public static final int MOTION_MOTORCYCLE = 5;
    /**
     * 包裹
     */
    public static final int MOTION_PACKAGE = 6;
    /**
     * 哭声
     */
    public static final int MOTION_CRYING = 7;
    /**
     * 宠物
     */
    public static final int MOTION_PET = 8;
    /**
     * 猫
     */
    public static final int MOTION_CAT = 9;

    /**
     * 狗
     */
    public static final int MOTION_DOG = 10;

    /**
     * 鸟
     */
    public static final int MOTION_BIRD = 11;

    /**
     * 结束 (不用)
     */
    public static final int MOTION_END = 31;

    /**
     * With SOURCE retention, this IntDef is checked only by Android lint and is dropped at compile
     * time. It lists all 13 constants, including MOTION_END, so lint accepts 31 even though its
     * comment marks it as not used.
     */
    @IntDef({MOTION_PERSON, MOTION_VEHICLE, MOTION_ANIMAL, MOTION_OTHERS, MOTION_FIRE, MOTION_MOTORCYCLE, MOTION_PACKAGE, MOTION_CRYING, MOTION_PET, MOTION_CAT, MOTION_DOG, MOTION_BIRD, MOTION_END})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MotionType {

    }
}
