/*
 * Runs a request as a Callable in a fixed order, onBeforeRequest then request then onAfterRequest,
 * and returns result; the hooks must set result, because call returns it unchanged.
 */
package com.pw.app.ipcpro.task.base;

import java.util.concurrent.Callable;

public abstract class RequestTask<T> implements Callable<T> {
    protected T result;
    protected int taskId;

    public RequestTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public T call() throws Exception {
        onBeforeRequest();
        request();
        onAfterRequest();
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public abstract void onBeforeRequest();

    public abstract void request();

    public abstract void onAfterRequest();
}
