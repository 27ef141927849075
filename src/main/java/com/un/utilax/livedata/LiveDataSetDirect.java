/*
 * A MutableLiveData that copies every set or posted value into a volatile field guarded by a
 * read-write lock. Because of this, getValue returns a value posted from a background thread right
 * away, instead of only after the main-thread dispatch runs. Until the first store, the field
 * holds the NOT_SET sentinel and getValue falls back to the superclass value.
 */
package com.un.utilax.livedata;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LiveDataSetDirect<T> extends MutableLiveData<T> {

    public volatile Object value;
    // Sentinel meaning no value has been stored directly yet.
    public static final Object NOT_SET = new Object();
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public final Lock writeLock = lock.writeLock();
    public final Lock readLock = lock.readLock();

    {
        value = NOT_SET;
    }

    public LiveDataSetDirect() {
        super();
    }

    public void clear() {
        dispatchValue(null);
    }

    /**
     * True when the current value is null. That includes after clear(), and when nothing was
     * stored and the superclass value is null.
     */
    public boolean isEmpty() {
        return getValue() == null;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Posts the current value again without changing it, so observers are notified once more.
     */
    public void postValueDirect() {
        super.postValue(getValue());
    }

    public void setValueDirect() {
        super.setValue(getValue());
    }

    public void storeValue(T value) {
        writeLock.lock();
        this.value = value;
        writeLock.unlock();
    }

    /**
     * Picks setValue on the main thread and postValue elsewhere, since the superclass setValue is
     * meant only for the main thread.
     */
    public void dispatchValue(T value) {
        if (isMainThread()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    /**
     * The flag alone decides the path; the calling thread is not checked, so passing false off the
     * main thread still calls setValue.
     */
    public void setValueOrPost(T value, boolean postWhenNotCalledOnMainThread) {
        if (postWhenNotCalledOnMainThread) {
            postValue(value);
        } else {
            setValue(value);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public T getValue() {
        readLock.lock();
        Object result = value;
        readLock.unlock();
        // The sentinel identity check tells "never stored" apart from a stored null; a stored null
        // is returned as null rather than falling back.
        return result != NOT_SET ? (T) result : super.getValue();
    }

    @Override
    public void postValue(T value) {
        storeValue(value);
        super.postValue(value);
    }

    @MainThread
    @Override
    public void setValue(T value) {
        storeValue(value);
        super.setValue(value);
    }
}
