/*
 * Device ability codes, as small hexadecimal ints kept in one nested class with no methods.
 */
package com.pw.sdk.core.constant;

/**
 * 获取device codes 接口返回结果
 * 类 <code>PwConstAbility.java</code>
 *
 */
public class PwConstAbility {
    /**
     * Codes run from 0x2 to 0x12, with 0xd unused and nothing below 0x2; the alarm detections take
     * 0x3 to 0x6.
     */
    public static class CodeInt {
        /**
         * 夜视
         */
        public static final int VAS_NIGHT_INSIGHT = 0x2;
        /*
         * 联动检测
         */
        public static final int VAS_ALARM_LINKAGE = 0x3;
        /**
         * 火情检测
         */
        public static final int VAS_ALARM_FIRE_DETECT = 0x4;
        /**
         * 摩托车检测
         */
        public static final int VAS_ALARM_MOTORCYCLE_DETECT = 0x5;
        /**
         *  大包检测
         */
        public static final int VAS_ALARM_PACKAGE_DETECT = 0x6;

        /**
         * Follows the alarm detection codes 0x3 to 0x6 and comes before the abilities that start
         * at 0x8.
         */
        public static final int VAS_ALARM_BUTT = 0x7;

        public static final int ABILITY_PC_WEB_CLIENT=0x8;
        // 时光机接入
        public static final int ABILITY_TIME_SCALE=0x9;

        /*
         * 人形检测
         */
        public static final int VAS_PERSON_DET = 0xa;

        /*
         * 播放zoom变倍范围（双变倍区分）
         */
        public static final int VAS_PLAYBACK_ZOOM_GRADE = 0xb;

        /**
         * AI检测
         */
        public static final int VAS_ABILITY_AI_DETECT = 0xc;

        /**
         * h265编码
         */
        public static final int VAS_MEDIA_CODEC_H265 = 0xe;

        /*
         * 画质增强
         */
        public static final int ABILITY_IMAGE_QUALITY_IMPROVE = 0xf;

        //外接接入
        public static final int VAS_VIDEO_UNION = 0x10;
        //2K增强
        public static final int VAS_VIDEO_2K_ENHANCE = 0x11;

        // Google TV
        public static final int ABILITY_GOOGLE_TV = 0x12;

        /**
         * One above the highest code declared here, ABILITY_GOOGLE_TV at 0x12, so every CodeInt
         * value is below it.
         */
        public static final int MAX_VAS_VALUE = 0x13;
    }
}
