/*
 * Int states for showing and hiding a playback overlay control: 0 is the initial state, 1 and 2
 * animate, 3 and 4 do the same without animation, 5 and 6 are for multi-gun playback, and 7 is for
 * the zoom variant.
 */
package com.pw.sdk.android.ext.constant.play;

public class PwPlayExtraState {

    /* 初始状态 */
    public static final int STATE_INIT = 0;

    /* 控件正在常规状态下隐藏 */
    public static final int STATE_HIDE = 1;

    /* 控件正在常规状态下显示，通常由点击事件触发动画 */
    public static final int STATE_SHOW = 2;

    /* 控件的1，2状态，区别为是否播放动画 */

    /* 控件正在常规状态下隐藏，无动画 */
    public static final int STATE_HIDE_NO_ANIMATION =  3;

    /* 控件正在常规状态下显示，无动画 */
    public static final int STATE_SHOW_NO_ANIMATION =  4;

    // 多枪设备播放点击枪球动画效果专用状态

    public static final int STATE_SHOW_GUN_BALL = 5;

    public static final int STATE_HIDE_GUN_BALL = 6;

    // 变焦版本基本专用状态

    public static final int STATE_SHOW_VER = 7;


}
