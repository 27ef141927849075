/*
 * Keeps listener lists keyed by event type and calls every listener of a type when that event is
 * raised. A read-write lock guards the map: adding and removing take the write lock, while
 * dispatch holds the read lock only long enough to copy the list. Listeners therefore run outside
 * the lock and may add or remove listeners from inside a callback.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ViewEventDispatcher implements ItrEventDispatcher {

    /**
     * Duplicates are allowed, so a listener added twice is called twice for each event.
     */
    public final SparseArray<List<ItrPlaybackViewListener>> viewListeners = new SparseArray<>();

    public final ReentrantReadWriteLock listenerLock = new ReentrantReadWriteLock();

    @Override
    public void addViewListener(int type, ItrPlaybackViewListener listener) {
        if (null == listener) {
            return;
        }
        final ReentrantReadWriteLock.WriteLock writeLock = listenerLock
                .writeLock();
        writeLock.lock();
        List<ItrPlaybackViewListener> its = viewListeners.get(type);
        if (null == its) {
            its = new ArrayList<>();
        }
        // put also runs when the list already exists, which simply stores the same list again.
        viewListeners.put(type, its);
        its.add(listener);
        writeLock.unlock();
    }

    @Override
    public void callbackEvent(View view, int type, Object e) {
        Logger3.debug("[ViewEventDispatcher]callbackEvent: event=" + type);
        // Quick exit when no type has ever had a listener; a list emptied by removals stays in the
        // map, so this check no longer returns early after that.
        if (viewListeners.size() < 1) {
            // no listener can callback
            return;
        }
        final ReentrantReadWriteLock.ReadLock readLock = listenerLock
                .readLock();
        readLock.lock();
        List<ItrPlaybackViewListener> listeners = viewListeners.get(type);
        if (null == listeners) {
            // no listener in type
            readLock.unlock();
            return;
        }
        // The copy is taken under the read lock so that the loop below is not affected by later
        // add or remove calls.
        listeners = new ArrayList<>(listeners);
        readLock.unlock();
        for (final ItrPlaybackViewListener itr : listeners) {
            if (null != itr) {
                itr.onCallback(view, type, e);
            }
        }
    }

    @Override
    public void removeViewListener(int type, ItrPlaybackViewListener itr) {
        if (null == itr) {
            // do nothing
            return;
        }
        final ReentrantReadWriteLock.WriteLock writeLock = listenerLock
                .writeLock();
        writeLock.lock();
        final List<ItrPlaybackViewListener> listeners = viewListeners.get(type);
        if (null == listeners) {
            // no store event info
            writeLock.unlock();
            return;
        }
        // List.remove drops only the first matching entry, and an emptied list is left in the map.
        listeners.remove(itr);
        writeLock.unlock();
    }
}
