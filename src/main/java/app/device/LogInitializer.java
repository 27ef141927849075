/*
 * Sets up process-wide logging: initLogger builds a logging configuration whose detail depends on
 * the debug flag. Output always goes to the Android log, and also to a size-rotated file when a
 * log directory is given. It then hands LogUtil a PwLogger, which forwards each level call to
 * Logger3. Messages sent through LogUtil after initLogger therefore reach the same printers
 * configured here.
 */
package app.device;

import app.log.LogUtil;
import app.log2.LogConfiguration;
import app.log2.Logger3;
import com.elvishew.xlog.formatter.border.DefaultBorderFormatter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.formatter.stacktrace.DefaultStackTraceFormatter;
import com.elvishew.xlog.formatter.thread.DefaultThreadFormatter;
import com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter;
import com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter;
import app.calviza.util.log.LogFilter;
import app.calviza.util.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

public class LogInitializer {

    public static final ConcurrentHashMap<String, Object> sharedValues = new ConcurrentHashMap<>();

    /**
     * logTag becomes the tag on every record. isDebug sets both the Logger3 minimum level and the
     * level passed to LogUtil (2 in debug, 4 otherwise). A null logPath means console output only.
     */
    public static void initLogger(String logTag, boolean isDebug, String logPath) {
        LogConfiguration.Builder builder = new LogConfiguration.Builder()
                .setTag(logTag);
        // In debug, a minimum level of Integer.MIN_VALUE lets every level through, and explicit
        // formatters are set for JSON, XML, throwables, threads, stack traces and borders. The
        // release branch only raises the threshold to 4. Both branches end with withoutBorder, so
        // a border formatter is set in debug but borders stay off.
        LogConfiguration logConfiguration = (isDebug
                ? builder
                        .setMinLevel(Integer.MIN_VALUE)
                        .setJsonFormatter(new DefaultJsonFormatter())
                        .setXmlFormatter(new DefaultXmlFormatter())
                        .setThrowableFormatter(new DefaultThrowableFormatter())
                        .setThreadFormatter(new DefaultThreadFormatter())
                        .setStackTraceFormatter(new DefaultStackTraceFormatter())
                        .setBorderFormatter(new DefaultBorderFormatter())
                        .withoutBorder()
                : builder
                        .setMinLevel(4)
                        .withoutBorder())
                .build();

        AndroidPrinter headConf = new AndroidPrinter();

        // Stays null when no path is given; the branch around the init call keeps a null printer
        // from being passed to Logger3.
        FilePrinter fileConf = null;
        if (logPath != null) {
            // Every record goes into one file with a fixed name, so the size-based backup
            // strategy, not the naming, is what bounds how large the log grows on disk.
            ChangelessFileNameGenerator namer = new ChangelessFileNameGenerator("xlog.log");
            FileSizeBackupStrategy2 policy = new FileSizeBackupStrategy2(10 * 1024 * 1024 /* 10MB */, 2 /* 2 file */);

            // LogFlattener turns each record into the text line written to the file.
            fileConf = new FilePrinter.Builder(logPath)
                    .fileNameGenerator(namer)
                    .backupStrategy(policy).flattener(new LogFlattener())
                    .build();
        }

        if(logPath == null) {
            Logger3.init(logConfiguration, headConf);
        } else {
            Logger3.init(logConfiguration, headConf, fileConf);
        }

        // LogUtil gets its own threshold alongside the PwLogger adapter, so its filtering is
        // separate from the Logger3 minimum level set above.
        LogUtil.init(new PwLogger(), isDebug ? 2 : 4);
    }

    /**
     * Adapts the Logger interface onto Logger3. Each level method forwards the message unchanged,
     * and the only extra behaviour is the line formatter exposed through getLogFilter.
     */
    public static class PwLogger implements Logger {

        public LogFilter logFilter;

        public PwLogger() {
            // formatLine drops the timestamp and level and prefixes the message with the process
            // and thread ids; e.g. pid 1200, tid 7 and "start" give "[PwLog|1200-7]start".
            logFilter = new LogFilter() {
                @Override
                public String formatLine(int pid, int tid, long timestamp, int levelValue, String message) {
                    return "[PwLog|" + pid + "-" + tid + "]" + message;
                }
            };
        }

        @Override
        public void verbose(String msg) {
            Logger3.verbose(msg);
        }

        @Override
        public void d(String msg) {
            Logger3.debug(msg);
        }

        @Override
        public void info(String msg) {
            Logger3.info(msg);
        }

        @Override
        public void w(String msg) {
            Logger3.warn(msg);
        }

        @Override
        public void e(String msg) {
            Logger3.error(msg);
        }

        @Override
        public LogFilter getLogFilter() {
            return logFilter;
        }
    }
}
