/*
 * Every public logging method is a one-line alias that picks a level and one of five routines:
 * print, printParts, printFormat, printThrowable or printDetail. Each routine checks minLevel
 * before it builds any text, then passes the finished string to write. The three volatile fields
 * are the only shared state. init replaces all three, and write reads logger to choose between
 * Logger2 and logcat.
 */
package app.log2;

import android.util.Log;

import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.PrinterSet;

import java.util.IllegalFormatException;

/**
 * The app's static log front. Levels are 2 to 6 for verbose, debug, info, warn and error, the same
 * numbers as Logger2 and android.util.Log; a call below the minimum level is dropped before any
 * formatting. Until init hands over a configuration and printers, lines go to logcat under the tag
 * "X-LOG"; after it, through a Logger2 (thread and caller info, interceptors) to the printers.
 */
public class Logger3 {

    /**
     * These are the android.util.Log priority values, so write can pass a level straight to
     * Log.println with no mapping.
     */
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    /**
     * After init, tag is still updated but write reads it only while logger is null.
     */
    public static volatile String tag = "X-LOG";
    /**
     * Fields are volatile so that a thread logging after another thread ran init sees the new
     * values without locking.
     */
    public static volatile int minLevel = VERBOSE;
    public static volatile Logger2 logger;

    /**
     * logger is assigned before minLevel, so a call racing with init can briefly reach the new
     * Logger2 while the old minimum level still applies.
     */
    public static void init(LogConfiguration configuration, Printer... printers) {
        logger = new Logger2(configuration, new PrinterSet(printers));
        tag = configuration.tag;
        minLevel = configuration.minLevel;
    }

    // verbose

    public static void v(String msg) {
        print(VERBOSE, msg);
    }

    public static void verbose(String msg) {
        print(VERBOSE, msg);
    }

    /**
     * Unlike verboseFormat, this joins arguments when the text has no %: verbose("n=", 3) gives
     * "n=3". verboseFormat("n=", 3) gives "n=", because String.format ignores unused arguments.
     */
    public static void verbose(String format, Object... args) {
        printParts(VERBOSE, format, args);
    }

    public static void verboseFormat(String format, Object... args) {
        printFormat(VERBOSE, format, args);
    }

    // debug

    public static void d(String msg) {
        print(DEBUG, msg);
    }

    public static void d(String format, Object... args) {
        printParts(DEBUG, format, args);
    }

    public static void debug(String msg) {
        print(DEBUG, msg);
    }

    public static void debug(String format, Object... args) {
        printParts(DEBUG, format, args);
    }

    public static void debugFormat(String format, Object... args) {
        printFormat(DEBUG, format, args);
    }

    public static void logDebug(String msg) {
        print(DEBUG, msg);
    }

    // info

    public static void i(String msg) {
        print(INFO, msg);
    }

    public static void i(String format, Object... args) {
        printParts(INFO, format, args);
    }

    public static void info(String msg) {
        print(INFO, msg);
    }

    public static void info(String format, Object... args) {
        printParts(INFO, format, args);
    }

    public static void infoFormat(String format, Object... args) {
        printFormat(INFO, format, args);
    }

    public static void log(String msg) {
        print(INFO, msg);
    }

    public static void log(String format, Object... args) {
        printParts(INFO, format, args);
    }

    public static void logInfo(String msg) {
        print(INFO, msg);
    }

    public static void logFormat(String format, Object... args) {
        printFormat(INFO, format, args);
    }

    // warn

    public static void w(String msg) {
        print(WARN, msg);
    }

    public static void w(String msg, Throwable tr) {
        printThrowable(WARN, msg, tr);
    }

    public static void warn(String msg) {
        print(WARN, msg);
    }

    public static void warn(String msg, Throwable tr) {
        printThrowable(WARN, msg, tr);
    }

    public static void warn(String format, Object... args) {
        printParts(WARN, format, args);
    }

    public static void warnFormat(String format, Object... args) {
        printFormat(WARN, format, args);
    }

    public static void logWarn(String msg) {
        print(WARN, msg);
    }

    // error

    public static void e(String msg) {
        print(ERROR, msg);
    }

