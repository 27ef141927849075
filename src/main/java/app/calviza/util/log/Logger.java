/*
 * Logging contract with one method per level. Unless overridden, getLogFilter returns a new
 * PassThroughLogFilter on each call.
 */
package app.calviza.util.log;

import app.log.PassThroughLogFilter;

public interface Logger {

    default LogFilter getLogFilter() {
        return new PassThroughLogFilter();// 默认直接输出
    }

    void info(String msg);

    void verbose(String msg);

    void d(String msg);

    void e(String msg);

    void w(String msg);
}
