/*
 * Each method hands back whatever xLog's DefaultsFactory creates and keeps no state of its own;
 * objectFormatterCapacity is the only value decided here.
 */
package app.log.defaults;

import com.elvishew.xlog.formatter.border.BorderFormatter;
import com.elvishew.xlog.formatter.message.json.JsonFormatter;
import com.elvishew.xlog.formatter.message.throwable.ThrowableFormatter;
import com.elvishew.xlog.formatter.message.xml.XmlFormatter;
import com.elvishew.xlog.formatter.stacktrace.StackTraceFormatter;
import com.elvishew.xlog.formatter.thread.ThreadFormatter;
import com.elvishew.xlog.internal.DefaultsFactory;

/**
 * The formatters a LogConfiguration gets for what it was not given: xLog's defaults.
 */
public class Factories {

    public static JsonFormatter jsonFormatter() {
        return DefaultsFactory.createJsonFormatter();
    }

    public static XmlFormatter xmlFormatter() {
        return DefaultsFactory.createXmlFormatter();
    }

    public static ThrowableFormatter throwableFormatter() {
        return DefaultsFactory.createThrowableFormatter();
    }

    public static ThreadFormatter threadFormatter() {
        return DefaultsFactory.createThreadFormatter();
    }

    public static StackTraceFormatter stackTraceFormatter() {
        return DefaultsFactory.createStackTraceFormatter();
    }

    public static BorderFormatter borderFormatter() {
        return DefaultsFactory.createBorderFormatter();
    }

    /**
     * Initial size of the object formatter map: HashMap's own default.
     */
    public static int objectFormatterCapacity() {
        // 16 matches java.util.HashMap's default initial capacity, so with the default 0.75 load
        // factor the map first grows when its 13th entry is added.
        return 16;
    }
}
