/*
 * Wraps a Runnable with its TaskStat and runs it between two hooks, onExeStart and onExeFinish,
 * which are empty here and overridden by subclasses. Elapsed time comes from
 * SystemClock.elapsedRealtime, so wall-clock changes do not affect it.
 */
package threading;

import app.log.LogUtil;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Objects;

public class TaskRunnable implements Runnable {
    private final Runnable runnable;
    private final TaskStat stat;

    @NonNull
    public TaskStat getStat() {
        return stat;
    }

    protected void onExeStart() {

    }

    public TaskRunnable(Runnable runnable, @NonNull TaskStat taskStat) {
        this.runnable = runnable;
        // Only the stat is checked for null; a null runnable is allowed, and then run just calls
        // both hooks.
        this.stat = Objects.requireNonNull(taskStat);
    }

    protected void onExeFinish(long exeTimeMs, Runnable r) {
    }

    @Override
    public void run() {
        this.onExeStart();
        long startMs = SystemClock.elapsedRealtime();
        runSafely(stat, this.runnable);
        long exeTimeMs = SystemClock.elapsedRealtime() - startMs;
        this.onExeFinish(exeTimeMs, this.runnable);
    }

    private void runSafely(TaskStat stat, Runnable r) {
        if (r != null) {
            // An Exception is logged twice, once with its message and once with its stack, then
            // swallowed so onExeFinish still runs; an Error is not caught.
            try {
                r.run();
            } catch (Exception e) {
                LogUtil.error("[TaskRunnable]TaskRunnable onExeRun error. taskStat=[" + stat + "]," + "e=" + e);
                LogUtil.error("[TaskRunnable]TaskRunnable onExeRun error. taskStat=[" + stat + "]," + "e=" + Arrays.toString(e.getStackTrace()));
            }
        }
    }

}
