package app.log2;

/**
 * Mutable holder passed through interceptors; they may edit fields in place or return a new item,
 * and dispatch prints whatever comes back.
 */
public class LogItem {

    /**
     * The level of the log.
     */
    public int level;
    /**
     * The tag of the log.
     */
    public String tag;
    /**
     * The info of the thread which print this log, or null if not enabled.
     */
    public String threadInfo;
    /**
     * The stack trace element of who call the log, or null if not enabled.
     */
    public String stackTrace;
    /**
     * The body of the log.
     */
    public String message;

    /**
     * Create log block.
     */
    public LogItem(int level, String tag, String threadInfo, String stackTrace, String body) {
        this.level = level;
        this.tag = tag;
        this.threadInfo = threadInfo;
        this.stackTrace = stackTrace;
        // The body argument becomes message.
        this.message = body;
    }
}
