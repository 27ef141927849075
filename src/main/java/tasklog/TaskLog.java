/*
 * Every write method goes through isLoggable, which needs both a logger and a line level at least
 * the configured one; logger and level are static and shared by the whole process.
 */
package tasklog;

/**
 * Log of the background tasks (requests, data repositories). Nothing is written until init
 * supplies a TaskLogger; lines below the level given to init (2 verbose ... 6 error) are dropped.
 */
public class TaskLog {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    public static volatile TaskLogger logger;
    /**
     * Volatile so that an init made on one thread is seen by tasks logging on others; until init
     * the level is INFO.
     */
    public static volatile int level = INFO;

    public static void init(TaskLogger taskLogger, int minLevel) {
        logger = taskLogger;
        level = minLevel;
    }

    public static boolean isLoggable(int lineLevel) {
        // With level WARN (5), debug (3) and info (4) return silently, while warn (5) and error
        // (6) reach the logger.
        return logger != null && lineLevel >= level;
    }

    public static void debug(String content) {
        if (isLoggable(DEBUG)) {
            logger.d(content);
        }
    }

    public static void log(String content) {
        if (isLoggable(INFO)) {
            // log, info and logRequest all write through the logger's i method at INFO.
            logger.i(content);
        }
    }

    public static void info(String content) {
        if (isLoggable(INFO)) {
            logger.i(content);
        }
    }

    public static void logRequest(String content) {
        if (isLoggable(INFO)) {
            logger.i(content);
        }
    }

    public static void warn(String content) {
        if (isLoggable(WARN)) {
            logger.w(content);
        }
    }

    public static void error(String content) {
        if (isLoggable(ERROR)) {
            logger.e(content);
        }
    }

    public static void error(String content, Throwable throwable) {
        if (isLoggable(ERROR)) {
            logger.e(content, throwable);
        }
    }
}
