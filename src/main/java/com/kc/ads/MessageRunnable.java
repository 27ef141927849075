/*
 * Holds one task's queue of BaseResult messages and delivers them, one per dispatch call, to the
 * DownloadCallback of the task owned by its MessageHub.Master. enqueue offers a message and hands
 * this runnable to the shared MessageQueue, either straight to its handler or, when that queue is
 * idle, into its pending list followed by schedule(). dispatch then polls the head and maps its
 * status byte to listener callbacks. A terminal status clears master, after which enqueue drops
 * messages and dispatch only logs an error.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

@Keep
public final class MessageRunnable implements Dispatchable {
    /** Master that receives the queued messages **/
    public MessageHub.Master master;
    /**
     * Cast to Reporter and told to report() whenever a status-4 message is converted and enqueued
     * again.
     */
    public MessageHub.Callback callback;

    /** message queue to be executed */
    public LinkedBlockingQueue messageQueue;

    public MessageRunnable(MessageHub.Master master, MessageHub.Callback callback) {
        bind(master, callback);
    }

    @Override
    public final void dispatch() {
        BaseResult message = (BaseResult) this.messageQueue.poll();
        byte status = message.getStatus();
        MessageHub.Master master = this.master;
        // Master is cleared on a terminal status, so a message queued before that point is dropped
        // here with an error log.
        if (master == null) {
            int size = this.messageQueue.size();
            int flags = FormatUtil.flags;
            Logger3.error(String.format(Locale.ENGLISH, "can't handover the message, no master to receive this message(status[%d]) size[%d]", (int) status, size));
            return;
        }
        DownloadTaskImpl task = (DownloadTaskImpl) master.getTask();
        DownloadCallback listener = task.listener;
        TaskMarker inspector = master.getMarker();
        // Runs before any callback, so a terminal status detaches the master while this message is
        // still delivered through the task and listener already held in locals.
        onStatusChanged(status);
        if (listener == null) {
            return;
        }

        // Statuses -4, -3 and -1 go straight to one listener method. Statuses -2, 5, 1, 2 and 3
        // take a different path when the listener is an AbstractDownloadListener. Status 4 falls
        // through below, and any other value is ignored.
        if (status == -4) {
            listener.onCancel();
            return;
        } else if (status == -3) {
            listener.onBegin();
            return;
        } else if (status == -2) {
            AbstractDownloadListener downloadListener = listener instanceof AbstractDownloadListener ? (AbstractDownloadListener) listener : null;
            if (downloadListener != null) {
                message.prepareListener();
                message.clearListeners();
                downloadListener.onStarted();
                return;
            }
            message.getSoFar();
            message.markRunning();
            listener.onPaused();
            return;
        } else if (status == 5) {
            AbstractDownloadListener downloadListener = listener instanceof AbstractDownloadListener ? (AbstractDownloadListener) listener : null;
            message.getError();
            message.reset();
            if (downloadListener != null) {
                message.prepareListener();
                return;
            }
            message.getSoFar();
            listener.onWarn();
            return;
        } else if (status == -1) {
            listener.onFailure(message.getError());
            return;
        } else if (status == 1) {
            AbstractDownloadListener downloadListener = listener instanceof AbstractDownloadListener ? (AbstractDownloadListener) listener : null;
            if (downloadListener != null) {
                message.prepareListener();
                message.clearListeners();
                downloadListener.onPrepared();
                return;
            }
            message.getSoFar();
            message.markRunning();
            listener.onResumed();
            return;
        } else if (status == 2) {
            AbstractDownloadListener downloadListener = listener instanceof AbstractDownloadListener ? (AbstractDownloadListener) listener : null;
            message.markStarted();
            message.markProgress();
            if (downloadListener != null) {
                long soFar = task.progress.soFar;
                message.clearListeners();
                return;
            }
            task.markRunning();
            message.markRunning();
            listener.onCompleted();
            return;
        } else if (status == 3) {
            AbstractDownloadListener downloadListener = listener instanceof AbstractDownloadListener ? (AbstractDownloadListener) listener : null;
            if (downloadListener != null) {
                message.prepareListener();
                long total = task.progress.total;
                downloadListener.onRetry();
                return;
            }
            listener.onProgress(message.getSoFar(), task.getTotalBytes());
            return;
        } else if (status != 4) {
            return;
        }
        // For status 4 the message must be a BlockMessageProvider. Its complete message is
        // enqueued again for a later dispatch. If building that message throws, the marker's
        // failure message is enqueued instead. The callback reports in both cases.
        if (listener != null) {
            try {
                BaseResult repair = ((BlockMessageProvider) message).getCompleteMessage();
                ((Reporter) callback).report();
                enqueue(repair);
                return;
            } catch (Throwable e) {
                BaseResult pack = ((Reporter) inspector).failure(e);
                ((Reporter) callback).report();
                enqueue(pack);
                return;
            }
        }
        return;

    }

    @Override
    public final boolean isUrgent() {
        // True when the head message has status 4, the kind that dispatch converts and enqueues
        // again.
        return ((BaseResult) messageQueue.peek()).getStatus() == 4;
    }

    public final void ensureMaster() {
        master.getTask().getClass();
    }

    @Override
    public final String toString() {
        MessageHub.Master master = this.master;
        Object[] objArr = new Object[2];
        // A value of -1 stands for no bound master.
        objArr[0] = master == null ? -1 : ((DownloadTaskImpl) master.getTask()).getStateCode();
        objArr[1] = super.toString();
        int flags = FormatUtil.flags;
        return String.format(Locale.ENGLISH, "%d:%s", objArr);
    }

    // Invoke to handle task status change.
    public final void onStatusChanged(int status) {
        if (MessageStatus.isTerminal(status)) {
            if(!messageQueue.isEmpty()) {
                BaseResult message = (BaseResult)this.messageQueue.peek();
                int code = message.code;
                int size = this.messageQueue.size();
                byte b = message.getStatus();
            }
            this.master = null;
        }
    }

    // Bind to the specified message queue.
    public final void bind(MessageHub.Master master, MessageHub.Callback callback) {
        this.master = master;
        this.callback = callback;
        // Each bind starts a new empty queue, so rebinding drops any messages still held.
        this.messageQueue = new LinkedBlockingQueue<>();
    }

    // Dispatch this message to the message queue.
    public final void enqueue(BaseResult message) {
        MessageHub.Master master = this.master;
        if (master == null) {
            return;
        }

        // Without a listener the message is not queued. The master is paused, and the status still
        // passes through onStatusChanged, so a terminal status detaches it.
        if (((DownloadTaskImpl) master.getTask()).listener == null) {
            this.master.onPause();
            onStatusChanged(message.getStatus());
            return;
        }

        messageQueue.offer(message);

        int i = MessageQueue.size;
        MessageQueue globalQueue = MessageQueue.Holder.instance;
        // Throws a NullPointerException if the master has no task, before this runnable is
        // scheduled.
        ensureMaster();
        if (!MessageQueue.isBusy(this)) {
            // Pending runnables are flushed to the handler, under the lock and checked again
            // there, before this one is sent, so runnables queued earlier reach the handler first.
            if (!MessageQueue.isIdle() && !globalQueue.pending.isEmpty()) {
                Object lockObj = globalQueue.lock;
                synchronized (lockObj) {
                    if (!globalQueue.pending.isEmpty()) {
                        for (Object next : globalQueue.pending) {
                            globalQueue.handler.sendMessage(globalQueue.handler.obtainMessage(1, (Dispatchable) next));
                        }
                    }
                    globalQueue.pending.clear();
                }
            }
            // When the queue is idle this runnable waits in pending until schedule(). Otherwise it
            // is posted at once as message what 1.
            if (MessageQueue.isIdle()) {
                synchronized (globalQueue.lock) {
                    globalQueue.pending.offer(this);
                }
                globalQueue.schedule();
            } else {
                globalQueue.handler.sendMessage(globalQueue.handler.obtainMessage(1, this));
            }
        }
    }
}
