/*
 * Performs one HTTP request on the thread that runs it and reports the outcome through
 * HttpUtil.HttpCallback. Query parameters are appended to the URL, and a POST body is written when
 * present. The response code then picks one of three paths. A 2xx body is posted via
 * ThreadUtil.post. A 3xx with a Location header starts a new task with the same params, method,
 * body and callback. Anything else goes to HttpUtil.createTimeOutError.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP请求任务
 * <p>
 * 执行单次HTTP请求：
 * - 拼接请求参数，按需写入请求体
 * - 2xx 时读取响应并通过 {@link ThreadUtil#post} 派发给{@link HttpUtil.HttpCallback}
 * - 3xx 时按 Location 头重新发起请求（最多5次）
 * - 其余情况回调失败
 */
@Keep
public final class HttpRequestTask implements Runnable {
    public final HttpUtil.HttpCallback callback;
    public final String url;            // 请求地址
    public final Map<String, String> params;
    public final String method;
    public final String body;
    /**
     * Counts redirects already followed; a 3xx seen at 5 is treated as a failure.
     */
    public final int redirectCount;     // 已处理重定向次数（最大5次）

    /**
     * @param url           请求地址
     * @param params        请求参数
     * @param method        请求方法
     * @param body          请求体内容，可为null
     * @param callback      请求结果回调
     * @param redirectCount 已跟随的重定向次数
     */
    public HttpRequestTask(String url, Map<String, String> params, String method, String body, HttpUtil.HttpCallback callback, int redirectCount) {
        this.url = url;
        this.params = params;
        this.method = method;
        this.body = body;
        this.callback = callback;
        this.redirectCount = redirectCount;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        OutputStream os = null;

        try {
            String requestUrl = url;

            // 参数编码后拼接至 URL（? + 参数）
            if (params != null && !params.isEmpty()) {
                StringBuilder paramBuilder = HttpUtil.dataFormat(params);
                // Drops the final character of the formatted parameter string before joining it to
                // the URL with a question mark.
                requestUrl = url + "?" + paramBuilder.substring(0, paramBuilder.length() - 1);
            }

            connection = HttpUtil.openConnection(requestUrl, method);

            // A body is written only for the POST method; for other methods it is ignored.
            if (method.equals(HttpUtil.postMethod) && body != null) {
                os = connection.getOutputStream();
                os.write(body.getBytes(StandardCharsets.UTF_8));
                os.flush();
            }

            int responseCode = connection.getResponseCode();

            if (responseCode >= 200 && responseCode <= 299) {
                String responseString = HttpUtil.readStream(connection.getInputStream());

                // If the body reads as null or there is no callback, nothing is dispatched.
                if (responseString != null && callback != null) {
                    ThreadUtil.post(new ResponseDispatchTask(callback, responseString));
                }
            } else if (redirectCount < 5 && responseCode >= 300 && responseCode <= 399) {
                // 提取 Location 头作为跳转目标
                String locationUrl = connection.getHeaderField("location");

                if (StringUtil.isEmpty(locationUrl)) {
                    HttpUtil.createTimeOutError(callback, responseCode, new Exception("locationUrl is null"));
                } else {
                    // 以 Location 目标重新发起请求，递增重定向计数
                    ThreadUtil.execute(new HttpRequestTask(locationUrl, params, method, body, callback, redirectCount + 1));
                }

            } else if (callback != null) {
                HttpUtil.createTimeOutError(callback, responseCode, new Exception("失败：" + responseCode));
            }
        } catch (Exception e) {
            // 请求异常（含连接超时、读取超时等）
            e.printStackTrace();

            if (callback != null) {
                // Exceptions, timeouts included, are reported with response code 0.
                HttpUtil.createTimeOutError(callback, 0, e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
