/*
 * Log sink with one method per level, from verbose to error.
 */
package com.pw.sdk.pwsdkmodel.cb;

//日志
public interface ICbLogger {
    void logV(String log);

    void logD(String log);

    void logI(String log);

    void logW(String log);

    void logE(String log);
}
