package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.Callable;

/**
 * 简单的异步任务包装器（基于 Callable + 双回调）
 * <p>
 * 适用于"后台算一个结果，成功拿到结果，失败拿到异常"的场景。
 * 内部统一用 {@link ThreadUtil#runInBackground(Runnable)} 调度执行。
 * </p>
 *
 * <p><b>线程/回调说明</b></p>
 * <ul>
 *     <li>任务在后台执行；成功/失败回调同样在后台线程触发</li>
 *     <li>如需在主线程更新 UI，请在回调中自行切到主线程</li>
 * </ul>
 */
@Keep
public final class AsyncTaskRunner<T> {

    public final Callable<T> callable;

    /**
     * 构造一个异步任务（后台线程执行）
     * @param callable 后台执行体：在内部完成耗时工作并返回结果（或抛出异常）
     */
    public AsyncTaskRunner(Callable<T> callable) {
        this.callable = callable;
    }

    /**
     * 启动后台任务，并注册成功/失败回调
     *
     * @param success 成功回调：在后台线程回调，参数是 callable 的返回值
     * @param error   失败回调：在后台线程回调，参数是捕获的 Throwable
     */
    public final void execute(SuccessCallback2<T> success, ErrorCallback2 error) {
        // Both callbacks run on the thread ThreadUtil picks. Neither is null-checked, and a null
        // one fails inside this runnable.
        ThreadUtil.runInBackground(() -> {
            try {
                success.onSuccess(callable.call());
            } catch (Throwable t) {
                // This also catches exceptions thrown by success.onSuccess, so one run can call
                // the error callback after the success callback.
                error.onError(t);
            }
        });
    }

    /** 成功回调：在 {@link #execute(SuccessCallback2, ErrorCallback2)} 的后台线程触发 */
    @Keep
    public interface SuccessCallback2<T> {
        /**
         * 后台任务执行成功后的回调。
         *
         * @param result 任务返回的结果
         */
        void onSuccess(T result);
    }

    /** 失败回调：在 {@link #execute(SuccessCallback2, ErrorCallback2)} 的后台线程触发 */
    @Keep
    public interface ErrorCallback2 {
        /**
         * 后台任务执行失败后的回调
         *
         * @param throwable 任务执行过程中捕获的异常
         */
        void onError(Throwable throwable);
    }
}
