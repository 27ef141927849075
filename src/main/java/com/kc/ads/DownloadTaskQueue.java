/*
 * Process-wide download queue, reached through the Holder singleton. Every access to the task list
 * synchronizes on the list itself. addToQueue adds each task at most once and marks it running.
 * removeAndNotify takes a task out and releases the service handle when the list becomes empty,
 * then forwards the result to the task's message runnable. The count and filter methods select
 * tasks by status, and every item must be a DownloadTaskImpl because the methods cast to it.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Keep
public final class DownloadTaskQueue {

    /**
     * Also serves as the lock object for every method that reads or changes the list.
     */
    public final ArrayList<BaseTask.QueueItem> taskList = new ArrayList();

    public int countMatching(int status) {
        int count = 0;
        synchronized (taskList) {
            for (BaseTask.QueueItem task : taskList) {
                if (task.isStatusEqual(status)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Keeps tasks that match the status, are not finished, and have a state code other than 0 or
     * 10; for example, a matching task with state code 10 is left out.
     */
    public List<BaseTask.QueueItem> getActiveTasks(int status) {
        List<BaseTask.QueueItem> activeTasks = new ArrayList();
        byte stateCode;

        synchronized (taskList) {
            for (BaseTask.QueueItem task : taskList) {
                if (task.isStatusEqual(status) && !task.isFinished()) {
                    stateCode = ((DownloadTaskImpl) task.asTask()).getStateCode();
                    if (stateCode != 0 && stateCode != 10) {
                        activeTasks.add(task);
                    }
                }
            }
        }
        return activeTasks;
    }

    /**
     * Reads the list while holding its lock.
     */
    public boolean isNotQueued(BaseTask.QueueItem checkTask) {
        synchronized (taskList) {
            return taskList.isEmpty() || !taskList.contains(checkTask);
        }
    }

    public void checkAndEnqueue(BaseTask.QueueItem item) {
        DownloadTaskImpl localTask = (DownloadTaskImpl) item;
        // A status of 0 is refreshed before queuing, so the check below sees current state.
        if (localTask.status == 0) {
            localTask.updateStatus();
        }
        MessageRunnable handler = localTask.stateView.state;
        // With no master on the task's runnable the task is not queued and the method returns at
        // once.
        if (handler.master == null) {
            handler.messageQueue.size();
            return;
        }
        addToQueue(item);
    }

    public void addToQueue(BaseTask.QueueItem item) {
        DownloadTaskImpl downloadTask = (DownloadTaskImpl) item;

        // The running flag skips the lock for tasks already queued, and the contains check inside
        // the lock keeps a second thread from adding the same item twice.
        if (!downloadTask.running) {
            synchronized (taskList) {
                if (!taskList.contains(item)) {
                    downloadTask.running = true;
                    taskList.add(item);
                }
            }
        }
    }

    public boolean removeAndNotify(BaseTask.QueueItem task, BaseResult result) {
        byte resultType = result.getType();
        boolean removed;

        synchronized (taskList) {
            removed = taskList.remove(task);
            // Removing the last task releases the shared service handle, but only if the handle is
            // still active.
            if (removed && taskList.size() == 0) {
                ServiceHolder holder = ((ServiceHolder.Holder) null).INSTANCE;
                if (holder.handle.isActive()) {
                    Object lock = LockTaskScheduler.lock;
                    holder.handle.release();
                }
            }
        }
        // Results are forwarded only for a task that was actually removed, so a repeated removal
        // sends nothing.
        if (removed) {
            MessageRunnable state = ((DownloadTaskImpl) task).stateView.state;
            if (resultType != -4) {
                // Type -3 is wrapped in a block message and enqueued without a callback dispatch;
                // types -4, -2 and -1 dispatch the callback and then enqueue the raw result; any
                // other type is dropped.
                if (resultType == -3) {
                    if (result.getType() == -3) {
                        BlockMessage.BlockMessageProvider message = new BlockMessage.BlockMessageProvider(result);
                        state.enqueue(message);
                    } else {
                        int id = result.tag;
                        byte type = result.getType();
                        int code = Constants.code;
                        String pattern = "take block completed snapshot," +
                                " must has already be completed. %d %d";
                        String localObject = String.format(Locale.ENGLISH, pattern, id, type);
                        throw new IllegalStateException(localObject);
                    }
                } else if (resultType == -2) {
                    ((TaskCallback) state.callback).dispatch();
                    state.enqueue(result);
                } else if (resultType == -1) {
                    ((TaskCallback) state.callback).dispatch();
                    state.enqueue(result);
                }
            } else {
                ((TaskCallback) state.callback).dispatch();
                state.enqueue(result);
            }
        }
        return removed;
    }

    @Keep
    public static final class Holder {
        public static final DownloadTaskQueue INSTANCE = new DownloadTaskQueue();
    }
}
