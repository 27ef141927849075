/*
 * Turns log calls into printed lines: the level-named methods route to one of four builders (plain
 * message, format string, object, or message plus throwable). Each builder first drops calls below
 * configuration.minLevel, then reduces its input to one message string and passes it to dispatch.
 * dispatch adds optional thread and caller info, runs the interceptors, which may rewrite or veto
 * the item, joins the parts with a border or separators, and sends the result to the printer. The
 * configuration and printer are public fields read afresh on every call.
 */
package app.log2;

import app.log.defaults.InternalLogs;
import app.log.defaults.LogDefaults;
import app.log.util.StackTraces;

import com.elvishew.xlog.LogItem;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.formatter.Formatter;
import com.elvishew.xlog.interceptor.Interceptor;
import com.elvishew.xlog.printer.Printer;

public class Logger2 {

    /**
     * Read on every call, so replacing it affects the next log; it must have been built so its
     * formatters are non-null.
     */
    public LogConfiguration configuration;
    public Printer printer;

    public Logger2(LogConfiguration configuration, Printer printer) {
        this.configuration = configuration;
        this.printer = printer;
    }

    public void v(String msg) {
        logMessage(LogLevel.VERBOSE, msg);
    }

    /**
     * A null format skips String.format and joins the args with commas instead.
     */
    public void v(String format, Object... args) {
        logFormatted(LogLevel.VERBOSE, format, args);
    }

    public void d(String msg) {
        logMessage(LogLevel.DEBUG, msg);
    }

    public void d(String format, Object... args) {
        logFormatted(LogLevel.DEBUG, format, args);
    }

    public void i(String msg) {
        logMessage(LogLevel.INFO, msg);
    }

    public void i(String format, Object... args) {
        logFormatted(LogLevel.INFO, format, args);
    }

    /**
     * INFO is the only level with an object overload.
     */
    public void i(Object object) {
        logObject(LogLevel.INFO, object);
    }

    public void w(String msg) {
        logMessage(LogLevel.WARN, msg);
    }

    public void w(String format, Object... args) {
        logFormatted(LogLevel.WARN, format, args);
    }

    public void w(String msg, Throwable tr) {
        logThrowable(LogLevel.WARN, msg, tr);
    }

    public void e(String msg) {
        logMessage(LogLevel.ERROR, msg);
    }

    public void e(String format, Object... args) {
        logFormatted(LogLevel.ERROR, format, args);
    }

    /**
     * A two-argument call whose second argument is a Throwable binds here, not to the varargs
     * overload, because Java prefers the non-varargs match.
     */
    public void i(String msg, Throwable tr) {
        logThrowable(LogLevel.INFO, msg, tr);
    }

    public void e(String msg, Throwable tr) {
        logThrowable(LogLevel.ERROR, msg, tr);
    }

    // Internal logging method.
    public void logMessage(int level, String msg) {
        // The level check comes first so no formatting work is done for filtered logs.
        if (level < configuration.minLevel) {
            return;
        }
        // A null message becomes empty, so the printed body is blank rather than null.
        if (msg == null) {
            msg = "";
        }
        dispatch(level, msg);
    }

    public final <T> void logObject(int level, T object) {
        if (level < configuration.minLevel) {
            return;
        }
        // A null object prints as the text null without consulting formatters, since
        // findObjectFormatter calls getClass on its argument.
        String bodyString = "null";
        if (object != null) {
            Formatter<? super T> objectFormatter = configuration.findObjectFormatter(object);
            // Without a formatter for the class or any superclass, the object's toString is used.
            bodyString = objectFormatter != null ? objectFormatter.format(object) : object.toString();
        }

        dispatch(level, bodyString);
    }

    public final void logFormatted(int level, String format, Object... args) {
        if (level < configuration.minLevel) {
            return;
        }

        String msg = formatMessage(format, args);
        dispatch(level, msg);
    }

