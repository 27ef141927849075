package app.device;

import app.log.LogUtil;
import app.log2.LogConfiguration;
import app.log2.Logger3;
import app.log2.border.BorderFormatterImpl;
import app.log2.file.LogWriterConfig;
import app.log2.handler.LogHandlerConfig;
import app.log2.json.JsonFormatterImpl;
import app.log2.naming.FixedNamer;
import app.log2.policy.SizePolicy;
import app.log2.stacktrace.StackTraceFormatterImpl;
import app.log2.thread.ThreadFormatterImpl;
import app.log2.throwable.ThrowableFormatterImpl;
import app.log2.xml.XmlFormatterImpl;
import app.calviza.util.log.LogFilter;
import app.calviza.util.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

public class LogInitializer {

    public static final ConcurrentHashMap<String, Object> sharedValues = new ConcurrentHashMap<>();

    public static void initLogger(String logTag, boolean isDebug, String logPath) {
        LogConfiguration.Builder builder = new LogConfiguration.Builder()
                .setTag(logTag);
        LogConfiguration logConfiguration = (isDebug
                ? builder
                        .setMinLevel(Integer.MIN_VALUE)
                        .setJsonFormatter(new JsonFormatterImpl())
                        .setXmlFormatter(new XmlFormatterImpl())
                        .setThrowableFormatter(new ThrowableFormatterImpl())
                        .setThreadFormatter(new ThreadFormatterImpl())
                        .setStackTraceFormatter(new StackTraceFormatterImpl())
                        .setBorderFormatter(new BorderFormatterImpl())
                        .withoutBorder()
                : builder
                        .setMinLevel(4)
                        .withoutBorder())
                .build();

        LogHandlerConfig headConf = new LogHandlerConfig();

        LogWriterConfig fileConf = null;
        if (logPath != null) {
            FixedNamer namer = new FixedNamer("xlog.log");
            SizePolicy policy = new SizePolicy(10 * 1024 * 1024 /* 10MB */, 2 /* 2 file */);

            fileConf = new LogWriterConfig.Builder(logPath)
                    .setFileNamer(namer)
                    .setPolicy(policy).setFlattener(new LogFlattener())
                    .build();
        }

        if(logPath == null) {
            Logger3.init(logConfiguration, headConf);
        } else {
            Logger3.init(logConfiguration, headConf, fileConf);
        }

        LogUtil.init(new PwLogger(), isDebug ? 2 : 4);
    }

    public static class PwLogger implements Logger {

        public LogFilter logFilter;

        public PwLogger() {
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
