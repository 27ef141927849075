/*
 * Routes BaseResult messages to a single MessageListener. ResultMarker messages call the listener
 * directly, and all others go through a MessagePool whose workers are chosen by message code.
 * setListener replaces the pool along with the listener, so code-to-worker assignments start over.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;

// Message dispatcher hub
@Keep
public final class MessageDispatcher {

    @Keep
    public interface MessageListener {
        // Message arrival callback
        void onMessage(BaseResult message);
    }

    public volatile MessageListener listener;
    public volatile MessagePool pool;

    @Keep
    public static final class DispatcherHolder {
        public static final MessageDispatcher instance = new MessageDispatcher();
    }

    /**
     * Update message listener.
     *
     * @param listener the listener
     */
    public final void setListener(MessageListener listener) {
        this.listener = listener;
        // A null listener also drops the pool, after which dispatch discards every non-marker
        // message.
        if (listener == null) {
            pool = null;
        } else {
            pool = new MessagePool(listener);
        }
    }

    public final void dispatch(BaseResult message) {
        // Marker messages skip the pool and run the listener on the calling thread.
        if (message instanceof ResultMarker) {
            if (listener != null) {
                listener.onMessage(message);
            }
            return;
        }

        if (pool == null) {
            return;
        }

        // Local copy of the volatile field, so a concurrent setListener cannot swap the pool
        // mid-dispatch.
        MessagePool messagePool = pool;
        MessagePool.Worker worker = null;
        try {
            ArrayList workers = messagePool.workers;
            synchronized (workers) {
                int code = message.code;
                // Reuse the worker already bound to this code
                for (int index = 0; index < messagePool.workers.size(); index++) {
                    MessagePool.Worker candidate = (MessagePool.Worker) messagePool.workers.get(index);
                    if (candidate.codes.contains(code)) {
                        worker = candidate;
                        break;
                    }
                }
                // Otherwise take an idle worker, or the least loaded one
                if (worker == null) {
                    int minSize = 0;
                    for (int index = 0; index < messagePool.workers.size(); index++) {
                        MessagePool.Worker candidate = (MessagePool.Worker) messagePool.workers.get(index);
                        if (candidate.codes.size() <= 0) {
                            worker = candidate;
                            break;
                        }
                        // A minSize of 0 means nothing has been chosen yet. For worker sizes 3, 1
                        // and 2 the loop picks 3, then 1, and skips 2, keeping the worker with one
                        // code.
                        if (minSize != 0 && candidate.codes.size() >= minSize) {
                            continue;
                        }
                        minSize = candidate.codes.size();
                        worker = candidate;
                    }
                }
                // Recording the code lets the first loop route later messages with this code to
                // the same worker.
                worker.codes.add(Integer.valueOf(code));
            }
        } catch (Throwable ignored) {
        }
        // If the pool has no workers, worker stays null, the resulting exceptions are swallowed
        // and the message is dropped.
        try {
            worker.dispatch(message);
        } catch (Throwable ignored) {
        }
    }
}
