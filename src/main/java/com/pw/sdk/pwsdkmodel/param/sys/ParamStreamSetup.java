/*
 * Carries the stream setup for one device: codec selections, muxer type, channel count, zoom and
 * audio switches and lens type. The two nested builders preset the three codec fields:
 * BuilderFFmpeg uses video decoder 200 and BuilderMediaCodec uses 100, and both use 100 for audio
 * decoder and muxer. Every other field keeps its default. clone copies all fields into a fresh
 * instance, and toString prints them together with the inherited deviceId.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

public class ParamStreamSetup extends ParamDeviceBase implements Cloneable {
    /**
     * Defaults to 1; no constructor or builder changes it, so only setChannelCount or clone gives
     * it another value.
     */
    int channelCount = 1;
    //视频解码器类型
    int videoDecoderType;

    //音频解码器类型
    int audioDecodeType;

    //视频封装类型
    int muxerType;

    //是否开启变焦
    boolean isMagicShowEnable = false;

    //是否开启音频
    boolean isAudioEnable = true;

    //镜头类型
    int lensType = -1;


    public ParamStreamSetup() {
    }

    /**
     * Gives the same state as createForRelease: all other fields keep their defaults, and the
     * three codec fields stay 0 because they have no initializer.
     */
    public ParamStreamSetup(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Builds through the no-argument constructor and then assigns deviceId, so the result matches
     * ParamStreamSetup(int).
     */
    public static ParamStreamSetup createForRelease(int deviceId) {
        ParamStreamSetup paramStreamSetup = new ParamStreamSetup();
        paramStreamSetup.deviceId = deviceId;
        return paramStreamSetup;
    }


    public int getChannelCount() {
        return channelCount;
    }


    public int getLensType() {
        return lensType;
    }

    public boolean isAudioEnable() {
        return isAudioEnable;
    }

    public boolean isMagicShowEnable() {
        return isMagicShowEnable;
    }


    public void setAudioEnable(boolean audioEnable) {
        isAudioEnable = audioEnable;
    }


    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public void setMagicShowEnable(boolean magicShowEnable) {
        isMagicShowEnable = magicShowEnable;
    }

    @Override
    public String toString() {
        return "ParamStreamSetup{" +
                "deviceId=" + deviceId +
                ", videoDecoderType=" + videoDecoderType +
                ", audioDecodeType=" + audioDecodeType +
                ", muxerType=" + muxerType +
                ", isMagicShowEnable=" + isMagicShowEnable +
                ", isAudioEnable=" + isAudioEnable +
                ", channelCount=" + channelCount +
                ", lensType=" + lensType +
                '}';
    }


    @Override
    public ParamStreamSetup clone() {

        // Builds a new instance instead of calling super.clone(), so each field has to be copied
        // by hand here; a field added to the class but not listed below comes back at its default.
        ParamStreamSetup cloneInstance = new ParamStreamSetup();
        cloneInstance.setDeviceId(this.deviceId);
        cloneInstance.setChannelCount(this.channelCount);
        cloneInstance.videoDecoderType = this.videoDecoderType;
        cloneInstance.audioDecodeType = this.audioDecodeType;
        cloneInstance.muxerType = this.muxerType;
        cloneInstance.setMagicShowEnable(this.isMagicShowEnable);
        cloneInstance.setAudioEnable(this.isAudioEnable);
        cloneInstance.setLensType(this.lensType);

        return cloneInstance;
    }


    /**
     * build() copies only deviceId and the three codec fields, so the result keeps channelCount 1,
     * audio on, zoom off and lens type -1.
     */
    public static class BuilderFFmpeg {
        int deviceId;
        int videoDecoderType;

        //音频解码器类型
        int audioDecodeType;

        //视频封装类型
        int muxerType;

        public BuilderFFmpeg(int deviceId) {
            this.deviceId = deviceId;

            this.videoDecoderType = 200;
            this.audioDecodeType = 100;
            this.muxerType = 100;
        }


        /**
         * Creates a new instance on each call, so separate builds do not share an object.
         */
        public ParamStreamSetup build() {
            ParamStreamSetup paramStreamSetup = new ParamStreamSetup();
            paramStreamSetup.deviceId = this.deviceId;
            paramStreamSetup.videoDecoderType = this.videoDecoderType;
            paramStreamSetup.audioDecodeType = this.audioDecodeType;
            paramStreamSetup.muxerType = this.muxerType;
            return paramStreamSetup;
        }

    }

    public static class BuilderMediaCodec {
        int deviceId;
        int videoDecoderType;

        //音频解码器类型
        int audioDecodeType;

        //视频封装类型
        int muxerType;

        public BuilderMediaCodec(int deviceId) {
            this.deviceId = deviceId;
            // Differs from BuilderFFmpeg only in this value, 100 instead of 200.
            this.videoDecoderType = 100;
            this.audioDecodeType = 100;
            this.muxerType = 100;
        }

        public ParamStreamSetup build() {
            ParamStreamSetup paramStreamSetup = new ParamStreamSetup();
            paramStreamSetup.deviceId = this.deviceId;
            paramStreamSetup.videoDecoderType = this.videoDecoderType;
            paramStreamSetup.audioDecodeType = this.audioDecodeType;
            paramStreamSetup.muxerType = this.muxerType;
            return paramStreamSetup;
        }

    }
}
