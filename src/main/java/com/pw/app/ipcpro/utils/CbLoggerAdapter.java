package com.pw.app.ipcpro.utils;

import com.pw.sdk.pwsdkmodel.cb.ICbLogger;

/**
 * 日志适配器
 * 日志分等级输出
 */
public class CbLoggerAdapter implements ICbLogger {
    /**
     * Each level is forwarded to the matching AdLogHub.LogUtil method.
     */
    @Override
    public void logV(String msg) {
        AdLogHub.LogUtil.verbose(msg);
    }

    @Override
    public void logD(String msg) {
        AdLogHub.LogUtil.debug(msg);
    }

    @Override
    public void logI(String msg) {
        AdLogHub.LogUtil.info(msg);
    }

    @Override
    public void logW(String msg) {
        AdLogHub.LogUtil.warn(msg);
    }

    @Override
    public void logE(String msg) {
        AdLogHub.LogUtil.error(msg);
    }
}