    /**
     * String.format throws on a format that does not match its arguments. Example: a null format
     * with args 1, "a", null yields "1, a, null".
     */
    public final String formatMessage(String format, Object... args) {
        if (format != null) {
            // Format the message.
            return String.format(format, args);
        } else {
            // For null message, echo args.
            StringBuilder builder = new StringBuilder();
            for (int i = 0, len = args.length; i < len; i++) {
                if (i != 0) {
                    builder.append(", ");
                }
                builder.append(args[i]);
            }
            return builder.toString();
        }
    }

    /**
     * Example: msg "load failed" yields "load failed", SEPARATOR, then the formatted throwable; a
     * null or empty msg yields only the throwable text.
     */
    public final void logThrowable(int level, String msg, Throwable tr) {
        if (level < configuration.minLevel) {
            return;
        }

        // Concat message and stack trace.
        StringBuilder builder = new StringBuilder();
        if (msg != null && msg.length() != 0) {
            builder.append(msg).append(LogDefaults.SEPARATOR);
        }
        String throwableStr = configuration.throwableFormatter.format(tr);
        builder.append(throwableStr);
        msg = builder.toString();

        dispatch(level, msg);
    }

    /**
     * Shared by all four builders, which have already applied the minLevel check.
     */
    public final void dispatch(int level, String msg) {
        String threadInfo = null;
        String stackTrace = null;

        // Get thread info.
        if (configuration.threadEnabled) {
            threadInfo = configuration.threadFormatter.format(Thread.currentThread());
        }

        // Get stack trace info.
        if (configuration.stackTraceEnabled) {
            // A new Throwable captures the current call stack, including this logger's own frames;
            // findTarget receives origin and depth to choose the frame to show.
            StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
            stackTrace = configuration.stackTraceFormatter.format(StackTraces.findTarget(stackTraceElements, configuration.stackTraceOrigin, configuration.stackTraceDepth));
        }

        String tag = configuration.tag;

        // LogItem here is the imported library type, whose fields are msg and stackTraceInfo,
        // because a single-type import shadows the same-package LogItem.
        if (configuration.interceptors != null) {
            // Create log block for interceptors.
            LogItem logItem = new LogItem(level, tag, threadInfo, stackTrace, msg);

            // Intercept.
            for (Interceptor interceptor : configuration.interceptors) {
                // Each interceptor receives the previous one's output, so order matters; returning
                // null drops the log silently.
                logItem = interceptor.intercept(logItem);
                if (logItem == null) {
                    return;
                }

                // A missing tag or message counts as misuse: a warning goes to the internal logger
                // and the log is dropped.
                if (logItem.tag == null || logItem.msg == null) {
                    InternalLogs.logger().warn("Interceptor " + interceptor + " should not remove the tag or message of a log," +
                            " if you don't want to print this log, just return a null when intercept.");
                    return;
                }
            }

            // Extract interceptor processed params.
            level = logItem.level;
            // The values the interceptors returned replace the locals, including level, which is
            // not checked against minLevel again.
            tag = logItem.tag;
            threadInfo = logItem.threadInfo;
            stackTrace = logItem.stackTraceInfo;
            msg = logItem.msg;
        }

        // Combine thread info, stack trace info and msg.
        String logContent;
        // The border formatter always receives three segments in this order, and thread info and
        // stack trace may be null.
        if (configuration.borderEnabled) {
            logContent = configuration.borderFormatter.format(new String[]{threadInfo, stackTrace, msg});
        } else {
            StringBuilder builder = new StringBuilder();
            String separator = LogDefaults.SEPARATOR;
            // Example with thread info T and no stack trace: T, SEPARATOR, then msg, with no
            // trailing separator.
            if (threadInfo != null) {
                builder.append(threadInfo).append(separator);
            }
            if (stackTrace != null) {
                builder.append(stackTrace).append(separator);
            }
            builder.append(msg);
            logContent = builder.toString();
        }

        printer.println(level, tag, logContent);
    }
}
