/*
 * Device-level int constants: the category values checked by the Category IntDef, pixel counts,
 * zoom range and type, lens layouts, and small index tables for preview windows, playback channels
 * and lens positions. The tables reuse the same small integers with different meanings; for
 * example 1 is GUN in DeviceGunBall but GUN_LEFT in DeviceUnitGunBall, so a value is only
 * meaningful together with the table it came from.
 */
package com.pw.sdk.core.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwConstDevice {
    // 这边是分为IPC和NVC的  电池的归为IPC
    @IntDef({CATEGORY_UNKNOWN, CATEGORY_IPC, CATEGORY_NVC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {

    }

    /**
     * The three values the Category IntDef accepts; 0 is the unknown category, so an int field
     * left at its Java default of 0 reads as unknown.
     */
    public static final int CATEGORY_UNKNOWN = 0;
    public static final int CATEGORY_IPC = 1;
    public static final int CATEGORY_NVC = 2;

    /**
     * Pixel counts written out in full, e.g. PIXELS_2MP is 2,000,000; PIXELS_1M300KP (1,300,000)
     * is declared before PIXELS_1MP but lies between 1MP and 2MP, so declaration order is not
     * value order.
     */
    public static final int PIXELS_ZERO = 0;
    public static final int PIXELS_1M300KP = 1300000;
    public static final int PIXELS_1MP = 1000000;
    public static final int PIXELS_2MP = 2000000;
    public static final int PIXELS_3MP = 3000000;
    public static final int PIXELS_4MP = 4000000;
    public static final int PIXELS_5MP = 5000000;
    public static final int PIXELS_6MP = 6000000;

    /**
     *  当前设备是否支持变倍 几倍
     */

    public static final class ZoomRange {
        /**
         * Zoom range values are multiples, not indices: RANGE_NONE is 1, and the others are 6, 10
         * and 20.
         */
        public static final int RANGE_NONE = 1;
        public static final int RANGE_SINGLE = 6;
        public static final int RANGE_DOUBLE = 10;
        public static final int RANGE_TRIPLE = 20;
    }

    /**
     * 变倍类型 是单镜头 还是 双镜头 还是三镜头
     */
    public static final class ZoomType {
        /**
         * Zoom types 0 to 4; NONE is 0 here, unlike ZoomRange.RANGE_NONE, which is 1, so the two
         * NONE values differ.
         */
        public static final int NONE= 0;
        public static final int SINGLE_LENS = 1;
        public static final int MULTI_LENS = 2;
        public static final int MULTI_LENS_FULL_IPC = 3;
        public static final int MULTI_LENS_FULL_APP = 4;
    }

    /**
     * 镜头模式
     */
    public static final class LensType {
        /**
         * Lens layouts numbered from 0 to 13 with no gaps; LENS_TYPE_NORMAL is 0.
         */
        public static final int LENS_TYPE_NORMAL = 0;
        public static final int LENS_TYPE_UNIT_GUN = 1;
        public static final int LENS_TYPE_AB_FRAME_GUN_BALL = 2;
        public static final int LENS_TYPE_MONO_GUN_BALL = 3;
        public static final int LENS_TYPE_UNIT_GUN_BALL = 4;
        public static final int LENS_TYPE_UN_UNIT_GUN_BALL = 5;
        public static final int LENS_TYPE_UN_UNIT_GUN = 6;
        public static final int LENS_TYPE_IPC_FULL_ZOOM_BALL = 7;
        public static final int LENS_TYPE_MULTI_GUN_BALL = 8;
        public static final int LENS_TYPE_WIDE_ANGLE_GUN_BALL_SPLIT = 9;
        public static final int LENS_TYPE_WIDE_ANGLE_GUN_BALL_WIDE = 10;
        public static final int LENS_TYPE_IPC_FULL_ZOOM_UNIT_GUN_BALL = 11;
        public static final int LENS_TYPE_IPC_FULL_ZOOM_UN_UNIT_GUN_BALL = 12;
        public static final int LENS_TYPE_IPC_FULL_ZOOM_GUN_BALL = 13;
    }

    /*** 预览窗口序号 */
    public interface DevPlayWinIndex {
        /*** 默认模式 */
        int WIN_INDEX_0 = 0;
        /*** 多窗口 切换模式*/
        int WIN_INDEX_1 = 1;
        /*** 全景 */
        int WIN_INDEX_2 = 2;
        /*** 分屏第2屏*/
        int WIN_INDEX_3 = 3;
        /*** 分屏第3屏*/
        int WIN_INDEX_4 = 4;
        /*** 分屏第4屏*/
        int WIN_INDEX_5 = 5;
        /*** 提供给枪机的windex*/
        int WIN_INDEX_6 = 6;

        /**
         * Last window index, 7, with no description; the DevPlayWinIndex values run from 0 to 7
         * without gaps.
         */
        int WIN_INDEX_7 = 7;
    }

    /*** 设备播放通道号*/
    public interface DevChnNum {
        /*** 枪机*/
        int CHN_0 = 0;
        /*** 球机*/
        int CHN_1 = 1;
        /*** ipc 多窗口 划分*/
        int CHN_2 = 2;
        /*** ipc 多窗口 划分*/
        int CHN_3 = 3;
        /*** ipc 全景*/
        int CHN_4 = 4;
    }

    /**
     * 联动模式 枪球 同时预览
     */
    public interface DevMulGunPlayWinIndex {
        /**
         * 以球为主视角窗口类型
         */
        int MAIN_WIN_INDEX = 0;

        /**
         * 枪1窗口类型
         */
        int GUN1_WIN_INDEX = 1;

        /**
         * 枪2窗口类型
         */
        int GUN2_WIN_INDEX = 2;

        /**
         * 枪3窗口类型
         */
        int GUN3_WIN_INDEX = 3;

        /**
         * 枪4窗口类型
         */
        int GUN4_WIN_INDEX = 4;

        /**
         * 浮动窗口枪  板机
         */
        int FLOAT_UNIT_GUN_WIN_INDEX = 5;

        /**
         * 浮动窗口  球机
         */
        int FLOAT_BALL_WIN_INDEX = 6;
    }

    /**
     * 联动模式播放通道 枪球 同时预览
     */
    public interface DevMulGunBallChn {
        /**
         * 球机
         */
        int BALL = 0;

        /**
         * 枪机
         */
        int GUN_1 = 1;

        /**
         * 枪机
         */
        int GUN_2 = 2;

        /**
         * 枪机
         */
        int GUN_3 = 3;

        /**
         * 枪机
         */
        int GUN_4 = 4;

        /**
         * 浮动板机
         */
        int FLOAT_UNIT_GUN = 5;
    }

    /**
     * Ownership kinds 0 to 3: owner, shared, demo and LAN device.
     */
    public static class DeviceOwnerType {
        /*** 主动登录 */
        public static final int OWNER = 0;
        /*** 分享过来*/
        public static final int SHARE = 1;
        /*** demo过来*/
        public static final int DEMO = 2;

        /*** 局域网*/
        public static final int LAN_DEV = 3;
    }

    /**
     * Two-lens index: BALL is 0 and GUN is 1, the same as BALL_SHORT and GUN in DeviceZoomGunBall.
     */
    public static class DeviceGunBall {
        /***球机*/
        public static final int BALL = 0;
        /*** 枪机*/
        public static final int GUN = 1;
    }

    /**
     * Keeps 0 and 1 as in DeviceGunBall and adds the long-focus ball lens as 2.
     */
    public static class DeviceZoomGunBall {

        /*** 球机短焦*/
        public static final int BALL_SHORT = 0;
        /*** 枪机*/
        public static final int GUN = 1;

        /***球机长焦*/
        public static final int BALL_LONG = 2;
    }

    /**
     * Lens positions 0 to 3 for the unit-gun layout; 2 here is GUN_UNIT, while 2 in
     * DeviceUnitGunBall is GUN_RIGHT.
     */
    public static class DeviceUnitGun {
        /***板机上方镜头*/
        public static final int GUN_TOP = 0;
        /***板机下方镜头*/
        public static final int GUN_BOTTOM = 1;
        /*** 板机*/
        public static final int GUN_UNIT = 2;
        /*** 短板机*/
        public static final int GUN_UNIT_SMALL = 3;
    }

    /**
     * Six positions, 0 to 5; BALL_LONG is 3 here but 2 in DeviceZoomGunBall, so values do not
     * carry across tables.
     */
    public static class DeviceUnitGunBall {
        /***球机*/
        public static final int BALL = 0;
        /*** 枪机左侧*/
        public static final int GUN_LEFT = 1;
        /*** 枪机右侧*/
        public static final int GUN_RIGHT = 2;
        /*** 长焦球机*/
        public static final int BALL_LONG = 3;
        /*** 板机*/
        public static final int GUN_UNIT = 4;
        /*** 短板机*/
        public static final int GUN_UNIT_SMALL = 5;
    }
}
