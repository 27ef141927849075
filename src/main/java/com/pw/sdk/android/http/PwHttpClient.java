/*
 * Process-wide singleton holding one OkHttpClient with 65-second read and write timeouts, plus
 * helpers for media types and POST requests. Requests run asynchronously through
 * enqueueRequestPost or blocking through executeRequestPost, and both report through ICallback
 * with code 0 when a response arrived and -1 on an I/O failure. The Response is handed over open,
 * so whoever receives it owns closing it; getResponseStrBody reads the body as text.
 */
package com.pw.sdk.android.http;

import app.log2.AppLog;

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

    private static final String TAG = "PwHttpClient";

    private OkHttpClient mHttpClient = null;

    public static PwHttpClient getInstance() {
        return Singleton.instance;
    }

    private PwHttpClient() {
        mHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(65, TimeUnit.SECONDS)
                .writeTimeout(65, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Holder class: the JVM builds the instance on first getInstance call, once and thread-safely,
     * without explicit locking.
     */
    private static class Singleton {
        public static final PwHttpClient instance = new PwHttpClient();
    }

    public static MediaType getFormMediaType() {
        return MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    public static MediaType getJsonMediaType() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    public static Request getPostRequest(String url, RequestBody body) {
        return new Request.Builder().url(url).method("POST", body).build();
    }

    /**
     * Both callbacks run on OkHttp's dispatcher thread. onResponse fires for any HTTP status,
     * including error statuses, so code 0 means only that a reply came back.
     */
    public void enqueueRequestPost(Request request, final ICallback<Response> callback) {
        mHttpClient.newCall(request).enqueue(new Callback() {
           @Override
           public void onFailure(@NonNull Call call, @NonNull IOException e) {
               AppLog.info(TAG + " enqueueRequestPost - onFailure - IOException: " + e);
               callback.onCallback(null, -1, null, e);
           }

           @Override
           public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
               callback.onCallback(response, 0, null, null);
           }
       });
    }

    /**
     * ResponseBody.string() buffers the whole body and closes it, so it works once per response; a
     * read failure yields null rather than an exception.
     */
    public static String getResponseStrBody(Response response) {
        if (null == response) return null;
        String bodyStr = null;
        ResponseBody body = response.body();
        if (null == body) return null;

        try {
            bodyStr = body.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bodyStr;
    }

    /**
     * Blocks the calling thread until a reply or timeout, so it must not run on Android's main
     * thread. If execute throws, response stays null and the callback receives null with code -1.
     */
    public void executeRequestPost(String url, RequestBody body, final ICallback<Response> callback) {
        Request request = new Request.Builder().url(url).method("POST", body).build();
        Response response = null;
        try {
            response = mHttpClient.newCall(request).execute();
            if (null != callback) {
                callback.onCallback(response, 0, null, null);
            } else {
                // With no callback nobody else owns the response, so it is closed here to release
                // the connection.
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.error("[PwHttpClient]executeRequestPost url=[" + url + "] IOException", e);
            if (null != callback) {
                callback.onCallback(response, -1, "response IOException", null);
            }
        }
    }

}
