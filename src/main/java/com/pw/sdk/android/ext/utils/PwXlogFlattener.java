/*
 * Turns one log record into a single text line of time, process id, short level name, tag and
 * message, for the file appender that XLogUtil sets up.
 */
package com.pw.sdk.android.ext.utils;

import com.elvishew.xlog.LogLevel;

import com.elvishew.xlog.flattener.Flattener2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PwXlogFlattener implements Flattener2 {

    static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Keeps one SimpleDateFormat per thread, because that class holds mutable state while it
     * formats.
     */
    private ThreadLocal<SimpleDateFormat> threadLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
        }
    };

    final int pid;

    public PwXlogFlattener() {
        // Read once, so every line carries this process id.
        pid = android.os.Process.myPid();
    }

    public CharSequence flatten(final int level, final String node, String content) {
        return this.flatten(System.currentTimeMillis(), level, node, content);
    }

    @Override
    public CharSequence flatten(final long millis, final int level, final String node, String content) {
        // A record whose numeric level is below 3 becomes an empty string.
        if (level < 3)
            return "";
        return String.format(
                Locale.US
                , "%s %d %s/%s: %s"
                , threadLocalDateFormat.get().format(new Date(millis))
                , pid
                , LogLevel.getShortLevelName(level)
                , node
                , content
        );
    }
}
