/*
 * Runnable that passes a value fixed at construction to the subclass's runT on every run.
 */
package com.pw.sdk.android.thread;

public abstract class RunnableT<T> implements Runnable {
    T t;

    public RunnableT(T t) {
        this.t = t;
    }

    @Override
    public void run() {
        runT(t);
    }

    public abstract void runT(T t);

}
