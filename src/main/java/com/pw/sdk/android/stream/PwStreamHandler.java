/*
 * Ties one device id to a PwSdk media stream handler: setupHandler builds a MediaCodec or FFmpeg
 * setup and registers it, and releaseHandler tears it down. The volatile mSetup flag makes
 * repeated setups do nothing until a release clears it, after which setup can run again.
 */
package com.pw.sdk.android.stream;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.param.sys.ParamStreamSetup;

/**
 * <p>
 * 用于数据场景的播放、解码等使用的句柄对象。
 * 此对象需要在使用前初始化，在使用后显式释放。
 */
public class PwStreamHandler {
    private final int deviceId;
    private volatile boolean mSetup;

    public PwStreamHandler(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 释放创建的句柄对象
     */
    public void releaseHandler() {
        mSetup = false;
        PwSdk.PwModuleMedia.releaseStreamHandler(deviceId);
    }

    /**
     * @param decodeType 解码类型，0 为 MediaCodec，其他为 FFmpeg
     */
    public void setupHandler(int decodeType) {
        // -1 means no lens type is applied.
        setupHandler(decodeType, -1);
    }

    /**
     * @param decodeType 解码类型，0 为 MediaCodec，其他为 FFmpeg
     * @param lensType   镜头类型，小于0时不设置
     */
    public void setupHandler(int decodeType, int lensType) {
        if (mSetup) {
            return;
        }
        mSetup = true;

        ParamStreamSetup setup;
        // Only 0 selects MediaCodec; any other value, negatives included, selects FFmpeg.
        if (decodeType == 0) {
            setup = new ParamStreamSetup.BuilderMediaCodec(deviceId).build();
        } else {
            setup = new ParamStreamSetup.BuilderFFmpeg(deviceId).build();
        }
        if (lensType >= 0) {
            setup.setLensType(lensType);
        }

        PwSdk.PwModuleMedia.setupStreamHandler(setup);
    }
}
