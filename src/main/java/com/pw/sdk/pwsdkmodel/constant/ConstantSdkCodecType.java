package com.pw.sdk.pwsdkmodel.constant;

//解码器定义
public class ConstantSdkCodecType {
    //无定义
    public static final int PW_UNDEFINED = 0;

    //硬解
    public static final int PW_DECODER_MEDIA_CODEC = 100;

    //软解
    public static final int PW_DECODER_FFMPEG_DEFAULT = 200;
}
