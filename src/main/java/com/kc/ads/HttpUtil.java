/*
 * HTTP helpers. openConnection builds and connects an HttpURLConnection with fixed timeouts and
 * JSON headers, readStream drains a response into a UTF-8 string, and dataFormat form-encodes a
 * map. postRequest hands work to HttpRequestTask on a background thread, and createTimeOutError
 * queues an ErrorTask on the main thread.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

@Keep
public final class HttpUtil {

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then decodes the whole buffer as
     * UTF-8 in one step, so a multibyte character split across chunks still decodes correctly. The
     * input stream is closed on every path; IO errors are printed and rethrown.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                return new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Keep
    public interface ErrorCallback {
        void onError(int code, Exception e);
    }

    @Keep
    public interface HttpCallback<T> extends ErrorCallback {
        void onSuccess(T result);
    }

    /**
     * Encodes each key and value with URLEncoder in UTF-8, turning null values into empty strings,
     * and ends every pair with "&". For entries a→"1" and b→"x y", in that order, the result is
     * "a=1&b=x+y&"; an empty map gives an empty builder.
     */
    public static StringBuilder dataFormat(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        String formatStr = "UTF-8";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(URLEncoder.encode(entry.getKey(), formatStr));
            sb.append("=");
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            sb.append(URLEncoder.encode(value, formatStr));
            sb.append("&");
        }
        return sb;
    }

    /**
     * The method name that openConnection compares against; only a matching method turns on
     * request output.
     */
    public static final String postMethod = CipherUtil.decrypt("ED3B332313B783437A3EBC743A5F9CCE", CipherUtil.buildKeySpec());

    /**
     * For https URLs, a TLS context with the default key and trust managers supplies the socket
     * factory; if that setup throws, a plain openConnection is used instead. The connection is
     * already connected on return, so request properties cannot be changed afterwards.
     */
    public static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection urlConnection;

        if (url.startsWith("https:")) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                SecureRandom secureRandom = new SecureRandom();
                // default trust managers, so server certificates are verified
                sslContext.init(null, null, secureRandom);
                SSLSocketFactory factory = sslContext.getSocketFactory();

                URL websiteUrl = new URL(url);
                urlConnection = (HttpsURLConnection) websiteUrl.openConnection();
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(factory);
            } catch (Exception e) {
                e.printStackTrace();
                URL websiteUrl = new URL(url);
                urlConnection = (HttpURLConnection) websiteUrl.openConnection();
            }
        } else {
            URL websiteUrl = new URL(url);
            urlConnection = (HttpURLConnection) websiteUrl.openConnection();
        }


        urlConnection.setDoInput(true);
        // Output must be enabled before a request body can be written, and it is enabled only for
        // postMethod.
        if (method.equals(postMethod)) {
            urlConnection.setDoOutput(true);
        }

        urlConnection.setRequestMethod(method);
        // The connect and read timeouts are both 5000 ms.
        urlConnection.setConnectTimeout(5000);
        String contentType = "Content-Type";
        String typeValue = "application/json; charset=UTF-8";
        urlConnection.setRequestProperty(contentType, typeValue);
        String acceptEncoding = "Accept-Encoding";
        // "identity" asks the server for an uncompressed body, so readStream can read the raw
        // bytes.
        String acceptEncodingValue = "identity";
        urlConnection.setRequestProperty(acceptEncoding, acceptEncodingValue);
        urlConnection.setReadTimeout(5000);
        urlConnection.setUseCaches(false);
        urlConnection.connect();
        return urlConnection;
    }

    /**
     * Queues an ErrorTask holding the callback, code and exception on the main thread, so the
     * caller does not wait for delivery.
     */
    public static void createTimeOutError(ErrorCallback callback, int errorCode, Exception e) {
        ErrorTask errorTask = new ErrorTask(callback, errorCode, e);
        ThreadUtil.runOnMainThread(errorTask);
    }

    /**
     * Builds an HttpRequestTask with no parameter map and the literal 1, then runs it in the
     * background; the call returns at once and any result is handled by that task.
     */
    public static void postRequest(String path, String url, String body, HttpCallback httpCallback) {
        HttpRequestTask httpRequestTask = new HttpRequestTask(url, (Map<String, String>) null, path, body, httpCallback, 1);
        ThreadUtil.runInBackground(httpRequestTask);
    }
}
