/*
 * Formats each xLog entry as one line of millisecond timestamp, process id, short level name, tag
 * and message, and drops entries below DEBUG by returning an empty string.
 */
package app.device;

import android.util.Log;

import com.elvishew.xlog.flattener.Flattener2;

import com.elvishew.xlog.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义格式化器
 */
public class LogFlattener implements Flattener2 {
    public ThreadLocal<SimpleDateFormat> dateFormatter;
    public final int pid;

    public LogFlattener() {
        // One SimpleDateFormat per thread, since a SimpleDateFormat instance is not thread-safe.
        dateFormatter = new ThreadLocal<SimpleDateFormat>() {
            @Override
            public SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            }
        };
        // The process id is read once at construction and reused for every line.
        pid = android.os.Process.myPid();
    }

    @Override
    public CharSequence flatten(long timeMillis, int level, String tag, String message) {
        if (level < Log.DEBUG) {
            return "";
        }
        return String.format(Locale.US, "%s %d %s/%s: %s",
                dateFormatter.get().format(new Date(timeMillis)),
                pid, LogLevel.getShortLevelName(level), tag, message);
    }
}
