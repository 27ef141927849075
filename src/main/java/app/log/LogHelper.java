/*
 * Routes log messages through a level threshold, a LogFilter that formats each line, and a Logger
 * that writes it. init stores the Logger, the threshold and the process id, and picks the filter,
 * falling back to PassThroughLogFilter. Each level method checks the threshold, copies logger and
 * filter into locals, and passes them to print. print stamps the line with pid, thread id and
 * time, then dispatches by level number. Calls made before init, or after init with a null Logger,
 * write nothing.
 */
package app.log;

import android.os.Process;

import app.calviza.util.log.LogFilter;
import app.calviza.util.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class LogHelper {

    /**
     * 日志记录器
     * this is the real object who deals with the writing log.
     */
    public Logger logger;

    /**
     * 日志内容过滤器
     */
    public LogFilter filter;

    /**
     * 日志级别
     * log level
     */
    public int level;

    /**
     * 本进程 pid
     */
    public int pid;

    /**
     * 日志辅助工具
     */
    public LogHelper() {
        filter = null;
    }

    /**
     * 初始化log实例
     * initialize the log system
     *
     * @param out   具体写日志所用的实例
     * @param level 日志级别
     */
    public void init(Logger out, int level) {
        // Locking on this keeps concurrent init calls from interleaving their assignments; the
        // level methods read these fields without the lock.
        synchronized (this) {
            this.pid = Process.myPid();
            this.logger = out;
            this.level = level;
            if (out != null) {
                LogFilter filter = out.getLogFilter();
                if (filter != null) {
                    this.filter = filter;
                }
            }
            // If the new Logger supplies no filter, the filter from an earlier init survives. The
            // pass-through filter is installed only when none was ever set, so filter is non-null
            // after any init.
            if (this.filter == null) {
                this.filter = new PassThroughLogFilter();
            }
        }
    }

    /**
     * 内部处理的一条日志数据
     *
     * @param out    日志记录器
     * @param logger 日志过滤器
     * @param level  日志级别
     * @param text   string
     */
    public final void print(Logger out, LogFilter logger, int level, String text) {
        // A null logger, filter or text drops the message silently instead of throwing.
        if (out == null) {
            return;
        }
        if (logger == null) {
            return;
        }
        if (text == null) {
            return;
        }
        int thread = Process.myTid();
        long time = System.currentTimeMillis();
        // The filter may rewrite the text using pid, thread id and time, or return null to
        // suppress the line.
        String inner = logger.formatLine(pid, thread, time, level, text);
        if (inner == null) {
            return;
        }
        // Levels 2 to 6 map to verbose, d, info, w and e; any other number is formatted but never
        // written.
        if (level == 2) {
            out.verbose(inner);
        } else if (level == 3) {
            out.d(inner);
        } else if (level == 4) {
            out.info(inner);
        } else if (level == 5) {
            out.w(inner);
        } else if (level == 6) {
            out.e(inner);
        }
    }

    /**
     * record verbose log information
     *
     * @param text string
     */
    public void verbose(String text) {
        if (!(level > 2)) {
            // Reading each field once into a local means a concurrent init cannot swap logger or
            // filter between the null checks and the print call.
            Logger out = this.logger;
            LogFilter logger = this.filter;
            if (out != null) {
                if (logger != null) {
                    print(out, logger, 2, text);
                }
            }
        }
    }

    /**
     * record debug log information
     *
     * @param text string
     */
    public void debug(String text) {
        if (!(level > 3)) {
            Logger out = this.logger;
            LogFilter logger = this.filter;
            if (out != null) {
                if (logger != null) {
                    print(out, logger, 3, text);
                }
            }
        }
    }

    /**
     * record info log information
     *
     * @param text string
     */
    public void info(String text) {
        if (!(level > 4)) {
            Logger out = this.logger;
            LogFilter logger = this.filter;
            if (out != null) {
                if (logger != null) {
                    print(out, logger, 4, text);
                }
            }
        }
    }

    /**
     * record info log and format information
     *
     * @param text   string
     * @param format string
     */
    public void infoFormat(String text, Object... format) {
        if (!(level > 4)) {
            Logger out = logger;
            LogFilter logger = this.filter;
            if (out != null) {
                if (logger != null) {
                    // Formatting runs only after the threshold and null checks pass, so suppressed
                    // messages skip String.format; a pattern that does not match its arguments
                    // throws here.
                    text = String.format(text, format);
                    print(out, logger, 4, text);
                }
            }
        }
    }

    /**
     * record warning log information
     *
     * @param text string
     */
    public void warn(String text) {
        if (!(level > 5)) {
            Logger out = logger;
            LogFilter logger = this.filter;
            if (out != null) {
                if (logger != null) {
                    print(out, logger, 5, text);
                }
            }
        }
    }

    /**
     * record warning log and format information
     *
     * @param text   string
     * @param format string
     */
    public void warnFormat(String text, Object... format) {
        if (!(level > 5)) {
            Logger out = logger;
            LogFilter logger = this.filter;
            if (out != null) {
                if (logger != null) {
                    text = String.format(text, format);
                    print(out, logger, 5, text);
                }
            }
        }
    }

    /**
     * record error log information
     *
     * @param text string
     */
    public void error(String text) {
        if (!(level > 6)) {
            Logger out = logger;
            LogFilter logger = filter;
            if (out != null) {
                if (logger != null) {
                    print(out, logger, 6, text);
                }
            }
        }
    }

    public void errorWithTrace(String text, Throwable throwable) {
        // Uses the same threshold as error, and bails out before building any stack trace when the
        // level, logger or filter rules it out.
        if ((level > 6) || (logger == null) || (filter == null)) {
            return;
        }
        String output = getStackTraceString(throwable);
        // With text "boom" the output is "boom", a line separator, then the trace. With null text
        // only the trace is written, and that may be an empty string.
        if (text != null) {
            output = text + System.lineSeparator() + output;
        }
        print(logger, filter, 6, output);
    }

    /**
     * Returns "" for a null throwable, or when any exception in the cause chain is an
     * UnknownHostException, so such failures log only their message text. Otherwise it renders the
     * full printStackTrace output, causes included, into a string.
     */
    public final String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        for (Throwable t = tr; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException) {
                return "";
            }
        }

        String ret;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        // Pushes any text still held by the PrintWriter into sw before the string is read.
        pw.flush();
        ret = sw.toString();

        return ret;
    }

}
