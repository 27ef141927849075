/*
 * A single download request bound to a URL, with a DownloadState that holds the byte counts and
 * the state code. doStart logs when the state is already non-zero and stamps status with a hash.
 * It then moves the state from 0 to 10 under the state lock, prepares the state and submits a
 * launch runnable to the TaskLauncher pool. The id comes from url, path and forceDownload, is
 * cached once non-zero, and is what most entry points return.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Locale;

@Keep
public final class DownloadTaskImpl implements DownloadTaskBase, DownloadTaskBase.RunningTask, DownloadState.Owner {

    public final String url;
    public String targetFileName;
    public String path;
    public boolean forceDownload;
    public DownloadCallback listener;
    /**
     * Holds a hash code (the listener's or this task's) once set, not the state code kept in
     * state.status.
     */
    public volatile int status = 0;

    /**
     * Zero means not yet computed; see computeId.
     */
    public int cachedId;

    public boolean reused = false;

    @Override
    public final String toString() {
        // Formats as id@default toString, for example 0@... while path or url is empty.
        return String.format(Locale.ENGLISH, "%d@%s", this.computeId(), super.toString());
    }

    public volatile boolean running = false;

    public final Object lock;

    /**
     * The lock created here is passed to the new DownloadState, and stateView refers to that same
     * state object.
     */
    public DownloadTaskImpl(String url) {
        this.url = url;
        this.lock = new Object();
        this.state = new DownloadState(this, lock);
        this.stateView = this.state;
    }

    public final int doStart() {
        int ret = 1;
        // A non-zero state only produces a log message (still running versus dirty and needing
        // reuse); the locked check below is what actually refuses the start.
        if (getStateCode() != 0) {
            final QueueRunner runner = (QueueRunner) DownloadRunners.Holder.INSTANCE.getRunner();
            if ((!runner.activeTasks.isEmpty() && runner.activeTasks.contains(this))
                    || StatusUtil.isRunning(state.status)) {
                Logger3.log(new Object[]{
                        String.format(Locale.ENGLISH,
                                        "This task is running %d,"
                                                + " if you want to start the same task,"
                                                + " please create a new one by FileDownloader.create",
                                        this.computeId())
                });
            } else {
                Logger3.log(new Object[]{
                        StringBuilderUtil.create(
                                "This task is dirty to " +
                                        "restart, If you want to reuse this " +
                                        "task, please invoke #reuse method " +
                                        "manually and retry to restart again.")
                                .append(state.toString()).toString()
                });
            }
        }

        final boolean statusSet = this.status != 0;
        if (!statusSet) {
            // Assigned only while status is still 0, so repeated starts keep the first hash.
            status = listener == null ? hashCode() : listener.hashCode();
        }

        final Object lock = state.lock;
        // The check-and-set under the state lock lets only one caller per reset move the state
        // from 0 to 10; later callers get onAlreadyStarted and the id.
        synchronized (lock) {
            if (state.status != 0) {
                state.onAlreadyStarted();
                return this.computeId();
            }
            state.status = 10;
        }
        ret = doStart0();
        return ret;
    }

    private int doStart0() {
        boolean taskRet;
        DownloadTaskImpl task = (DownloadTaskImpl) state.owner;
        try {
            // If prepare throws, the task is enqueued if needed and then removed with an error
            // snapshot, so the failure is reported and nothing is launched.
            state.prepare();
            taskRet = true;
        } catch (Throwable e) {
            DownloadTaskQueue.Holder.INSTANCE.checkAndEnqueue(task);
            DownloadTaskQueue.Holder.INSTANCE.removeAndNotify(task, state.createErrorSnapshot(e));
            taskRet = false;
        }
        if (taskRet) {
            final TaskLauncher launcher = TaskLauncher.Holder.DEFAULT;
            // Submission happens under the launcher's monitor; a rejected or failing submit is
            // swallowed, and the id is returned regardless.
            synchronized (launcher) {
                try {
                    launcher.pool.executor.execute(new TaskLauncher.LaunchRunnable(state));
                } catch (Throwable e) {
                }
            }
        }
        return this.computeId();
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final boolean isStatusEqual(int status) {
        // Compares the argument with the computed id, not with the status field.
        return computeId() == status;
    }

    @Override
    public final void reset() {
        state.status = 0;
        // running is cleared only when the queue reports the task as not queued.
        if (DownloadTaskQueue.Holder.INSTANCE.isNotQueued(this)) {
            this.running = false;
        }
    }

    public final int computeId() {
        if (this.cachedId != 0) {
            return cachedId;
        }
        // An empty path or url yields 0, which is not cached, so the id is recomputed once both
        // are set.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(url)) {
            return 0;
        }
        cachedId = Constants.generateId(url, path, forceDownload);
        return cachedId;
    }

    public final int getSoFarBytes() {
        final long soFar = state.soFarBytes;
        // Clamps to Integer.MAX_VALUE: 3,000,000,000 bytes reports 2147483647, while values in int
        // range, including negatives, pass through unchanged.
        if (soFar > 2147483647L) {
            return 2147483647;
        }
        return (int) soFar;
    }

    public final int getTotalBytes() {
        final long total = state.totalBytes;
        if (total > 2147483647L) {
            return 2147483647;
        }
        return (int) total;
    }

    @Override
    public final StateView getStateView() {
        return stateView;
    }

    public final DownloadState state;
    public final DownloadState stateView;

    @Override
    public final DownloadTaskBase asTask() {
        return this;
    }

    public final DownloadTaskBase.RunningTask asCallback() {
        return this;
    }

    public final void updateStatus() {
        // Unlike doStart, this overwrites any existing value.
        status = listener != null ? listener.hashCode() : hashCode();
    }

    @Override
    public final void onPause() {

    }

    public final byte getStateCode() {
        byte stateCode = state.status;
        return stateCode;
    }

    @Override
    public final boolean isAlive() {
        return StatusUtil.isAlive(getStateCode());
    }

    @Override
    public final void start() {
        doStart();
    }

    @Override
    public final Object getLock() {
        return lock;
    }
}
