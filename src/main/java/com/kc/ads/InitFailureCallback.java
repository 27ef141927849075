package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 内部回调 - 初始化失败回调（带开始时间）
 * <p>
 * 用于 SDK 初始化请求失败的处理。
 * 更新请求状态，记录错误日志，通知监听器初始化失败。
 * </p>
 */
@Keep
public final class InitFailureCallback implements FailureCallback {

    /** SDK 核心管理器 */
    public final SdkCore initializer;

    /** 初始化开始时间 */
    public final long startTime;

    /**
     * 构造函数
     *
     * @param initializer SDK 核心管理器
     * @param startTime   初始化开始时间
     */
    public InitFailureCallback(SdkCore initializer, long startTime) {
        this.initializer = initializer;
        this.startTime = startTime;
    }

    /**
     * 初始化请求失败回调
     * <p>
     * 将请求状态置为 2，记录错误日志，
     * 调用 dispatchInitResult(false) 通知监听器初始化失败。
     * </p>
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public final void onFailure(int code, String msg) {
        // 更新状态为错误
        initializer.requestState.set(2);
        
        // 记录错误日志
        Logger3.log(new Object[]{"init: 接口失败：code=", code, ", msg=", msg});
        
        // 通知监听器初始化失败
        SdkCore.dispatchInitResult(initializer, false);
    }
}
