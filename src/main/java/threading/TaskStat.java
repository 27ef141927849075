/*
 * Immutable record of a task name plus the id, name and stack trace of the thread that created the
 * record, used to label tasks and to find them by name.
 */
package threading;

import androidx.annotation.NonNull;

public class TaskStat  {
    private final String threadName;

    private final String callThreadName;

    private final long callThreadId;

    private final StackTraceElement[] stackTrace;


    /**
     * The threadName field actually holds the task name passed to of.
     */
    private TaskStat(String taskName,
                    long callThreadId,
                    String callThreadName,
                    StackTraceElement[] stackTrace) {
        this.stackTrace = stackTrace;
        this.threadName = taskName;
        this.callThreadName = callThreadName;
        this.callThreadId = callThreadId;
    }

    public static @NonNull TaskStat of(String taskName,Thread thread){
        return new TaskStat(taskName,
                thread.getId(),
                thread.getName(),
                thread.getStackTrace()
                );
    }

    public String getThreadName() {
        return threadName;
    }


    @NonNull
    @Override
    public String toString() {
        // The stack trace is kept but left out of this string.
        return "TaskStat{" +
                "threadName='" + threadName + '\'' +
                ", callThreadName='" + callThreadName + '\'' +
                ", callThreadId=" + callThreadId +
                '}';
    }
}