    public static void e(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void error(String msg) {
        print(ERROR, msg);
    }

    public static void error(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void error(String format, Object... args) {
        printParts(ERROR, format, args);
    }

    public static void logError(String msg) {
        print(ERROR, msg);
    }

    public static void errorWithTrace(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    // other names the callers use

    public static void v(String format, Object... args) {
        printParts(VERBOSE, format, args);
    }

    public static void trace(String msg) {
        print(VERBOSE, msg);
    }

    public static void traceFormat(String format, Object... args) {
        printFormat(VERBOSE, format, args);
    }

    /**
     * Overload resolution sends a String argument to debug(String), so only other objects arrive
     * here; a null object prints as "null".
     */
    public static void debug(Object object) {
        print(DEBUG, String.valueOf(object));
    }

    public static void debugf(String format, Object... args) {
        printFormat(DEBUG, format, args);
    }

    public static void dFormat(String format, Object... args) {
        printFormat(DEBUG, format, args);
    }

    public static void logDebugFormat(String format, Object... args) {
        printFormat(DEBUG, format, args);
    }

    public static void debugArgs(String format, Object... args) {
        printParts(DEBUG, format, args);
    }

    /**
     * value is typed Object, so it is wrapped as the single vararg element. debugWithValue("id=",
     * 7) gives "id=7", and debugWithValue("id=%d", 7) formats to the same text.
     */
    public static void debugWithValue(String msg, Object value) {
        printParts(DEBUG, msg, value);
    }

    public static void logCall(String msg) {
        print(DEBUG, msg);
    }

    public static void notice(String msg) {
        print(INFO, msg);
    }

    public static void logMessage(String msg) {
        print(INFO, msg);
    }

    public static void logValue(Object value) {
        print(INFO, String.valueOf(value));
    }

    public static void logf(String format, Object... args) {
        printFormat(INFO, format, args);
    }

    public static void printf(String format, Object... args) {
        printFormat(INFO, format, args);
    }

    public static void formatInfo(String format, Object... args) {
        printFormat(INFO, format, args);
    }

    public static void logFormatted(String format, Object... args) {
        printFormat(INFO, format, args);
    }

    public static void warning(String msg) {
        print(WARN, msg);
    }

    public static void logWarning(String msg) {
        print(WARN, msg);
    }

    /**
     * The detail decides the output: a Throwable gets its stack trace, anything else is appended
     * as text.
     */
    public static void warnWithTrace(String msg, Object detail) {
        printDetail(WARN, msg, detail);
    }

    public static void warnThrowable(String msg, Throwable tr) {
        printThrowable(WARN, msg, tr);
    }

    public static void warnWithCause(String msg, Throwable tr) {
        printThrowable(WARN, msg, tr);
    }

    /**
     * Each frame becomes one "\tat frame" line ending in '\n'. A null trace still prints an empty
     * ERROR line, and the text is built before print checks the level.
     */
    public static void error(StackTraceElement[] trace) {
        StringBuilder builder = new StringBuilder();
        if (trace != null) {
            for (StackTraceElement element : trace) {
                builder.append("\tat ").append(element).append('\n');
            }
        }
        print(ERROR, builder.toString());
    }

    public static void errorFormat(String format, Object... args) {
        printFormat(ERROR, format, args);
    }

    public static void printError(String msg) {
        print(ERROR, msg);
    }

    public static void logError(String msg, Object detail) {
        printDetail(ERROR, msg, detail);
    }

    public static void errorWithCause(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void errorWithStack(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void errorThrowable(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void logThrowable(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void ioError(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void jsonError(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void exception(String msg) {
        print(ERROR, msg);
    }

    public static void exception(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    public static void logException(String msg) {
        print(ERROR, msg);
    }

    public static void logException(String msg, Throwable tr) {
        printThrowable(ERROR, msg, tr);
    }

    // core

    public static boolean isLoggable(int level) {
        // Only a lower bound is checked. With minLevel INFO (4), DEBUG (3) is dropped while WARN
        // (5), ERROR (6) and any larger number pass.
        return level >= minLevel;
    }

    public static void print(int level, String msg) {
        if (!isLoggable(level)) {
            return;
        }
        // A null message becomes "" because Log.println rejects a null message.
        write(level, msg == null ? "" : msg);
    }

    /**
     * With a format that holds a conversion (%), the args fill it; otherwise the parts are
     * joined as they stand: ("count=", 3) gives "count=3".
     */
    public static void printParts(int level, String format, Object... args) {
        // The level check comes first so that join and String.format never run for dropped lines.
        if (!isLoggable(level)) {
            return;
        }
        write(level, join(format, args));
    }

    public static void printFormat(int level, String format, Object... args) {
        if (!isLoggable(level)) {
            return;
        }
        write(level, format(format, args));
    }

    public static void printThrowable(int level, String msg, Throwable tr) {
        if (!isLoggable(level)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // With a null or empty message only the stack trace is printed, with no leading newline.
        if (msg != null && msg.length() != 0) {
            builder.append(msg).append('\n');
        }
        // Log.getStackTraceString returns "" for a null throwable, so msg followed by a newline is
        // all that remains.
        builder.append(Log.getStackTraceString(tr));
        write(level, builder.toString());
    }

    /**
     * A throwable detail is printed with its stack trace, any other detail as its text.
     */
    public static void printDetail(int level, String msg, Object detail) {
        // A null detail is not a Throwable, so it goes to printParts as the single argument null:
        // ("x", null) gives "xnull". No level check is made here, because both targets check it
        // themselves.
        if (detail instanceof Throwable) {
            printThrowable(level, msg, (Throwable) detail);
        } else {
            printParts(level, msg, detail);
        }
    }

    /**
     * String.format, but a pattern that does not fit its args is printed with the args appended
     * instead of throwing from a log call.
     */
    public static String format(String format, Object... args) {
        // With no pattern, the arguments are simply joined: format(null, 1, 2) gives "12".
        if (format == null) {
            return concat("", args);
        }
        // Without arguments the text is returned unparsed, so a message such as "100%" is not
        // handed to String.format, which would reject the lone %.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A failed pattern is kept as written, with a space and then the arguments:
            // format("%d", "a") gives "%d a", and format("%s %s", 1) fails for the missing
            // argument and gives "%s %s 1".
            return concat(format + " ", args);
        }
    }

    public static String join(String first, Object... args) {
        // A format is tried only when both a % and at least one argument are present. join("n=%d",
        // 3) and join("n=", 3) both give "n=3".
        if (first != null && first.indexOf('%') >= 0 && args != null && args.length > 0) {
            return format(first, args);
        }
        return concat(first, args);
    }

    public static String concat(String first, Object... args) {
        // A null first part starts as "", a null args array adds nothing, and each null element is
        // appended as "null".
        StringBuilder builder = new StringBuilder(first == null ? "" : first);
        if (args != null) {
            for (Object arg : args) {
                builder.append(arg);
            }
        }
        return builder.toString();
    }

    public static void write(int level, String msg) {
        // logger is read into a local once, so a concurrent init cannot change the target between
        // the null check and dispatch.
        Logger2 configured = logger;
        if (configured != null) {
            configured.dispatch(level, msg);
            return;
        }
        Log.println(level, tag, msg);
    }
}
