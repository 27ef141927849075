/*
 * Media int constants grouped by interface: encryption types, lens counts, stream definitions, and
 * the playback callback, muxer and decoder choices.
 */
package com.pw.sdk.core.constant;

public class PwConstMedia {
    public interface StreamEncrypt {

        /**
         * 用户自定义秘钥
         */
        int XMN_EN_TYPE_CUSTOM = 1;

        /**
         * 默认加密方式
         */
        int XMN_EN_TYPE_DEFAULT = 0;

        /**
         * 临时加密方式（sdk 生成密钥）
         */
        int XMN_EN_TYPE_TEMP = 2;

        // 无加密
        int XMN_EN_TYPE_NONE = 3;
    }

    /***
     * 支持环视的设备镜头数量
     */
    public interface LensNum {
        /*** 一个镜头*/
        int ONE = 1;
        /*** 双镜头*/
        int DOUBLE = 2;
        /*** 三镜头*/
        int TRIPLE = 3;
        /*** 四镜头*/
        int FOUR = 4;
        /*** 五镜头*/
        int FIVE = 5;
        /*** 最大镜头数*/
        int MAX_NUM = 6;
    }

    /**
     * Channel variants put the channel in the tens digit and HD or SD in the units digit, reusing
     * HD = 0 and SD = 1; channel 2 in SD is 20 + 1 = 21.
     */
    public interface Definition {
        int HD = 0;
        int SD = 1;

        int CHN1_HD = 10;
        int CHN1_SD = 11;
        int CHN2_HD = 20;
        int CHN2_SD = 21;
    }

    /**
     * Reverses the pairing in Definition: here SD is 0 and HD is 10, so a Definition value does
     * not mean the same thing here.
     */
    public interface DefinitionV2 {
        int SD = 0;
        int HD = 10;
    }

    /**
     * This and the three player interfaces below all use 0 for unknown and 10 for none; their real
     * backends start at 11 or at 100.
     */
    public interface PwConstStreamCallback {
        int CALLBACK_UNKNOWN = 0;
        // 代表不需要回调
        int CALLBACK_NONE = 10;
        // 通过直接内存回调
        int CALLBACK_DIRECT_BUFFER = 11;
    }

    public interface PwConstPlayerMuxer {
        int MUXER_UNKNOWN = 0;
        // 代表不需要格式封装
        int MUXER_NONE = 10;
        // 代表用ffmpeg进行mux
        int MUXER_FFMPEG = 100;
    }

    public interface PwConstPlayerVideoDecoder {
        int DECODER_UNKNOWN = 0;
        // 本地播放不需要重新解封装
        int DECODER_NONE = 10;
        // 用mediacodec直接解码
        int DECODER_MEDIACODEC = 100;
        // 用ffmpeg进行解码
        int DECODER_FFMPEG = 200;
    }

    public interface PwConstPlayerAudioDecoder {
        int DECODER_UNKNOWN = 0;
        // 本地播放不需要重新解封装
        int DECODER_NONE = 10;
        // 用音频库进行解码
        int DECODER_CUSTOM = 100;
    }
}
