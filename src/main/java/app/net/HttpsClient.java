package app.net;

import com.calviza.lib_common_base.base.net.PwHttpClient;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking JSON POST over the app's shared OkHttp client (PwHttpClient), for the payment server's
 * purchase check.
 */
public class HttpsClient {

    /**
     * Posts json to url and returns the answer's text; "" for an HTTP error status. Transport
     * failures are thrown.
     */
    public static String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(json, PwHttpClient.getJsonMediaType());
        try (Response response = PwHttpClient.getInstance().getHttpClient()
                .newCall(PwHttpClient.getPostRequest(url, body)).execute()) {
            if (!response.isSuccessful()) {
                return "";
            }
            String text = PwHttpClient.getResponseStrBody(response);
            return text == null ? "" : text;
        }
    }
}
