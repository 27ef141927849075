/*
 * Exposes LogHelper's logging as static calls backed by one shared helper, and adds a stack dump
 * helper. init must run first or nothing is written. dumpStackTrace formats each frame of the
 * current thread with formatElement, which uses splitString to keep only the last part of the
 * class name, and logs every frame at info level.
 */
package app.log;

import app.calviza.util.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LogUtil {
    public static void init(Logger logger, int level) {
        helper.init(logger, level);
    }

    /**
     * record verbose log information
     *
     * @param text string
     */
    public static void verbose(String text) {
        helper.verbose(text);
    }

    /**
     * record debug log information
     *
     * @param text string
     */
    public static void debug(String text) {
        helper.debug(text);
    }

    /**
     * record info log information
     *
     * @param text string
     */
    public static void info(String text) {
        helper.info(text);
    }

    public static void infoFormat(String text, Object... format) {
        helper.infoFormat(text, format);
    }

    /**
     * record warning log information
     *
     * @param text string
     */
    public static void warn(String text) {
        helper.warn(text);
    }

    /**
     * record warning log information
     *
     * @param text string
     */
    public static void warnFormat(String text, Object... format) {
        helper.warnFormat(text, format);
    }

    /**
     * record error log information
     *
     * @param text string
     */
    public static void error(String text) {
        helper.error(text);
    }

    public static void errorWithTrace(String text, Throwable throwable) {
        helper.errorWithTrace(text, throwable);
    }

    /**
     * Created when the class loads and shared by every static method, so one init call sets the
     * logger and level for all callers.
     */
    public static final LogHelper helper = new LogHelper();

    public static String dumpStackTrace() {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        // The prefix grows by "==" per frame, so the first logged line starts with "==", the
        // second with "====", and so on.
        StringBuilder traces = new StringBuilder("==");
        String info = "";
        for (StackTraceElement ste : stacks) {
            info = traces + formatElement(ste);
            traces.append("==");
            LogUtil.info(info);
        }
        // Returns only the last frame's line, or "" when the stack array is empty.
        return info;
    }

    public static String formatElement(StackTraceElement element) {
        String name = "";
        if (element == null) {
            return name;
        }

        List<String> classNames = splitString(element.getClassName(), '.');
        // For "a.b.Outer$Inner" the last piece is "Outer$Inner"; splitString always returns at
        // least one element.
        if (!classNames.isEmpty()) {
            name = classNames.get(classNames.size() - 1);
        }
        // Produces text such as "[Foo.java Foo::run 42],". The fixed locale keeps %d output the
        // same whatever the device locale is.
        return String.format(Locale.CHINA, "[%s %s::%s %d],", element.getFileName(), name, element.getMethodName(), element.getLineNumber());
    }

    public static List<String> splitString(String str, char sp) {
        List<String> rst = new ArrayList<>();
        String temp = new String();
        // Each separator closes the current piece, so "a..b" gives "a", "", "b", and a trailing
        // separator adds a final "". The add after the loop makes even "" yield one element.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == sp) {
                rst.add(temp);
                temp = new String();
            } else {
                temp = temp + String.valueOf(str.charAt(i));
            }
        }
        rst.add(temp);
        return rst;
    }
}
