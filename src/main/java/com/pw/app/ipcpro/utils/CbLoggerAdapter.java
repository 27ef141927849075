/*
 * Bridges the SDK's callback logger interface to the app's LogUtil, so log text that the SDK hands
 * over at verbose, debug, info, warn or error level is written to the app log at that same level.
 */
package com.pw.app.ipcpro.utils;

import app.log.LogUtil;

import com.pw.sdk.pwsdkmodel.cb.ICbLogger;

/**
 * 日志适配器
 * 日志分等级输出
 */
public class CbLoggerAdapter implements ICbLogger {
    /**
     * Each level is forwarded to the matching LogUtil method.
     */
    @Override
    public void logV(String msg) {
        LogUtil.verbose(msg);
    }

    @Override
    public void logD(String msg) {
        LogUtil.debug(msg);
    }

    @Override
    public void logI(String msg) {
        LogUtil.info(msg);
    }

    @Override
    public void logW(String msg) {
        LogUtil.warn(msg);
    }

    @Override
    public void logE(String msg) {
        LogUtil.error(msg);
    }
}
