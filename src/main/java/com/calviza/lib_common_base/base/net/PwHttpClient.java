/*
 * Holds one process-wide OkHttpClient with 65-second read and write timeouts. It offers helpers
 * that build POST requests, JSON and form media types, and read a response body as a string.
 * enqueueRequestPost sends asynchronously and executeRequestPost blocks. Both report through
 * ICallback with code 0 when a Response arrives and -1 on IOException, and they hand the unclosed
 * Response to the callback. getInstance is the only way to reach the shared client, because the
 * constructor is private.
 */
package com.calviza.lib_common_base.base.net;

import app.log2.Logger3;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PwHttpClient {
    private final static String TAG = "PwHttpClient";

    private OkHttpClient mHttpClient = null;

    /**
     * Holder idiom: the JVM creates instance when this class is first touched, normally through
     * getInstance, and class initialisation makes that creation happen once even across threads.
     */
    public static class Singleton {
        public static final PwHttpClient instance = new PwHttpClient();

        private Singleton() {}
    }

    /**
     * The Json media type.
     *
     * @return the media type
     */
    public static MediaType getJsonMediaType() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * The Form media type.
     *
     * @return the media type
     */
    public static MediaType getFormMediaType() {
        return MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    public static PwHttpClient getInstance() {
        return Singleton.instance;
    }

    /**
     * The body is passed as given. OkHttp rejects a POST whose body is null, so callers must
     * supply one.
     */
    public static Request getPostRequest(String url, RequestBody body) {
        return new Request.Builder().url(url).
                method("POST", body).
                build();
    }

    /**
     * Get resp body string string.
     *
     * @param response the response
     * @return the string
     */
    public static String getResponseStrBody(Response response) {
        if (null == response) {
            return null;
        }

        ResponseBody body = response.body();

        if (null == body) {
            return null;
        }

        try {
            return body.string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     * Private so every caller shares this one client and its connection pool; 65 s applies to both
     * reading and writing each request.
     */
    private PwHttpClient() {
        mHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(65, TimeUnit.SECONDS)
                .writeTimeout(65, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Despite the name, any Request is enqueued unchanged. OkHttp runs these callbacks on its
     * dispatcher thread, not the caller's thread.
     */
    public void enqueueRequestPost(Request request, final ICallback<Response> callback) {
        mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger3.info(TAG + " enqueueRequestPost - onFailure - IOException: " + e);
                // Failure reaches the callback as code -1 with the IOException as the fourth
                // argument.
                callback.onCallback(null, -1, null, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Any HTTP status, including 4xx or 5xx, arrives here as code 0. The callback
                // receives the open Response and is responsible for closing it.
                callback.onCallback(response, 0, null, null);
            }
        });
    }

    public void executeRequestPost(String url, RequestBody body, final ICallback<Response> callback) {
        Request request = new Request.Builder().url(url).
                method("POST", body).
                build();
        try {
            // Blocks the calling thread for up to the 65-second timeouts.
            Response response = mHttpClient.newCall(request).execute();
            // With a callback, ownership of the open Response passes to it; without one the
            // response is closed at once to release the connection.
            if (null != callback) {
                callback.onCallback(response, 0, null, null);
            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger3.error("[PwHttpClient]executeRequestPost url=[" + url + "] IOException",e);

            if (null != callback) {
                // Unlike enqueueRequestPost, the sync path reports failure with a message string
                // and a null exception argument.
                callback.onCallback(null, -1, "response IOException", null);
            }
        }
    }
}
