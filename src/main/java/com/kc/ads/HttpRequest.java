/*
 * Packs a Builder's url, method code, JSON params and enabled flag into a request and submits it
 * to the shared ThreadPoolManager executor. The method code selects the task type. Failures are
 * reported to the callback as numeric codes with fixed messages rather than thrown.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

@Keep
public final class HttpRequest {
    public boolean enabled;
    public final int method;
    public final JSONObject params;
    public final String url;

    @Keep
    public static final class Builder {
        public boolean enabled = true;
        public int method;
        public JSONObject params;
        public String url;

        /**
         * Method 2 runs a DownloadTask4, method 3 an UploadTask, and any other value a
         * RequestTask. If there is no executor, code 811 goes straight to a non-null callback. An
         * empty or null url, or an executor that throws on submit, falls through to code 810
         * through HttpCallbacks.dispatchFailure. The request is built before the url check, so it
         * captures the builder's fields even when nothing is sent.
         */
        public final <T> void enqueue(Callback2<T> callback) {
            String url = this.url;
            int method = this.method;
            HttpRequest request = new HttpRequest(url, method, this.params, this.enabled);
            ThreadPoolManager poolManager = ThreadPoolManager.ExecutorHolder.instance;
            if (url != null && !TextUtils.isEmpty(url)) {
                ThreadPoolExecutor executor = poolManager.executor;
                if (executor == null) {
                    if (callback != null) {
                        callback.onFailure(811, "\u63a5\u53e3\u670d\u52a1\u5f02\u5e38");
                    }
                    return;
                }
                try {
                    executor.execute(method != 2 ? method != 3 ? new RequestTask<>(request, callback) : new UploadTask<>(request, callback) : new DownloadTask4<>(request, callback));
                    return;
                } catch (Throwable th) {
                    // falls through to the failure callback below
                }
            }
            HttpCallbacks.dispatchFailure(callback, 810, "\u63a5\u53e3\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38");
        }
    }

    /**
     * Sets method to 2, so a builder made here takes the DownloadTask4 path unless method is
     * changed afterwards.
     */
    public static Builder newBuilder(String url) {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = 2;
        return builder;
    }

    public HttpRequest(String url2, int method2, JSONObject params2, boolean enabled2) {
        this.url = url2;
        this.method = method2;
        this.params = params2;
        this.enabled = enabled2;
    }
}
