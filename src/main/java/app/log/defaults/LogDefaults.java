package app.log.defaults;

public class LogDefaults {
    /**
     * Between the parts of one log line (thread, caller, message, stack trace).
     */
    public static final String SEPARATOR = System.lineSeparator();
}
