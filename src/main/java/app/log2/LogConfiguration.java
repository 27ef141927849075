/*
 * Holds a snapshot of logger settings copied from a mutable Builder: level threshold, tag,
 * switches for thread, stack trace and border output, one formatter per kind of content, per-class
 * object formatters and interceptors. Callers set Builder fields or setters, then call build,
 * which replaces any missing formatter with a default from Factories before the constructor copies
 * each field across. Logger2 reads these fields on every log call, and findObjectFormatter picks a
 * formatter for an arbitrary object by walking its class chain. Fields are final, but the map and
 * list are the very objects the builder held.
 */
package app.log2;

import app.log.defaults.Factories;

import com.elvishew.xlog.formatter.border.BorderFormatter;
import com.elvishew.xlog.formatter.message.json.JsonFormatter;
import com.elvishew.xlog.formatter.message.object.ObjectFormatter;
import com.elvishew.xlog.formatter.message.throwable.ThrowableFormatter;
import com.elvishew.xlog.formatter.message.xml.XmlFormatter;
import com.elvishew.xlog.formatter.stacktrace.StackTraceFormatter;
import com.elvishew.xlog.formatter.thread.ThreadFormatter;
import com.elvishew.xlog.interceptor.Interceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogConfiguration {

    /**
     * Logger2 drops any log whose level is below this; the builder default Integer.MIN_VALUE lets
     * every level through.
     */
    public final int minLevel;
    public final String tag;
    public final boolean threadEnabled;
    public final boolean stackTraceEnabled;
    /**
     * Passed with stackTraceDepth to StackTraces.findTarget, and only when stackTraceEnabled is
     * true.
     */
    public final String stackTraceOrigin;
    public final int stackTraceDepth;
    /**
     * When true, Logger2 lays out thread info, stack trace and message through borderFormatter
     * instead of joining them with separators.
     */
    public final boolean borderEnabled;

    public final JsonFormatter jsonFormatter;
    public final XmlFormatter xmlFormatter;
    public final ThrowableFormatter throwableFormatter;
    public final ThreadFormatter threadFormatter;
    public final StackTraceFormatter stackTraceFormatter;
    public final BorderFormatter borderFormatter;

    /**
     * Keyed by class; findObjectFormatter falls back to superclasses on a miss, and a null map
     * disables object formatting.
     */
    public final Map<Class<?>, ObjectFormatter<?>> objectFormatters;

    /**
     * Applied in list order by Logger2.dispatch; null skips interception entirely.
     */
    public final List<Interceptor> interceptors;

    /**
     * Copies references only; calling this directly without fillDefaults can leave formatter
     * fields null, which Logger2 later dereferences.
     */
    public LogConfiguration(Builder builder) {
        minLevel = builder.minLevel;
        tag = builder.tag;
        threadEnabled = builder.threadEnabled;
        stackTraceEnabled = builder.stackTraceEnabled;
        stackTraceOrigin = builder.stackTraceOrigin;
        stackTraceDepth = builder.stackTraceDepth;
        borderEnabled = builder.borderEnabled;

        jsonFormatter = builder.jsonFormatter;
        xmlFormatter = builder.xmlFormatter;
        throwableFormatter = builder.throwableFormatter;
        threadFormatter = builder.threadFormatter;
        stackTraceFormatter = builder.stackTraceFormatter;
        borderFormatter = builder.borderFormatter;

        objectFormatters = builder.objectFormatters;
        interceptors = builder.interceptors;
    }

    /**
     * Returns the formatter for the object's runtime class or its nearest registered superclass,
     * else null. Only getSuperclass is followed, so interfaces are never searched. Example: an
     * ArrayList with only AbstractList registered misses on ArrayList, then hits AbstractList. The
     * object must be non-null because getClass is called on it.
     */
    public <T> ObjectFormatter<? super T> findObjectFormatter(T object) {
        if (objectFormatters == null) {
            return null;
        }
        Class<?> clazz = object.getClass();
        ObjectFormatter<? super T> objectFormatter;
        // Walk up the class hierarchy until a registered formatter is found.
        do {
            // Unchecked cast: a formatter stored under a class is taken to accept instances of
            // that class and its subclasses.
            objectFormatter = (ObjectFormatter<? super T>) objectFormatters.get(clazz);
            // Advancing before the loop test means Object.class is checked too; its superclass is
            // null, which ends the loop.
            clazz = clazz.getSuperclass();
        } while (objectFormatter == null && clazz != null);
        return objectFormatter;
    }

    /**
     * Mutable collector; fields are public and can be assigned directly, and each setter returns
     * this for chaining.
     */
    public static class Builder {

        /**
         * Lowest possible int, so nothing is filtered until a level is set.
         */
        public int minLevel = Integer.MIN_VALUE;
        public String tag = "X-LOG";
        /**
         * The Builder has no setters for the enable flags or the stack trace origin and depth;
         * assign the fields. They default to false, null and 0.
         */
        public boolean threadEnabled;
        public boolean stackTraceEnabled;
        public String stackTraceOrigin;
        public int stackTraceDepth;
        public boolean borderEnabled;

        public JsonFormatter jsonFormatter;
        public XmlFormatter xmlFormatter;
        public ThrowableFormatter throwableFormatter;
        public ThreadFormatter threadFormatter;
        public StackTraceFormatter stackTraceFormatter;
        public BorderFormatter borderFormatter;

        public Map<Class<?>, ObjectFormatter<?>> objectFormatters;

        public List<Interceptor> interceptors;

        public Builder setMinLevel(int minLevel) {
            this.minLevel = minLevel;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setJsonFormatter(JsonFormatter jsonFormatter) {
            this.jsonFormatter = jsonFormatter;
            return this;
        }

        public Builder setXmlFormatter(XmlFormatter xmlFormatter) {
            this.xmlFormatter = xmlFormatter;
            return this;
        }

        public Builder setThrowableFormatter(ThrowableFormatter throwableFormatter) {
            this.throwableFormatter = throwableFormatter;
            return this;
        }

        public Builder setThreadFormatter(ThreadFormatter threadFormatter) {
            this.threadFormatter = threadFormatter;
            return this;
        }

        public Builder setStackTraceFormatter(StackTraceFormatter stackTraceFormatter) {
            this.stackTraceFormatter = stackTraceFormatter;
            return this;
        }

        public Builder setBorderFormatter(BorderFormatter borderFormatter) {
            this.borderFormatter = borderFormatter;
            return this;
        }

        /**
         * Defaults are written into this builder itself, so a second build shares the same
         * formatter instances and map.
         */
        public LogConfiguration build() {
            fillDefaults();
            return new LogConfiguration(this);
        }

        /**
         * Sets the flag to false, which is already its default.
         */
        public Builder withoutBorder() {
            borderEnabled = false;
            return this;
        }

        /**
         * Only null fields are replaced, so formatters set earlier survive; the border formatter
         * is created even when borders are off.
         */
        public final void fillDefaults() {
            if (jsonFormatter == null) {
                jsonFormatter = Factories.jsonFormatter();
            }
            if (xmlFormatter == null) {
                xmlFormatter = Factories.xmlFormatter();
            }
            if (throwableFormatter == null) {
                throwableFormatter = Factories.throwableFormatter();
            }
            if (threadFormatter == null) {
                threadFormatter = Factories.threadFormatter();
            }
            if (stackTraceFormatter == null) {
                stackTraceFormatter = Factories.stackTraceFormatter();
            }
            if (borderFormatter == null) {
                borderFormatter = Factories.borderFormatter();
            }
            if (objectFormatters == null) {
                // Starts empty with an initial capacity from Factories; because the configuration
                // keeps this same map, later puts into it are seen by findObjectFormatter.
                objectFormatters = new HashMap<>(Factories.objectFormatterCapacity());
            }
        }
    }
}
