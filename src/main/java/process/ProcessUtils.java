package process;

/**
 * State of a child process the app started (logcat readers).
 */
public class ProcessUtils {

    /**
     * False for null and for a process that has ended.
     */
    public static boolean isRunning(Process process) {
        return process != null && process.isAlive();
    }
}
